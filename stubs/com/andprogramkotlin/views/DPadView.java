// Stand-in for the DPadView library: a round pad with up, down, left, right and centre areas.
package com.andprogramkotlin.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class DPadView extends View {

    public enum Direction {
        UP, DOWN, LEFT, RIGHT, CENTER
    }

    private final Paint padPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private Function2<Direction, Integer, Unit> listener;

    public DPadView(Context context) {
        this(context, null);
    }

    public DPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padPaint.setColor(Color.DKGRAY);
        arrowPaint.setColor(Color.WHITE);
    }

    /** The listener gets the pressed area and the MotionEvent action. */
    public void setOnDirectionPressListener(Function2<Direction, Integer, Unit> listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.invoke(directionAt(event.getX(), event.getY()), event.getAction());
        }
        return true;
    }

    private Direction directionAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        if (Math.hypot(dx, dy) < Math.min(getWidth(), getHeight()) / 6f) {
            return Direction.CENTER;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx > 0 ? Direction.RIGHT : Direction.LEFT;
        }
        return dy > 0 ? Direction.DOWN : Direction.UP;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, padPaint);
        canvas.drawCircle(cx, cy, r / 3f, arrowPaint);
        float tip = r * 0.9f;
        float base = r * 0.6f;
        float half = r * 0.15f;
        for (int i = 0; i < 4; i++) {
            arrow.reset();
            arrow.moveTo(cx, cy - tip);
            arrow.lineTo(cx - half, cy - base);
            arrow.lineTo(cx + half, cy - base);
            arrow.close();
            canvas.save();
            canvas.rotate(90 * i, cx, cy);
            canvas.drawPath(arrow, arrowPaint);
            canvas.restore();
        }
    }
}
