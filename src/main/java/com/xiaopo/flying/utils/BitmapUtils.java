package com.xiaopo.flying.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try (InputStream stream = context.getAssets().open(path)) {
            // Null when the asset can't be opened; decodeStream also returns null for data it
            // can't decode.
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Darkens the edges: clear inside the inner (100 - size)% of the half diagonal, then a ramp to
     * black of the given alpha at the corners.
     */
    public static Bitmap vignettedBitmap(Bitmap source, int size, int alpha) {
        // Drawn on a mutable copy, so the source is left as it was.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = result.getWidth(), h = result.getHeight();
        // Half the diagonal, so the gradient's last stop falls on the corners.
        float radius = (float) Math.hypot(w, h) / 2;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new RadialGradient(w / 2f, h / 2f, radius,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(alpha, 0, 0, 0)},
                new float[]{0, (100 - size) / 100f, 1}, Shader.TileMode.CLAMP));
        new Canvas(result).drawRect(0, 0, w, h, paint);
        return result;
    }

    /**
     * A mutable copy of a BitmapDrawable's bitmap, or the drawable drawn at its intrinsic size
     * (null when it has none).
     */
    public static Bitmap getDrawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // A copy, so a caller can draw on it without changing the drawable's own bitmap.
            return ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        }
        int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size, such as a ColorDrawable, report -1.
        if (w <= 0 || h <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Keeps only the pixels inside the path.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, Path path) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawPath(path, paint);
        // SRC_IN keeps the bitmap only where the path was painted; the path is in the bitmap's
        // pixel coordinates.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * The drawable with an outline of the given colour around its opaque pixels, padded by
     * width x height on each side.
     */
    public static Bitmap getStrokeDrawable(Drawable drawable, int color, int width, int height) {
        Bitmap source = getDrawableToBitmap(drawable);
        Bitmap result = Bitmap.createBitmap(source.getWidth() + 2 * width, source.getHeight() + 2 * height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (width > 0 || height > 0) {
            // The alpha mask is drawn in the paint's colour.
            Bitmap mask = source.extractAlpha();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            // Draws 24 copies around an ellipse with radii width and height; at 0 degrees the copy
            // sits at (2 * width, height). The source drawn last covers their middle.
            for (int angle = 0; angle < 360; angle += 15) {
                double r = Math.toRadians(angle);
                canvas.drawBitmap(mask, width + (float) (width * Math.cos(r)), height + (float) (height * Math.sin(r)), paint);
            }
        }
        canvas.drawBitmap(source, width, height, null);
        return result;
    }

    /**
     * The drawable turned in 3D about its centre by the given degrees around X, Y and Z.
     */
    public static Bitmap rotateBitmap(Drawable drawable, float x, float y, float z) {
        Bitmap source = getDrawableToBitmap(drawable);
        int w = source.getWidth(), h = source.getHeight();
        Camera camera = new Camera();
        camera.rotate(x, y, z);
        Matrix matrix = new Matrix();
        camera.getMatrix(matrix);
        // Moves the centre to the origin before the camera turn and back after it.
        matrix.preTranslate(-w / 2f, -h / 2f);
        matrix.postTranslate(w / 2f, h / 2f);
        // Same size as the source, so parts turned outside it are cut off.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * The drawable over a blurred copy of its shape in the given colour, offset by dx, dy; the
     * bitmap grows so the shadow fits.
     */
    public static Bitmap addShadow(Drawable drawable, int color, float radius, float dx, float dy) {
        Bitmap source = getDrawableToBitmap(drawable);
        // Room for the blur plus the largest offset: radius 4, dx 3, dy -6 give 10.
        int pad = (int) Math.ceil(radius + Math.max(Math.abs(dx), Math.abs(dy)));
        Bitmap result = Bitmap.createBitmap(source.getWidth() + 2 * pad, source.getHeight() + 2 * pad, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // BlurMaskFilter rejects a radius that isn't positive, so a zero radius draws a sharp
        // shadow.
        if (radius > 0) paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(source.extractAlpha(), pad + dx, pad + dy, paint);
        canvas.drawBitmap(source, pad, pad, null);
        return result;
    }
}
