/*
 * Draws an outline behind a TextView's text by restyling the view's own paint for one pass over
 * the view's layout, then restoring it. The width and colour come from XML through init or from
 * the setters. The text size is taken from the view at init. The layout is drawn at the offset the
 * view uses, padding plus vertical gravity, so the outline lines up with the text drawn
 * afterwards. Nothing is drawn before the view is laid out or while the width is 0.
 */
package com.xiaopo.flying.strokedtextview;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.xiaopo.flying.sticker.R;

/**
 * Draws the outline of a TextView's text, to be called before the view draws its text.
 */
public class StrokedTextViewHelper {

    /**
     * In pixels. 0 or less turns the outline off.
     */
    private float strokeWidth;
    private int strokeColor = Color.BLACK;
    /**
     * The stroke pass draws at this size, so it must be kept equal to the view's text size after
     * changes.
     */
    private float textSize;

    public void init(TextView textView, AttributeSet attrs) {
        TypedArray a = textView.getContext().obtainStyledAttributes(attrs, R.styleable.StrokedTextView);
        // Read as a pixel dimension. With the attribute missing it is 0, so there is no outline.
        strokeWidth = a.getDimension(R.styleable.StrokedTextView_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.StrokedTextView_strokeColor, Color.BLACK);
        a.recycle();
        textSize = textView.getTextSize();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void drawStrokeIfNeeded(TextView textView, Canvas canvas) {
        Layout layout = textView.getLayout();
        if (strokeWidth <= 0 || layout == null) return;
        TextPaint paint = textView.getPaint();
        // These five paint properties are saved because the paint belongs to the view. Without
        // restoring them, the view's own text pass would draw stroked.
        Paint.Style style = paint.getStyle();
        float width = paint.getStrokeWidth();
        float size = paint.getTextSize();
        int color = paint.getColor();
        Shader shader = paint.getShader();
        paint.setStyle(Paint.Style.STROKE);
        // Round joins keep sharp glyph corners from sprouting spikes at wide stroke widths.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setTextSize(textSize);
        paint.setColor(strokeColor);
        paint.setShader(null);
        canvas.save();
        // Left compound padding horizontally, and top padding plus the gravity offset vertically.
        canvas.translate(textView.getCompoundPaddingLeft(), textView.getExtendedPaddingTop() + verticalOffset(textView, layout));
        layout.draw(canvas);
        canvas.restore();
        paint.setStyle(style);
        paint.setStrokeWidth(width);
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setShader(shader);
    }

    /** Where the view's vertical gravity puts the text inside its padding, as TextView does. */
    private static int verticalOffset(TextView textView, Layout layout) {
        // Height 200 with 10px top and bottom padding gives a box of 180. A 100px layout leaves a
        // gap of 80, so CENTER_VERTICAL gives 40, BOTTOM gives 80 and anything else gives 0. Text
        // taller than the box gives 0.
        int box = textView.getHeight() - textView.getExtendedPaddingTop() - textView.getExtendedPaddingBottom();
        int gap = box - layout.getHeight();
        if (gap <= 0) return 0;
        switch (textView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                return gap / 2;
            case Gravity.BOTTOM:
                return gap;
            default:
                return 0;
        }
    }
}
