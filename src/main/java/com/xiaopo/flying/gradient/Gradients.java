/*
 * Supplies the fixed list of named gradients, each built by g with evenly spaced colour stops.
 */
package com.xiaopo.flying.gradient;

import java.util.ArrayList;
import java.util.List;

/**
 * The gradients offered in the colour panels.
 */
public class Gradients {

    /**
     * Builds a new list on every call, so a caller may change it without touching other callers.
     */
    public static List<LinearGradientShader> getGradients() {
        List<LinearGradientShader> list = new ArrayList<>();
        // The second argument is the angle in degrees, so 90 runs left to right and 180 top to
        // bottom.
        list.add(g("Ember", 90, new int[]{0xFFFF512F, 0xFFDD2476}));
        list.add(g("Deep Sea", 180, new int[]{0xFF0F2027, 0xFF203A43, 0xFF2C5364}));
        list.add(g("Toxic", 45, new int[]{0xFF56AB2F, 0xFFA8E063}));
        list.add(g("Neon Night", 135, new int[]{0xFF8E2DE2, 0xFF4A00E0}));
        list.add(g("Sunrise", 0, new int[]{0xFFF7971E, 0xFFFFD200}));
        list.add(g("Ice", 120, new int[]{0xFF00C6FF, 0xFF0072FF}));
        list.add(g("Blood Moon", 160, new int[]{0xFF200122, 0xFF6F0000}));
        list.add(g("Cyber", 90, new int[]{0xFFFC00FF, 0xFF00DBDE}));
        list.add(g("Steel", 180, new int[]{0xFFBDC3C7, 0xFF2C3E50}));
        list.add(g("Lava", 45, new int[]{0xFFF12711, 0xFFF5AF19}));
        list.add(g("Aurora", 135, new int[]{0xFF00F260, 0xFF0575E6}));
        list.add(g("Dusk", 90, new int[]{0xFF2C3E50, 0xFFFD746C, 0xFFFF8C00}));
        list.add(g("Royal", 60, new int[]{0xFF141E30, 0xFF243B55}));
        list.add(g("Candy", 120, new int[]{0xFFFF9A9E, 0xFFFAD0C4, 0xFFFBC2EB}));
        return list;
    }

    /**
     * Stops evenly spread over 0..1.
     */
    private static LinearGradientShader g(String name, double angle, int[] colors) {
        float[] stops = new float[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // With three colours the stops are 0, 0.5 and 1; with two, 0 and 1. Each entry needs
            // at least two colours for this division.
            stops[i] = (float) i / (colors.length - 1);
        }
        return new LinearGradientShader(name, angle, colors, stops);
    }
}
