package com.xiaopo.flying.sticker;

/**
 * The values of an EmbossMaskFilter: light direction (x, y, z), ambient light, specular and blur
 * radius.
 */
public class Emboss {

    private float[] directions;
    private float ambient;
    private float specular;
    private float blurRadius;

    public Emboss(float[] directions, float ambient, float specular, float blurRadius) {
        // The array is kept as given, not copied, so changes to it later change this emboss.
        this.directions = directions;
        this.ambient = ambient;
        this.specular = specular;
        this.blurRadius = blurRadius;
    }

    public float[] getDirections() {
        return directions;
    }

    public float getAmbient() {
        return ambient;
    }

    public float getSpecular() {
        return specular;
    }

    public float getBlurRadius() {
        return blurRadius;
    }
}
