/*
 * Draws text as a sticker, sized to its laid-out text plus stroke, or to its background box when
 * that is larger. The layout is as wide as the longest line, so lines break only at newlines. Size
 * and layout are computed only by resizeText, which the constructor, setText and copy call. After
 * changing the typeface, spacing, alignment, stroke or box, callers must call it before the new
 * size or layout takes effect. Each draw applies the sticker's matrix, an optional 3D camera turn
 * and an optional alpha layer, then the box. It then runs up to three text passes with one shared
 * paint: shadow, stroke and fill. setTextStyle loads a whole style at once, and copy duplicates
 * every property.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.xiaopo.flying.stylegenerator.TextStyle;

/**
 * A sticker drawing text over a RectangleDrawable box: the text is laid out by a StaticLayout, or
 * drawn along an arc. A stroke is drawn under the fill and takes the shadow when present.
 */
public class TextSticker extends Sticker {

    /**
     * Used for loading fonts from assets, for the text-size conversion and for building copies.
     */
    private final Context context;
    /**
     * One paint shared by all text passes. draw resets its style, colour, shader and shadow before
     * each pass.
     */
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Background box. Its width and height act as the sticker's minimum size.
     */
    private RectangleDrawable rectangleDrawable = new RectangleDrawable();
    private StaticLayout layout;
    /**
     * Sticker size in pixels, computed by resizeText.
     */
    private int width, height;
    private String text = "";
    private Typeface typeface;
    /**
     * At 255 the sticker is drawn directly. Below that it is drawn through a translucent layer.
     */
    private int alpha = 255;
    private int textColor = Color.BLACK;
    /**
     * When set, it replaces the fill colour. setTextColor clears it.
     */
    private Shader textShader;
    private float strokeWidth;
    private int strokeColor = Color.BLACK;
    private Shader strokeShader;
    private Shadow shadow = new Shadow();
    private MaskFilter maskFilter;
    private BlurMaskFilter.Blur blurMask;
    /**
     * Used only when setTextStyle builds a blur filter.
     */
    private float blurMaskRadius = 5;
    private Emboss emboss;
    private boolean bold, italic, underline;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float letterSpacing, lineSpacingExtra, lineSpacingMultiplier = 1f;
    private boolean arcText;
    /**
     * Degrees, with 0 at three o'clock and angles increasing clockwise. The defaults run from the
     * left through the top to the right, so the text arches over the upper half.
     */
    private float arcStartAngle = 180, arcSweepAngle = 180;

    public TextSticker(Context context) {
        this.context = context;
        // 40sp, converted to pixels for this display.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40,
                context.getResources().getDisplayMetrics()));
        // Builds the layout right away so the size and the gradients have a layout to read.
        resizeText();
    }

    public String getText() {
        return text;
    }

    public TextSticker setText(String text) {
        this.text = text;
        resizeText();
        return this;
    }

    /** Lays the text out again with the current paint. */
    public void setShapeDrawable() {
        // The width of the text without wrapping, so the layout breaks lines only at newlines. The
        // minimum of 1 gives empty text a layout as well.
        int textWidth = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        layout = new StaticLayout(text, textPaint, Math.max(textWidth, 1), alignment,
                lineSpacingMultiplier, lineSpacingExtra, true);
    }

    /** Sizes the sticker to its text and stroke, or to its box when that is larger. */
    public void resizeText() {
        setShapeDrawable();
        // The stroke can reach past the glyphs. A 3.5px stroke gives an inset of 4 on each side,
        // so a 200x60 layout becomes 208x68, unless the box is larger.
        int inset = (int) Math.ceil(strokeWidth);
        width = Math.max(layout.getWidth() + 2 * inset, rectangleDrawable.getWidth());
        height = Math.max(layout.getHeight() + 2 * inset, rectangleDrawable.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // Restoring to this count undoes the matrix, the camera turn and any alpha layer together.
        int count = canvas.save();
        canvas.concat(getMatrix());
        // Moves the origin to the sticker's centre, applies the camera turn and moves back, so the
        // 3D rotation pivots on the centre.
        if (isRotatable()) {
            Camera camera = new Camera();
            camera.save();
            camera.rotate(getRotateX(), getRotateY(), getRotateZ());
            canvas.translate(width >> 1, height >> 1);
            camera.applyToCanvas(canvas);
            canvas.translate(-width >> 1, -height >> 1);
            camera.restore();
        }
        if (alpha < 255) {
            // Everything drawn until the restore is composited once at this alpha, so the places
            // where text overlaps the box are not darkened twice.
            canvas.saveLayerAlpha(0, 0, width, height, alpha, Canvas.ALL_SAVE_FLAG);
        }
        rectangleDrawable.setBounds(0, 0, width, height);
        rectangleDrawable.draw(canvas);

        textPaint.setMaskFilter(maskFilter);
        textPaint.setStrokeWidth(strokeWidth);
        // A radius of 0 means there is no shadow pass.
        if (shadow.getShadowRadius() > 0) {
            // The shadow gets its own pass, in its own colour, with no gradient or texture on the
            // paint; the passes below draw over the text it leaves.
            textPaint.setStyle(strokeWidth > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
            textPaint.setColor(shadow.getShadowColor());
            textPaint.setShader(null);
            textPaint.setShadowLayer(shadow.getShadowRadius(), shadow.getShadowDx(), shadow.getShadowDy(),
                    shadow.getShadowColor());
            drawText(canvas);
            // Cleared so the stroke and fill passes cast no shadow.
            textPaint.clearShadowLayer();
        }
        // The stroke is drawn before the fill, so the fill covers the inner half of the stroke
        // line.
        if (strokeWidth > 0) {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(strokeColor);
            textPaint.setShader(strokeShader);
            drawText(canvas);
        }
        // The fill always runs last, and its style is set back because the earlier passes may have
        // left the paint in STROKE style.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setShader(textShader);
        drawText(canvas);
        canvas.restoreToCount(count);
    }

    private void drawText(Canvas canvas) {
        if (arcText) {
            // Arc text is a single line, with each newline replaced by a space.
            String line = text.replace('\n', ' ');
            float textWidth = textPaint.measureText(line);
            // The radius is chosen so the arc is as long as the text, since length = radius ×
            // sweep in radians. A 300px text over 180° gives a radius of about 95.5. The abs and
            // the floor of 1° keep the radius positive and finite.
            float radius = textWidth / (float) Math.toRadians(Math.max(Math.abs(arcSweepAngle), 1));
            Path path = new Path();
            path.addArc(new RectF(-radius, -radius, radius, radius), arcStartAngle, arcSweepAngle);
            RectF bounds = new RectF();
            // Bounds of the arc alone, not the whole circle, so the visible curve is what gets
            // centred.
            path.computeBounds(bounds, true);
            // Moves the centre of the arc's bounds to the centre of the sticker.
            path.offset(width / 2f - bounds.centerX(), height / 2f - bounds.centerY());
            canvas.drawTextOnPath(line, path, 0, 0, textPaint);
        } else {
            canvas.save();
            // Centres the layout inside the sticker, which can be larger because of the stroke
            // inset or the box.
            canvas.translate((width - layout.getWidth()) / 2f, (height - layout.getHeight()) / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Drawable getDrawable() {
        return rectangleDrawable;
    }

    @Override
    public TextSticker setDrawable(Drawable drawable) {
        // Expects a RectangleDrawable, and any other drawable fails the cast.
        rectangleDrawable = (RectangleDrawable) drawable;
        return this;
    }

    @Override
    public TextSticker setAlpha(int alpha) {
        // Applied in draw through a layer, not through the paint.
        this.alpha = alpha;
        return this;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    public RectangleDrawable getRectangleDrawable() {
        return rectangleDrawable;
    }

    public void setRectangleDrawable(RectangleDrawable rectangleDrawable) {
        // The new box changes the size only at the next resizeText.
        this.rectangleDrawable = rectangleDrawable;
    }

    public int getBackgroundAlpha() {
        return rectangleDrawable.getAlpha();
    }

    public int getBorderWidth() {
        return rectangleDrawable.getStrokeWidth();
    }

    public int getCornerRadius() {
        return rectangleDrawable.getRadius();
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public TextSticker setTypeface(Typeface typeface) {
        this.typeface = typeface;
        // Changes only the paint. The layout and size follow at the next resizeText.
        textPaint.setTypeface(typeface);
        return this;
    }

    /** A plain colour replaces a gradient or pattern fill. */
    public void setTextColor(int color) {
        textColor = color;
        // A gradient or pattern would otherwise take precedence over the colour.
        textShader = null;
    }

    public void setGradient(int[] colors) {
        // Runs horizontally across the current layout's width, from the first colour at the left
        // edge to the last at the right, clamped beyond. Set it after resizing, or it spans the
        // old width.
        textShader = new LinearGradient(0, 0, layout.getWidth(), 0, colors, null, Shader.TileMode.CLAMP);
    }

    public void setStrokeGradient(int[] colors) {
        strokeShader = new LinearGradient(0, 0, layout.getWidth(), 0, colors, null, Shader.TileMode.CLAMP);
    }

    public void setPatternBitmap(Bitmap pattern) {
        // Repeats the bitmap in both directions from the text's origin.
        textShader = new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    public void setStrokePatternBitmap(Bitmap pattern) {
        strokeShader = new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setTextStrokeWidth(float strokeWidth) {
        // Changes the drawn stroke right away, but changes the sticker's size only at the next
        // resizeText.
        this.strokeWidth = strokeWidth;
    }

    /** A plain colour replaces a gradient or pattern stroke. */
    public void setTextStrokeColor(int color) {
        strokeColor = color;
        strokeShader = null;
    }

    public Shadow getShadowLayer() {
        return shadow;
    }

    public void setShadowLayer(Shadow shadow) {
        // A shadow radius of 0 turns the shadow pass off.
        this.shadow = shadow;
    }

    public void setTextMaskFilter(MaskFilter maskFilter) {
        // Applied to every text pass, including the shadow and the stroke.
        this.maskFilter = maskFilter;
    }

    public BlurMaskFilter.Blur getBlurMask() {
        return blurMask;
    }

    public void setBlurMask(BlurMaskFilter.Blur blurMask) {
        this.blurMask = blurMask;
    }

    public float getBlurMaskRadius() {
        return blurMaskRadius;
    }

    public void setBlurMaskRadius(float blurMaskRadius) {
        this.blurMaskRadius = blurMaskRadius;
    }

    public void setTextEmboss(Emboss emboss) {
        this.emboss = emboss;
    }

    public boolean isBoldText() {
        return bold;
    }

    public void setTextBold(boolean bold) {
        this.bold = bold;
        // Thickens the glyphs in the paint instead of switching the typeface.
        textPaint.setFakeBoldText(bold);
    }

    public boolean isItalicText() {
        return italic;
    }

    public void setTextItalic(boolean italic) {
        this.italic = italic;
        // A negative skew slants the glyphs to the right, and 0 sets them upright again.
        textPaint.setTextSkewX(italic ? -0.25f : 0);
    }

    public boolean isUnderlineText() {
        return underline;
    }

    public void setTextUnderline(boolean underline) {
        this.underline = underline;
        textPaint.setUnderlineText(underline);
    }

    public Layout.Alignment getTextAlignment() {
        return alignment;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        // Takes effect at the next layout. Since the layout is as wide as its longest line,
        // alignment moves only the shorter lines.
        return this;
    }

    public float getLetterSpacingExtra() {
        return letterSpacing;
    }

    public TextSticker setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        // Measured in ems and applied to the paint directly, so the width changes at the next
        // resizeText.
        textPaint.setLetterSpacing(letterSpacing);
        return this;
    }

    public float getLineSpacingExtra() {
        return lineSpacingExtra;
    }

    public TextSticker setLineSpacing(float add, float multiplier) {
        lineSpacingExtra = add;
        // Line height is multiplied by multiplier, then extra is added. Both take effect at the
        // next layout.
        lineSpacingMultiplier = multiplier;
        return this;
    }

    public boolean isArcText() {
        return arcText;
    }

    public void setArcText(boolean arcText) {
        // Arc text is drawn along a curve, but the size is still computed from the straight
        // layout.
        this.arcText = arcText;
    }

    public float getArcStartAngle() {
        return arcStartAngle;
    }

    public void setArcStartAngle(float arcStartAngle) {
        this.arcStartAngle = arcStartAngle;
    }

    public float getArcSweepAngle() {
        return arcSweepAngle;
    }

    public void setArcSweepAngle(float arcSweepAngle) {
        this.arcSweepAngle = arcSweepAngle;
    }

    /**
     * Applies a style: its font (an asset path), colours, stroke, shadow, shader, and the emboss or
     * blur filter, rebuilt from the kept values.
     */
    public TextSticker setTextStyle(TextStyle textStyle) {
        // With no font path in the style, the current typeface is kept.
        if (textStyle.getTypefacePath() != null) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), textStyle.getTypefacePath()));
        }
        // Colour and shader are replaced together, so a style without a shader drops any earlier
        // gradient or pattern.
        textColor = textStyle.getColor();
        textShader = textStyle.getShader();
        strokeWidth = textStyle.getStrokeWidth();
        strokeColor = textStyle.getStrokeColor();
        // Cleared so the style's stroke colour shows.
        strokeShader = null;
        Shadow styleShadow = textStyle.getShadow();
        // A new Shadow is built from the style's values, so later edits to this sticker's shadow
        // leave the style's Shadow unchanged. With no shadow in the style, a fresh Shadow() is
        // used.
        shadow = styleShadow == null ? new Shadow() : new Shadow(styleShadow.getShadowRadius(),
                styleShadow.getShadowDx(), styleShadow.getShadowDy(), styleShadow.getShadowColor());
        emboss = textStyle.getEmboss();
        blurMask = textStyle.getBlurMaskStyle();
        // Emboss wins when both are set. The blur radius is read only for a blur, and with neither
        // effect the mask filter is removed.
        if (emboss != null) {
            maskFilter = new EmbossMaskFilter(emboss.getDirections(), emboss.getAmbient(),
                    emboss.getSpecular(), emboss.getBlurRadius());
        } else if (blurMask != null) {
            blurMaskRadius = textStyle.getBlurMaskRadius();
            maskFilter = new BlurMaskFilter(blurMaskRadius, blurMask);
        } else {
            maskFilter = null;
        }
        return this;
    }

    /** A new sticker with the same text and every property, at the identity matrix. */
    public TextSticker copy() {
        // A newly constructed sticker, so it has its own paint, box and matrix. The paint settings
        // are copied in with set.
        TextSticker copy = new TextSticker(context);
        copy.textPaint.set(textPaint);
        copy.text = text;
        copy.typeface = typeface;
        copy.alpha = alpha;
        copy.textColor = textColor;
        copy.textShader = textShader;
        copy.strokeWidth = strokeWidth;
        copy.strokeColor = strokeColor;
        copy.strokeShader = strokeShader;
        // The shadow is duplicated, so the two stickers don't share it. Shaders, the mask filter
        // and the emboss are shared references.
        copy.shadow = new Shadow(shadow.getShadowRadius(), shadow.getShadowDx(), shadow.getShadowDy(),
                shadow.getShadowColor());
        copy.maskFilter = maskFilter;
        copy.blurMask = blurMask;
        copy.blurMaskRadius = blurMaskRadius;
        copy.emboss = emboss;
        copy.bold = bold;
        copy.italic = italic;
        copy.underline = underline;
        copy.alignment = alignment;
        copy.letterSpacing = letterSpacing;
        copy.lineSpacingExtra = lineSpacingExtra;
        copy.lineSpacingMultiplier = lineSpacingMultiplier;
        copy.arcText = arcText;
        copy.arcStartAngle = arcStartAngle;
        copy.arcSweepAngle = arcSweepAngle;
        copy.setRotateX(getRotateX());
        copy.setRotateY(getRotateY());
        copy.setRotateZ(getRotateZ());
        // Filled from this box's values, with the colour array cloned so the two boxes don't share
        // it.
        RectangleDrawable box = copy.rectangleDrawable;
        box.setWidth(rectangleDrawable.getWidth());
        box.setHeight(rectangleDrawable.getHeight());
        box.setRadius(rectangleDrawable.getRadius());
        box.setStrokeWidth(rectangleDrawable.getStrokeWidth());
        box.setStrokeColor(rectangleDrawable.getStrokeColor());
        box.setColors(rectangleDrawable.getColors().clone());
        box.setAlpha(rectangleDrawable.getAlpha());
        // Run last, once the text, paint and box are in place, so the copy's size matches.
        copy.resizeText();
        return copy;
    }
}
