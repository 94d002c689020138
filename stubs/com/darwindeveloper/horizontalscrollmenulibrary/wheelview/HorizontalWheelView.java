// Stand-in for darwindeveloper's HorizontalScrollMenuLibrary: a dial turned by dragging sideways.
package com.darwindeveloper.horizontalscrollmenulibrary.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalWheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double radians;
    private float lastX;
    private Listener listener;

    public HorizontalWheelView(Context context) {
        this(context, null);
    }

    public HorizontalWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDegreesAngle(double degrees) {
        radians = Math.toRadians(degrees);
        invalidate();
    }

    public double getDegreesAngle() {
        return Math.toDegrees(radians);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // One view width turns the wheel half a revolution; dragging right turns it back.
                radians -= (event.getX() - lastX) / Math.max(1, getWidth()) * Math.PI;
                lastX = event.getX();
                invalidate();
                if (listener != null) {
                    listener.onRotationChanged(radians);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float h = getHeight();
        double step = Math.PI / 18;
        double first = Math.ceil((radians - Math.PI / 2) / step) * step;
        for (double a = first; a < radians + Math.PI / 2; a += step) {
            double d = a - radians;
            float x = (float) (cx + Math.sin(d) * cx);
            boolean major = Math.round(a / step) % 9 == 0;
            paint.setColor(Color.GRAY);
            paint.setAlpha((int) (255 * Math.cos(d)));
            float inset = major ? h * 0.15f : h * 0.3f;
            canvas.drawLine(x, inset, x, h - inset, paint);
        }
        paint.setColor(0xFFFF4081);
        canvas.drawLine(cx, 0, cx, h, paint);
    }

    public interface Listener {
        void onRotationChanged(double radians);
    }
}
