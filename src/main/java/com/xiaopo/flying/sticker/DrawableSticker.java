/*
 * Shows a drawable as a sticker and builds visual effects (shape crop, stroke, baked rotation,
 * shadow, gradient, texture) on top of it. An untouched copy of the drawable is kept, and every
 * effect rasterizes a fresh copy of it and swaps in a new BitmapDrawable. Effects therefore
 * replace one another rather than stack: a shadow applied after a stroke loses the stroke. draw()
 * positions the drawable with the sticker matrix and can add a Camera 3D rotation about its
 * center. Alpha is stored and reapplied whenever the drawable is rebuilt.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.graphics.drawable.DrawableCompat;

import com.xiaopo.flying.utils.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;

public class DrawableSticker extends Sticker {

    private Context context;
    private Drawable drawable;
    private Drawable originalDrawable;
    /**
     * Drawing bounds (0, 0, intrinsic width, intrinsic height). They are recomputed in the
     * constructors, setDrawableFromAssets and setDrawable.
     */
    private Rect realBounds;
    private PorterDuff.Mode mode;
    private String assetsPath;
    /**
     * Color is -1 until setColorFilter runs, and is set back to -1 by clearColorFilter. Alpha
     * starts fully opaque at 255.
     */
    private int alpha = 255, color = -1;

    /**
     * String resources holding shape path data, indexed by convertToShape(int). Valid indexes are
     * 0 to 6; any other index throws ArrayIndexOutOfBoundsException.
     */
    private int[] shapePathStrings = new int[]{
            R.string.heart_shape,
            R.string.circle_shape,
            R.string.triangle_shape,
            R.string.square_shape,
            R.string.flower_shape,
            R.string.star_shape,
            R.string._shape
    };
    private int drawableId;
    private int drawableStrokeColor = Color.BLACK;
    private int drawableStrokeWidth = 0;
    /**
     * The last Shadow given to setShadow. It is the same object, not a copy, so
     * DrawableStickerOperation can edit it in place and apply it again.
     */
    private Shadow shadowLayer = new Shadow();

    /**
     * Leaves drawable null. getWidth, draw and every effect need a drawable, so
     * setDrawableFromAssets (which also sets the original) should run first.
     */
    public DrawableSticker(Context context) {
        this.context = context;
    }

    /**
     * The drawable must expose a constant state, because setOriginalDrawable copies it through
     * getConstantState().
     */
    public DrawableSticker(Context context, Drawable drawable) {
        this.context = context;
        this.drawable = drawable;
        setOriginalDrawable(drawable);
        realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    public void setDrawableFromAssets(String drawableAsset) {
        // On a missing or unreadable asset the old path, drawable, bounds and original are kept.
        Drawable loaded = getDrawableFromAssets(drawableAsset);
        if (loaded != null) {
            assetsPath = drawableAsset;
            drawable = loaded;
            drawable.setAlpha(alpha);
            setOriginalDrawable(drawable);
            realBounds = new Rect(0, 0, getWidth(), getHeight());
        }
    }

    public void setAssetsPath(String drawableAsset) {
        assetsPath = drawableAsset;
    }

    public String getAssetsPath() {
        return assetsPath;
    }

    /**
     * get drawable from assets
     *
     * @param drawableAsset asset file name
     * @return drawable
     */
    protected Drawable getDrawableFromAssets(String drawableAsset) {
        Drawable drawable = null;
        // try-with-resources closes the stream. An IOException leaves the result null, which
        // setDrawableFromAssets treats as "keep the current drawable".
        try (InputStream inputStream = context.getAssets().open(drawableAsset)) {
            drawable = BitmapDrawable.createFromStream(inputStream, null);
        } catch (IOException ignored) {
        }
        return drawable;
    }

    /**
     * @param drawable 贴纸的drawable
     */
    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        setOriginalDrawable(drawable);
        realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public DrawableSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        realBounds = new Rect(0, 0, getWidth(), getHeight());
        return this;
    }

    public Drawable getOriginalDrawable() {
        // Returns a new mutated copy on each call, so effects work on that copy and never alter
        // the stored original.
        return originalDrawable.getConstantState().newDrawable().mutate();
    }

    public Drawable getCurrentDrawable() {
        return getDrawable().getConstantState().newDrawable().mutate();
    }


    public void setOriginalDrawable(Drawable drawable) {
        this.originalDrawable = drawable.getConstantState().newDrawable().mutate();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(realBounds);
        if (isRotatable()) {
            // Translating to the center before applying the Camera and back afterward makes the 3D
            // rotation pivot on the sticker's middle. For example, a 200x100 sticker shifts by
            // (100, 50) and then by (-100, -50).
            Camera camera = new Camera();
            camera.save();
            camera.rotate(getRotateX(), getRotateY(), getRotateZ());
            canvas.translate(realBounds.width() >> 1, realBounds.height() >> 1);
            camera.applyToCanvas(canvas);
            canvas.translate(-realBounds.width() >> 1, -realBounds.height() >> 1);
            camera.restore();
        }
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Restores a fresh copy of the original with the stored alpha. The color filter is not
     * reapplied.
     */
    public void resetDrawableSticker() {
        drawable = getOriginalDrawable();
        drawable.setAlpha(alpha);
    }

    /**
     * An empty path restores the original. Otherwise the original is rasterized, the path is
     * scaled to the bitmap's size, and the pixels outside it are cropped away. If rasterizing
     * fails, the sticker is reset instead.
     */
    public void convertToShape(String shapeStringPath) {
        if(shapeStringPath.isEmpty()) {
            resetDrawableSticker();
            return;
        }

        Bitmap bitmap = BitmapUtils.getDrawableToBitmap(getOriginalDrawable());
        if (bitmap != null) {
            Bitmap croppedBitmap = BitmapUtils.getCroppedBitmap(bitmap, PathParser.resizePath(shapeStringPath, bitmap.getWidth(), bitmap.getHeight()));
            setBitmapDrawable(croppedBitmap);
        } else
            resetDrawableSticker();
    }

    public void convertToShape(int shapeNumber) {
        Log.e("Drawable Sticker", shapeNumber + "-" + shapePathStrings.length);
        String shapeStringPath = context.getString(shapePathStrings[shapeNumber]);
        if(shapeStringPath.isEmpty()) {
            resetDrawableSticker();
            return;
        }

        convertToShape(shapeStringPath);
    }

    @Override
    public DrawableSticker setAlpha(int alpha) {
        // The value is also stored so that resetDrawableSticker and every bitmap effect can
        // reapply it to the new drawable.
        drawable.setAlpha(alpha);
        this.alpha = alpha;
        return this;
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public int getWidth() {
        // Drawable reports -1 when it has no intrinsic size.
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /**
     * The filter lives on the current drawable. Any later bitmap effect swaps in a new drawable
     * without it, while mode and color keep their stored values.
     */
    public DrawableSticker setColorFilter(int color, PorterDuff.Mode mode) {
        this.mode = mode;
        this.color = color;
        drawable.setColorFilter(color, mode);
        return this;
    }

    public DrawableSticker setTint(int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapped, color);
        return this;
    }

    public void setMask(Bitmap resourceMask) {

    }

    private void setBitmapDrawable(Bitmap bitmap) {
        // Reapplying the stored alpha keeps opacity across every bitmap-based effect. A sticker
        // made without a context takes the display's resources.
        Drawable newBitmapDrawable = new BitmapDrawable(context != null ? context.getResources() : Resources.getSystem(), bitmap);
        newBitmapDrawable.setAlpha(alpha);
        drawable = newBitmapDrawable;
    }

    /**
     * Both values are stored so DrawableStickerOperation can change one and pass the other back
     * unchanged. The width is used for both of the trailing BitmapUtils arguments.
     */
    public void setStroke(int strokeColor, int strokeWidth) {
        this.drawableStrokeColor = strokeColor;
        this.drawableStrokeWidth = strokeWidth;
        Bitmap bitmap = BitmapUtils.getStrokeDrawable(getOriginalDrawable(), strokeColor, strokeWidth, strokeWidth);
        setBitmapDrawable(bitmap);
    }

    public void setRotation(float rotateX, float rotateY, float rotateZ) {
        // Bakes the rotation into the pixels. This is separate from the Camera rotation that
        // draw() applies from getRotateX/Y/Z.
        Bitmap bitmap = BitmapUtils.rotateBitmap(getOriginalDrawable(), rotateX, rotateY, rotateZ);
        setBitmapDrawable(bitmap);
    }

    public int getDrawableStrokeColor() {
        return this.drawableStrokeColor;
    }

    public int getDrawableStrokeWidth() {
        return this.drawableStrokeWidth;
    }

    public void setShadow(Shadow layer) {
        shadowLayer = layer;
        Bitmap bitmap = BitmapUtils.addShadow(getOriginalDrawable(), layer.getShadowColor(), layer.getShadowRadius(), layer.getShadowDx(), layer.getShadowDy());
        setBitmapDrawable(bitmap);
    }

    public Shadow getShadowLayer() {
        return this.shadowLayer;
    }

    public void setGradient(int[] colors) {
        Bitmap bitmap = BitmapUtils.getDrawableToBitmap(getOriginalDrawable());

        // Drawing needs a mutable bitmap from getDrawableToBitmap.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, bitmap.getWidth(), bitmap.getHeight(), colors, null, Shader.TileMode.CLAMP));
        paint.setColor(Color.BLACK);
        // SRC_ATOP paints only where the bitmap already has pixels, so the gradient takes the
        // sticker's silhouette and keeps its transparency.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        // The rectangle is sized from the current drawable's intrinsic size, not from the
        // bitmap's.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        setBitmapDrawable(bitmap);
    }

    public void setTexture(Bitmap texture) {

        Bitmap bitmap = BitmapUtils.getDrawableToBitmap(getOriginalDrawable());

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // REPEAT tiles the texture on both axes when it is smaller than the sticker.
        BitmapShader shader = new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        paint.setColor(Color.BLACK);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        setBitmapDrawable(bitmap);
    }

    public DrawableSticker clearColorFilter() {
        drawable.clearColorFilter();
        mode = null;
        color = -1;
        return this;
    }

    public PorterDuff.Mode getMode() {
        return mode;
    }

    public int getColor() {
        return color;
    }

    @Override
    public void release() {
        super.release();
        // After release the drawable is null, so draw, getWidth and the effects throw
        // NullPointerException if called again.
        if (drawable != null) {
            drawable = null;
        }
    }

}
