package com.xiaopo.flying.gradient;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * A named linear gradient: CSS-style angle (0 = to top, 90 = to right), colours and their stops.
 */
public class LinearGradientShader {

    private final String name;
    private final double angle;
    private final int[] colors;
    private final float[] positions;

    public LinearGradientShader(String name, double angle, int[] colors, float[] positions) {
        this.name = name;
        this.angle = angle;
        this.colors = colors;
        this.positions = positions;
    }

    public String getName() {
        return name;
    }

    public int[] getColors() {
        return colors;
    }

    /**
     * The gradient across a width x height box; the gradient line passes through the centre and
     * is just long enough for the corners to get the end colours.
     */
    public Shader getShader(float width, float height) {
        double rad = Math.toRadians(angle);
        // Unit direction of the angle in screen space, where y grows downwards: 0 gives (0, -1),
        // up; 90 gives (1, 0), right.
        float dx = (float) Math.sin(rad), dy = (float) -Math.cos(rad);
        // Half the box's extent along that direction: at 90 degrees on a 200 x 100 box, half =
        // 100, so the line runs from x 0 to 200.
        float half = (Math.abs(width * dx) + Math.abs(height * dy)) / 2;
        float cx = width / 2, cy = height / 2;
        return new LinearGradient(cx - dx * half, cy - dy * half, cx + dx * half, cy + dy * half,
                colors, positions, Shader.TileMode.CLAMP);
    }
}
