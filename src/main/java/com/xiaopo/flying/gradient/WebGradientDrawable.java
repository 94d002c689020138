/*
 * Paints a gradient swatch: the shader is rebuilt whenever the bounds change, and draw fills the
 * bounds with it.
 */
package com.xiaopo.flying.gradient;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with a LinearGradientShader at its angle.
 */
public class WebGradientDrawable extends Drawable {

    private final LinearGradientShader gradient;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WebGradientDrawable(LinearGradientShader gradient) {
        this.gradient = gradient;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The shader is laid out in local coordinates from (0, 0) to the bounds' width and height.
        paint.setShader(gradient.getShader(bounds.width(), bounds.height()));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.save();
        // Shifting the canvas to the bounds' corner lines the local shader up with the rectangle;
        // bounds at (10, 20) still get the gradient's start at their own corner.
        canvas.translate(b.left, b.top);
        canvas.drawRect(0, 0, b.width(), b.height(), paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
