package com.xiaopo.flying.sticker;

import android.content.res.Resources;
import android.os.Environment;

import java.io.File;

public class StickerUtils {

    /**
     * Works without a Context because it reads the system display metrics; at density 2.0, 12 dp
     * gives 24 px.
     */
    public static int convertDpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The folder saved logos go to and the saved-work screen lists: Pictures/name.
     */
    public static String getFolderName(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name).getAbsolutePath();
    }
}
