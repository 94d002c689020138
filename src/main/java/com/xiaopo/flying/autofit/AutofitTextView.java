package com.xiaopo.flying.autofit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TextView that shrinks its text to fit its bounds; the served autofit library does the sizing.
 */
public class AutofitTextView extends me.grantland.widget.AutofitTextView {

    public AutofitTextView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from a layout file.
     */
    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
