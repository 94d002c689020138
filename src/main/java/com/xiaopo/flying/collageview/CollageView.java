package com.xiaopo.flying.collageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the photo cards; the handling card is the one the editor works on (null when none).
 */
public class CollageView extends FrameLayout {

    private CardView handlingCardView;

    public CollageView(Context context) {
        super(context);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView getHandlingCardView() {
        return handlingCardView;
    }

    /**
     * Only stores the reference, with no check that the card is a child; null means no card is
     * handled.
     */
    public void setHandlingCardView(CardView cardView) {
        handlingCardView = cardView;
    }
}
