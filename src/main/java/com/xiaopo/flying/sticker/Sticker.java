/*
 * Holds what every sticker shares: a placement matrix that maps the sticker's local box (0..width,
 * 0..height) to the canvas, the three turn angles, and lock and visibility flags. Subclasses
 * supply the drawing and size, and the centre, angle and hit test all read the matrix.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * Base of every sticker: a matrix places it on the canvas; rotate X/Y/Z is the 3D turn draw applies.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private float rotateX, rotateY, rotateZ;
    private boolean locked;
    private boolean visible = true;

    public Matrix getMatrix() {
        return matrix;
    }

    public Sticker setMatrix(Matrix matrix) {
        // Copies the values in, so later edits to the argument do not move the sticker; getMatrix
        // returns the live matrix, whose edits do.
        this.matrix.set(matrix);
        return this;
    }

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public abstract Sticker setDrawable(Drawable drawable);

    public abstract Sticker setAlpha(int alpha);

    public abstract int getAlpha();

    public void release() {
    }

    public float getRotateX() {
        return rotateX;
    }

    public void setRotateX(float rotateX) {
        this.rotateX = rotateX;
    }

    public float getRotateY() {
        return rotateY;
    }

    public void setRotateY(float rotateY) {
        this.rotateY = rotateY;
    }

    public float getRotateZ() {
        return rotateZ;
    }

    public void setRotateZ(float rotateZ) {
        this.rotateZ = rotateZ;
    }

    public boolean isRotatable() {
        return rotateX != 0 || rotateY != 0 || rotateZ != 0;
    }

    public boolean isLocked() {
        return locked;
    }

    public Sticker setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public Sticker setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public PointF getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        // Maps the local centre to the canvas: a 200 x 100 sticker translated by (50, 30) gives
        // (150, 80).
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * The turn of the sticker's y axis in degrees: a horizontal flip keeps it and a postRotate adds
     * to it. An unturned sticker gives 0, not -0 (adding 0 turns -0 into 0).
     */
    public float getCurrentAngle() {
        matrix.getValues(matrixValues);
        return (float) Math.toDegrees(Math.atan2(-matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_Y])) + 0f;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero cannot be inverted, so such a sticker is hit by no point.
        if (!matrix.invert(inverse)) return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Edges count as inside. A 100 x 100 sticker scaled by 2 and moved by (10, 10) maps (110,
        // 110) back to (50, 50), a hit.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
