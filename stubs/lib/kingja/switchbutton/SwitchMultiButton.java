// Stand-in for kingja's SwitchButton: a segmented control. Tab texts come from setText(...) or the
// layout's android:entries.
package lib.kingja.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwitchMultiButton extends LinearLayout {
    private static final int ACCENT = 0xFFFF4081;
    private int selectedTab;
    private OnSwitchListener listener;

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) getResources().getDisplayMetrics().density, ACCENT);
        border.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        setBackground(border);
        // This stub reads tab texts from android:entries, while the real SwitchMultiButton takes
        // them from its own switchTabs attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            String[] texts = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                texts[i] = entries[i].toString();
            }
            setText(texts);
        }
    }

    public void setText(String... texts) {
        removeAllViews();
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.length; i++) {
            final int position = i;
            final TextView tab = new TextView(getContext());
            tab.setText(texts[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(v -> {
                setSelectedTab(position);
                if (listener != null) {
                    listener.onSwitch(position, tab.getText().toString());
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setSelectedTab(selectedTab);
    }

    public void setSelectedTab(int position) {
        selectedTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setBackgroundColor(i == position ? ACCENT : Color.TRANSPARENT);
            tab.setTextColor(i == position ? Color.WHITE : ACCENT);
        }
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }
}
