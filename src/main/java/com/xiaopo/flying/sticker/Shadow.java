/*
 * Plain value holder for a shadow layer, with a getter and setter for each value.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Color;

/**
 * A shadow layer: blur radius, offset and colour. A radius of 0 draws no shadow.
 */
public class Shadow {

    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    /**
     * Black unless set, so only radius and offsets need setting for a black shadow.
     */
    private int shadowColor = Color.BLACK;

    /**
     * Leaves radius and offsets at 0, which by the class rule means no shadow until a radius is
     * set.
     */
    public Shadow() {
    }

    public Shadow(float shadowRadius, float shadowDx, float shadowDy, int shadowColor) {
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowColor = shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }
}
