// Stand-in for the DiagonalDrawable library: two colours split along a diagonal of the bounds.
package com.andprogramkotlin.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DiagonalDrawable extends Drawable {

    /** LEFT_RIGHT: the diagonal runs from top-left to bottom-right; RIGHT_LEFT: from top-right to bottom-left. */
    public enum Orientation {
        LEFT_RIGHT, RIGHT_LEFT
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int leftColor;
    private final int rightColor;
    private final Orientation orientation;
    private int alpha = 255;

    /** leftColor fills the triangle left of the diagonal, rightColor the one right of it. */
    public DiagonalDrawable(int leftColor, int rightColor, Orientation orientation) {
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        this.orientation = orientation;
    }

    /** Fills the bounds with rightColor, then the left triangle over it (no seam on the diagonal). */
    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        Path left = new Path();
        left.moveTo(b.left, b.top);
        if (orientation == Orientation.LEFT_RIGHT) {
            left.lineTo(b.left, b.bottom);
            left.lineTo(b.right, b.bottom);
        } else {
            left.lineTo(b.right, b.top);
            left.lineTo(b.left, b.bottom);
        }
        left.close();
        paint.setColor(rightColor);
        paint.setAlpha(Color.alpha(rightColor) * alpha / 255);
        canvas.drawRect(b, paint);
        paint.setColor(leftColor);
        paint.setAlpha(Color.alpha(leftColor) * alpha / 255);
        canvas.drawPath(left, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
