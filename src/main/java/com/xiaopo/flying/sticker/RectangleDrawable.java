/*
 * Draws a text sticker's backing box from the current bounds on each draw: the fill gradient is
 * rebuilt from the colours, the drawable alpha is applied, and a border is added when the stroke
 * width is positive. The size, radius, stroke and colour setters only store values, so a change
 * shows at the next draw.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * The box behind a text sticker: a rounded rectangle filled with one colour or a left-to-right
 * gradient, with an optional border. Width and height are the least size of the box in pixels.
 */
public class RectangleDrawable extends Drawable {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width, height, radius, strokeWidth;
    private int strokeColor = Color.BLACK;
    /**
     * Two transparent colours by default, so a new box is invisible; LinearGradient needs at least
     * two colours, so one solid colour is given twice.
     */
    private int[] colors = {Color.TRANSPARENT, Color.TRANSPARENT};
    private int alpha = 255;

    public RectangleDrawable() {
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Null positions spread the colours evenly from the left edge to the right edge.
        fillPaint.setShader(new LinearGradient(bounds.left, 0, bounds.right, 0, colors, null, Shader.TileMode.CLAMP));
        fillPaint.setAlpha(alpha);
        float half = strokeWidth / 2f;
        // Insetting by half the stroke keeps the border inside the bounds: with stroke 6 the rect
        // starts 3 px in, and the stroke covers 0 to 6.
        RectF rect = new RectF(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        if (strokeWidth > 0) {
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
            // The border's own alpha is scaled by the drawable alpha: 128 with alpha 128 gives 128
            // * 128 / 255 = 64.
            strokePaint.setAlpha(Color.alpha(strokeColor) * alpha / 255);
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
