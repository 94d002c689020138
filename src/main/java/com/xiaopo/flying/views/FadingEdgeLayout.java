/*
 * Draws its children into an offscreen layer and then erases a gradient band along each edge, so
 * the children fade towards transparent at the borders. setFadeEdges stores four percentages.
 * These become band sizes in pixels relative to the current size, and dispatchDraw paints one band
 * per edge with a single shared DST_OUT paint.
 */
package com.xiaopo.flying.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Fades its children out towards each edge. A fade of 100 reaches half way across the layout.
 */
public class FadingEdgeLayout extends FrameLayout {

    private final Paint paint = new Paint();

    {
        // DST_OUT removes the pixels under it in proportion to the painted alpha: opaque black
        // erases fully, and transparent leaves the children as drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    private int fadeTop, fadeBottom, fadeLeft, fadeRight;

    public FadingEdgeLayout(Context context) {
        super(context);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fade amounts in percent, 0..100.
     */
    public void setFadeEdges(int top, int bottom, int left, int right) {
        fadeTop = top;
        fadeBottom = bottom;
        fadeLeft = left;
        fadeRight = right;
        invalidate();
    }

    public int getFadeSizeTop() {
        // Percent to pixels at half scale: on a 1000 px tall layout, a fade of 40 gives 1000 * 40
        // / 200 = 200 px. Integer division drops any remainder.
        return getHeight() * fadeTop / 200;
    }

    public int getFadeSizeBottom() {
        return getHeight() * fadeBottom / 200;
    }

    public int getFadeSizeLeft() {
        return getWidth() * fadeLeft / 200;
    }

    public int getFadeSizeRight() {
        return getWidth() * fadeRight / 200;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        int top = getFadeSizeTop(), bottom = getFadeSizeBottom(), left = getFadeSizeLeft(), right = getFadeSizeRight();
        // When every band is empty, the offscreen layer is skipped and the children draw directly.
        if (top + bottom + left + right == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer makes DST_OUT erase only the children's pixels, not whatever lies
        // under this layout on the canvas.
        int count = canvas.saveLayer(0, 0, w, h, null);
        super.dispatchDraw(canvas);
        // Each gradient runs from the outer edge, fully erased, to the inner side of its band.
        // Corners lie in two bands and are faded by both.
        fade(canvas, 0, 0, w, top, 0, 0, 0, top);
        fade(canvas, 0, h - bottom, w, h, 0, h, 0, h - bottom);
        fade(canvas, 0, 0, left, h, 0, 0, left, 0);
        fade(canvas, w - right, 0, w, h, w, 0, w - right, 0);
        canvas.restoreToCount(count);
    }

    /**
     * Erases the band l,t,r,b fully at (x0,y0), not at all at (x1,y1).
     */
    private void fade(Canvas canvas, int l, int t, int r, int b, int x0, int y0, int x1, int y1) {
        // An empty band, for example from a fade of 0, draws nothing. This also keeps
        // LinearGradient from getting identical start and end points.
        if (l >= r || t >= b) {
            return;
        }
        // A new shader is made for each band and replaces the previous one on the shared paint.
        paint.setShader(new LinearGradient(x0, y0, x1, y1, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawRect(l, t, r, b, paint);
    }
}
