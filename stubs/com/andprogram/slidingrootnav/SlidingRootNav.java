// Stand-in for the SlidingRootNav library: the content slides aside to uncover the menu below it.
package com.andprogram.slidingrootnav;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

public class SlidingRootNav extends FrameLayout {

    /** Fixed id so the activity's saved view state finds this view again after recreation. */
    private static final int STATE_ID = 0x00ffa501;

    private final View menu;
    private final View content;
    private final boolean contentClickable;
    private DrawerArrowDrawable arrow;
    private ValueAnimator animator;
    private boolean opened;
    private float progress;

    SlidingRootNav(Context context, View menu, View content, boolean contentClickable) {
        super(context);
        this.menu = menu;
        this.content = content;
        this.contentClickable = contentClickable;
        setId(STATE_ID);
        addView(menu);
        addView(content);
    }

    void setArrow(DrawerArrowDrawable arrow) {
        this.arrow = arrow;
    }

    void setOpenedNow(boolean open) {
        setOpened(open, false);
    }

    public boolean isMenuOpened() {
        return opened;
    }

    public void openMenu() {
        setOpened(true, true);
    }

    public void closeMenu() {
        setOpened(false, true);
    }

    private void setOpened(boolean open, boolean animated) {
        opened = open;
        if (animator != null) {
            animator.cancel();
        }
        float target = open ? 1f : 0f;
        if (!animated) {
            applyProgress(target);
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> applyProgress((float) a.getAnimatedValue()));
        animator.start();
    }

    private void applyProgress(float p) {
        progress = p;
        float drag = 180 * getResources().getDisplayMetrics().density;
        content.setPivotX(0);
        content.setPivotY(content.getHeight() / 2f);
        content.setTranslationX(drag * p);
        content.setScaleX(1f - 0.2f * p);
        content.setScaleY(1f - 0.2f * p);
        menu.setVisibility(p > 0 ? VISIBLE : INVISIBLE);
        if (arrow != null) {
            arrow.setProgress(p);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (opened && !contentClickable) {
            Rect hit = new Rect();
            content.getHitRect(hit);
            if (hit.contains((int) ev.getX(), (int) ev.getY())) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (opened && !contentClickable) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                closeMenu();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putBoolean("opened", opened);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        setOpened(bundle.getBoolean("opened"), false);
    }
}
