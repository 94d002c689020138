// Stand-in for the Google Mobile Ads SDK (a helper of the stand-ins, not an SDK class): the plain labelled "Test ad" box.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public final class TestAdScreen {

    public static TextView label(Context context) {
        TextView label = new TextView(context);
        label.setText("Test ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.LTGRAY);
        box.setStroke(2, Color.DKGRAY);
        label.setBackground(box);
        return label;
    }
}
