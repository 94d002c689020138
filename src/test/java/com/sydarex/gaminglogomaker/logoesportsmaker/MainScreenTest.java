/*
 * Checks the start screen: each test starts a fresh MainActivity and idles the main looper, then
 * reads views, clicks them and inspects the intents Robolectric records instead of starting other
 * apps. The tests cover the buttons and drawer list, the intents of the drawer entries, and back
 * handling with an open drawer and with the exit dialog. They also cover the catalogue that a
 * first start writes from the assets into DatabaseHandler and does not write again.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.andprogram.slidingrootnav.SlidingRootNav;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during startup before any test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a bound drawer row and returns the next intent the activity started, or null if it
     * started none. The row must already be laid out, or the holder lookup returns null.
     */
    private Intent clickDrawerItem(int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appStartsWithButtonsAndDrawerList() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LogoEsportsMaker);
        assertNotNull(activity.findViewById(R.id.polygon));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.createLogo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myEditing).getVisibility());
        RecyclerView list = activity.findViewById(R.id.list);
        // Six drawer entries; positions 0 to 3 and 5 are checked below.
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void drawerItemsFireTheirIntents() {
        String pkg = activity.getPackageName();
        Intent rate = clickDrawerItem(0);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the store details page for this package.
        assertEquals("market://details?id=" + pkg, rate.getDataString());

        Intent share = clickDrawerItem(1);
        // Share starts a wrapper intent that carries the ACTION_SEND intent in EXTRA_INTENT, whose
        // text ends with the details link.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));

        assertEquals("market://search?q=pub:Mobile+Locks", clickDrawerItem(2).getDataString());
        // Entry 2 searches the store by publisher, and entry 3 opens the privacy policy URL from
        // resources.
        assertEquals(activity.getString(R.string.privacy_policy_url), clickDrawerItem(3).getDataString());

        Intent about = clickDrawerItem(5);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The About screen is built from the same intent; the first child of its content view is a
        // TextView that names the app and its version.
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        TextView text = (TextView) ((ViewGroup) aboutActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("Gaming Logo"));
        assertTrue(text.getText().toString().contains(BuildConfig.VERSION_NAME));
    }

    @Test
    public void backClosesOpenDrawerElseAsksToExit() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicks every image button in the toolbar, which opens the sliding drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The sliding root nav is the first child of the content view.
        SlidingRootNav nav = (SlidingRootNav) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(nav.isMenuOpened());

        // With the drawer open, back only closes it and shows no dialog. A second back asks to
        // exit, and the positive button finishes the activity once the looper idles.
        activity.onBackPressed();
        assertFalse(nav.isMenuOpened());
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartFillsCatalogueFromAssets() {
        DatabaseHandler db = new DatabaseHandler(activity);
        // The scan finds two logo categories and no templates.
        ArrayList<String> categories = db.getCategories("esportslogo");
        assertEquals(2, categories.size());
        assertTrue(categories.contains("Animals") && categories.contains("Warriors"));
        assertTrue(db.getCategories("templates").isEmpty());

        // Animals holds two rows. Asking with true returns only tiger$, the one whose name has a
        // '$', and Warriors has no such row.
        ArrayList<AssetsContent> premium = db.getAssetsContents("esportslogo", "Animals", true);
        assertEquals(1, premium.size());
        assertEquals("esportslogo/Animals/tiger$.png", premium.get(0).getPath());
        assertEquals(2, db.getAssetsContents("esportslogo", "Animals", false).size());
        assertTrue(db.getAssetsContents("esportslogo", "Warriors", true).isEmpty());
        db.close();
    }

    @Test
    public void catalogueIsNotScannedAgainOnceFilled() {
        DatabaseHandler db = new DatabaseHandler(activity);
        // Removing the knight row leaves one Warriors row. It is still one after a second
        // MainActivity start, so that start did not refill the table from the assets.
        db.getWritableDatabase().delete("contents_data", "content_path=?", new String[]{"esportslogo/Warriors/knight.png"});

        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, db.getAssetsContents("esportslogo", "Warriors", false).size());
        db.close();
    }

    @Test
    public void createLogoOpensEditor() {
        activity.findViewById(R.id.createLogo).performClick();
        // Create Logo starts the editor.
        assertEquals(EditorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myEditingOpensSavedWorkOnceStorageIsHeld() {
        // Android 11+ needs no storage permission: the screen opens at once.
        activity.findViewById(R.id.myEditing).performClick();
        assertEquals(SavedWorkActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
