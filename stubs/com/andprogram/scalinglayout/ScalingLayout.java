// Stand-in for the ScalingLayout library: its children shrink to a square when collapsed (centred,
// or at the side the first child's layout_gravity names) and widen to the full width when expanded.
package com.andprogram.scalinglayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ScalingLayout extends FrameLayout {

    private State state = State.COLLAPSED;
    private float progress;
    private ScalingLayoutListener listener;
    private ValueAnimator animator;
    private int childLeft;
    private int childWidth;

    public ScalingLayout(Context context) {
        super(context);
    }

    public ScalingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScalingLayoutListener listener) {
        this.listener = listener;
    }

    public State getState() {
        return state;
    }

    public void expand() {
        animateTo(1f);
    }

    public void collapse() {
        animateTo(0f);
    }

    private void animateTo(final float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            state = State.PROGRESSING;
            if (listener != null) {
                listener.onProgress(progress);
            }
            requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                progress = target;
                state = target == 1f ? State.EXPANDED : State.COLLAPSED;
                requestLayout();
                if (listener != null) {
                    if (state == State.EXPANDED) {
                        listener.onExpanded();
                    } else {
                        listener.onCollapsed();
                    }
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int full = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int collapsed = Math.min(height, full);
        childWidth = (int) (collapsed + (full - collapsed) * progress);
        childLeft = getPaddingLeft() + (full - childWidth) / 2;
        int gravity = getChildCount() > 0 ? ((LayoutParams) getChildAt(0).getLayoutParams()).gravity : -1;
        if (gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
            int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT) {
                childLeft = getPaddingLeft();
            } else if (horizontal == Gravity.RIGHT) {
                childLeft = getPaddingLeft() + full - childWidth;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, getPaddingTop(), childLeft + childWidth,
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    /** Touches beside the shrunken children pass through to the views below. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (ev.getX() < childLeft || ev.getX() > childLeft + childWidth)) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
