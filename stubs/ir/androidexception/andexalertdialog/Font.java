// Stand-in for AndExAlertDialog: the dialog's typeface, named by a system font family.
package ir.androidexception.andexalertdialog;

import android.graphics.Typeface;

public enum Font {
    /**
     * Draws system sans-serif, not Comfortaa.
     */
    COMFORTAA("sans-serif");

    final String family;

    Font(String family) {
        this.family = family;
    }

    Typeface typeface() {
        return Typeface.create(family, Typeface.NORMAL);
    }
}
