// Stand-in for the PolygonImageView library: an ImageView clipped to a regular hexagon, with a shadow.
package com.andprogram.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class PolygonImageView extends ImageView {

    private static final int VERTICES = 6;

    private final Path polygon = new Path();
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;

    public PolygonImageView(Context context) {
        super(context);
    }

    public PolygonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws a shadow of the polygon in the colour resource; the polygon shrinks to leave room for it. */
    public void addShadowResource(float radius, float dx, float dy, int colorRes) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        int color = ContextCompat.getColor(getContext(), colorRes);
        shadowPaint.setColor(color);
        shadowPaint.setShadowLayer(radius, dx, dy, color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - shadowRadius - Math.max(Math.abs(shadowDx), Math.abs(shadowDy));
        polygon.reset();
        for (int i = 0; i < VERTICES; i++) {
            double angle = 2 * Math.PI * i / VERTICES - Math.PI / 2;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                polygon.moveTo(x, y);
            } else {
                polygon.lineTo(x, y);
            }
        }
        polygon.close();
        if (shadowRadius > 0) {
            canvas.drawPath(polygon, shadowPaint);
        }
        canvas.save();
        canvas.clipPath(polygon);
        super.onDraw(canvas);
        canvas.restore();
    }
}
