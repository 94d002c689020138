package com.xiaopo.flying.sticker;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public class PathParser {

    /**
     * Parses SVG path data and scales the shape so its bounds fill width x height.
     */
    public static Path resizePath(String pathData, int width, int height) {
        Path path = androidx.core.graphics.PathParser.createPathFromPathData(pathData);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Matrix matrix = new Matrix();
        // FILL scales x and y separately, so the shape loses its aspect ratio to fill the box
        // exactly.
        matrix.setRectToRect(bounds, new RectF(0, 0, width, height), Matrix.ScaleToFit.FILL);
        path.transform(matrix);
        return path;
    }
}
