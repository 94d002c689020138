/*
 * Covers the saved-work grid, the image viewer and the logo picker. The saved-work test puts a
 * real file in the folder the app saves to and watches the grid load it off the main thread. It
 * then deletes the file from the viewer and checks that the grid reloads empty once the viewer's
 * result comes back. The picker tests read the catalogue that MainActivity writes, check that a
 * pick comes back as the activity result, and check that recreation keeps the existing fragment.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.StickerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SavedWorkAndPickerTest {

    /**
     * Idles first, then polls every 20 ms for up to five seconds. It never asserts, so callers
     * check the condition themselves afterwards.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Collects RecyclerViews depth first in layout order and does not look inside a RecyclerView
     * it has already found.
     */
    private static void collectLists(View view, ArrayList<RecyclerView> lists) {
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    @Test
    public void savedLogosListedViewedAndDeleted() throws Exception {
        File folder = new File(StickerUtils.getFolderName("GamingLogo"));
        folder.mkdirs();
        File logo = new File(folder, "logo1.png");
        // An empty file is enough for the grid to list it.
        new FileOutputStream(logo).close();

        SavedWorkActivity activity = Robolectric.buildActivity(SavedWorkActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.savedItemList);
        View notFound = activity.findViewById(R.id.tvNotFound);
        // Waits for both the adapter's data and laid-out children, since the first child is
        // clicked below.
        idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, notFound.getVisibility());

        list.getChildAt(0).findViewById(R.id.item_image_view).performClick();
        // The viewer is started for result, with the file's absolute path under ImgUrl.
        Intent view = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ViewImageActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(logo.getAbsolutePath(), view.getStringExtra("ImgUrl"));

        // The viewer built from that intent deletes the file, reports RESULT_OK and finishes.
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, view).setup().get();
        viewer.findViewById(R.id.deleteImage).performClick();
        assertFalse(logo.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertTrue(viewer.isFinishing());

        shadowOf(activity).receiveResult(view, Activity.RESULT_OK, null);
        // the folder is read again off the main thread; the grid's list changes only when the
        // reload is delivered
        Thread.sleep(300);
        assertEquals(1, list.getAdapter().getItemCount());
        // Idling delivers the reload: the list becomes empty and the not-found view shows.
        idleUntil(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, notFound.getVisibility());
    }

    @Test
    public void logoPickerShowsCatalogueAndReturnsPick() {
        // Starting MainActivity fills the catalogue that the picker lists.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<EsportsLogoActivity> controller = Robolectric.buildActivity(EsportsLogoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        EsportsLogoActivity activity = controller.get();
        ArrayList<RecyclerView> rows = new ArrayList<>();
        collectLists(activity.findViewById(R.id.fragment_container), rows);
        // One list per category; the first list holds two logos.
        assertEquals(2, rows.size());
        assertEquals(2, rows.get(0).getAdapter().getItemCount());

        // Tapping the first logo returns RESULT_OK with an asset path under esportslogo and
        // finishes the picker.
        rows.get(0).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra(EsportsLogoActivity.IMAGE_PATH);
        assertTrue(path.startsWith(GlideHelper.ASSET_PREFIX + "esportslogo/"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoPickerKeepsItsFragmentWhenRecreated() {
        ActivityController<EsportsLogoActivity> controller = Robolectric.buildActivity(EsportsLogoActivity.class).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Bundle marker = new Bundle();
        marker.putBoolean("restored", true);
        // The arguments act as a marker: if recreation kept this fragment rather than adding a
        // fresh one, they are still there and only one fragment is present.
        fragment.setArguments(marker);

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment restored = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(restored.getArguments());
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
