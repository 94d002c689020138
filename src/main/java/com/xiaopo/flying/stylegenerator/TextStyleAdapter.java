package com.xiaopo.flying.stylegenerator;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.R;
import com.xiaopo.flying.sticker.Shadow;
import com.xiaopo.flying.strokedtextview.StrokedTextView;

import java.util.List;

/**
 * The recyclerview adapter for displaying all the different text styles
 * Displays a simple textview with all the applied text styles
 */
public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.TextStyleHolder> {

  private final List<TextStyle> mTextStyles;
  private final Context context;
  private OnTextStyleClickListener onTextStyleClickListener;
  private String styleDisplayText;
  /**
   * -1 matches no adapter position, so no item shows the selected mark.
   */
  private int selectedPosition = -1;

  /**
   * The constructor for the TextStyleAdapter which takes in the text style that the adapter has
   * to represent.
   *
   * @param context - context
   * @param textStyles  - ArrayList of all the text styles that need to be displayed in the
   *                   recyclerview
   */
  public TextStyleAdapter(Context context, List<TextStyle> textStyles) {
    this.context = context;
    this.mTextStyles = textStyles;
  }

  @Override public TextStyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.style_text_item, null);
    return new TextStyleHolder(view);
  }

  @Override public void onBindViewHolder(TextStyleHolder holder, int position) {
    // BlurMaskFilter and EmbossMaskFilter are not drawn under hardware acceleration. This is set
    // on every bind because holders are reused.
    holder.tvStyleTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    TextStyle textStyle = mTextStyles.get(position);
    String sampleText;
    // Both null and empty display text fall back to "Text".
    if (styleDisplayText != null && !TextUtils.isEmpty(styleDisplayText)) {
      sampleText = styleDisplayText;
    } else {
      sampleText = "Text";
    }
    holder.tvStyleTextView.setText(sampleText);
    // Every listed style sets a typeface path, and the font is read from assets again on each
    // bind.
    Typeface typeface =
        Typeface.createFromAsset(context.getAssets(), textStyle.getTypefacePath());
    // The paint of a recycled view still carries the previous item's shader, shadow and mask
    // filter. Clearing them first stops a gradient, tile, shadow, emboss or glow leaking into a
    // style that has none.
    holder.tvStyleTextView.getPaint().setShader(null);
    holder.tvStyleTextView.getPaint().clearShadowLayer();
    holder.tvStyleTextView.getPaint().setMaskFilter(null);
    holder.tvStyleTextView.setTypeface(typeface);
    holder.tvStyleTextView.setTextColor(textStyle.getColor());
    holder.tvStyleTextView.setStrokeColor(textStyle.getStrokeColor());
    holder.tvStyleTextView.setStrokeWidth(textStyle.getStrokeWidth());

    Shadow shadow = textStyle.getShadow();
    if (shadow != null) {
      TextPaint paint = holder.tvStyleTextView.getPaint();
      paint.setShadowLayer(shadow.getShadowRadius(), shadow.getShadowDx(), shadow.getShadowDy(), shadow.getShadowColor());
    }
    if (textStyle.getMaskFilter() != null) {
      holder.tvStyleTextView.getPaint().setMaskFilter(textStyle.getMaskFilter());
    }
    if (textStyle.getShader() != null) {
      holder.tvStyleTextView.getPaint().setShader(textStyle.getShader());
    }
    // The click and the selected mark are tied to the position given at bind time.
    holder.setOnClickListener(position);
  }

  @Override public int getItemCount() {
    return mTextStyles.size();
  }

  public void setStyleDisplayText(String text) {
    this.styleDisplayText = text;
  }

  public void setOnTextStyleClickListener(OnTextStyleClickListener onTextStyleClickListener) {
    this.onTextStyleClickListener = onTextStyleClickListener;
  }

  public interface OnTextStyleClickListener {

    void onTextStyleClicked(TextStyle textStyle);
  }

  public class TextStyleHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private FrameLayout styleLayout;
    private StrokedTextView tvStyleTextView;
    private ImageView selectedStyle;

    public TextStyleHolder(View itemView) {
      super(itemView);
      this.rootView = itemView;
      styleLayout = rootView.findViewById(R.id.styleItemLayout);
      tvStyleTextView = rootView.findViewById(R.id.tvStyleView);
      selectedStyle = rootView.findViewById(R.id.ivStyleSelected);
    }

    public void setOnClickListener(final int position) {
      rootView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (onTextStyleClickListener != null) {
            onTextStyleClickListener.onTextStyleClicked(mTextStyles.get(position));
          }
        }
      });
      // Visibility is set in both branches because a recycled holder keeps the state of its last
      // item.
      if (position == selectedPosition) {
        selectedStyle.setVisibility(View.VISIBLE);
      } else {
        selectedStyle.setVisibility(View.GONE);
      }
    }
  }
}
