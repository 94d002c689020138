/*
 * A TextView that lets a helper paint an extra stroke pass before the normal text. Every
 * constructor ends in the three-argument one, which creates the helper and hands it the
 * attributes. Stroke setters and text size changes are passed on to the helper.
 */
package com.xiaopo.flying.strokedtextview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view with stroke text
 * <h3>Attributes</h3>
 * <pre>
 *             xmlns:app="http://schemas.android.com/apk/res-auto"
 *             <br/>app:strokeWidth="8dp"
 *             <br/>app:strokeColor="@android:color/white" />
 * </pre>
 *
 *             app:strokeWidth="0.0" introduce this line in your code for hiding the stroke underline
 */

public class StrokedTextView extends TextView {

  private StrokedTextViewHelper helper;

  public StrokedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    helper = new StrokedTextViewHelper();
    helper.init(this, attrs);
  }

  public StrokedTextView(Context context) {
    // With no attributes, this falls through the two-argument constructor to default style 0.
    this(context, null);
  }

  public StrokedTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public void setStrokeWidth(float strokeWidth) {
    helper.setStrokeWidth(strokeWidth);
  }

  public void setStrokeColor(int strokeColor) {
    helper.setStrokeColor(strokeColor);
  }

  @Override
  public void setTextSize(int unit, float size) {
    super.setTextSize(unit, size);
    // The helper gets the pixel size that super worked out from the unit, not the raw value.
    helper.setTextSize(getTextSize());
  }

  @Override protected void onDraw(Canvas canvas) {
    // The helper draws first, so the regular text is painted on top of its stroke.
    helper.drawStrokeIfNeeded(this, canvas);
    super.onDraw(canvas);
  }

}
