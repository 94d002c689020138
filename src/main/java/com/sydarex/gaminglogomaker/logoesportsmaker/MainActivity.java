/*
 * Sets up the home screen: a toolbar, a shadowed polygon image, a sliding left drawer whose rows
 * open rating, sharing, more apps, privacy and about actions, and a native ad. After onCreate
 * returns, a posted task fills the database from the bundled esportslogo asset folders if it holds
 * no data yet. Buttons open the editor directly, or open the saved-work screen once the storage
 * write permission is granted under request code 100. Back closes the drawer when it is open and
 * otherwise shows the exit dialog.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andprogram.slidingrootnav.SlidingRootNav;
import com.andprogram.slidingrootnav.SlidingRootNavBuilder;
import com.andprogram.slidingrootnav.menu.DrawerAdapter;
import com.andprogram.slidingrootnav.menu.DrawerItem;
import com.andprogram.slidingrootnav.menu.SimpleItem;
import com.andprogram.slidingrootnav.menu.SpaceItem;
import com.andprogram.views.PolygonImageView;

import java.io.IOException;
import java.util.Arrays;

public class MainActivity extends AdBasedActivity {

    private SlidingRootNav slidingRootNav;
    /**
     * Position is the row index in adapterTop: 0 rate, 1 share, 2 more apps, 3 privacy, 5 about;
     * index 4 is the spacer, which matches no case and only closes the menu.
     */
    public DrawerAdapter.OnItemSelectedListener itemSelectedListener = new DrawerAdapter.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int position) {
            switch (position) {
                case 0:
                    promotionalAppView();
                    break;
                case 1:
                    shareAppUrl();
                    break;
                case 2:
                    moreApps("Mobile+Locks");
                    break;
                case 3:
                    openPrivacyPolicy();
                    break;
                case 5:
                    startActivity(new Intent(getActivityContext(), AboutActivity.class));
                    break;
            }
            // Runs after every position, including unmatched ones, so any tap closes the drawer.
            slidingRootNav.closeMenu();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        PolygonImageView polygonImageView = findViewById(R.id.polygon);
        polygonImageView.addShadowResource(10, 0F, 12.5F, R.color.colorPrimaryDark);

        // slidingRootNav must exist before the drawer listener or onBackPressed use it; passing
        // savedInstanceState lets the builder restore the drawer across recreation.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(false)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer)
                .inject();

        // Row order fixes the positions the listener switches on, so inserting or moving a row
        // shifts every later case.
        DrawerAdapter adapterTop = new DrawerAdapter(Arrays.asList(
                createItemFor(0, R.drawable.ic_baseline_star_rate_24, "Rate "),
                createItemFor(1, R.drawable.ic_baseline_share_dark_24, "Share"),
                createItemFor(2, R.drawable.ic_baseline_apps_24, "More "),
                createItemFor(2, R.drawable.ic_user_privacy, "Privacy "),
                new SpaceItem(48),
                createItemFor(5, R.drawable.ic_baseline_info_24, "About ")));

        adapterTop.setListener(itemSelectedListener);

        RecyclerView recyclerViewTop = findViewById(R.id.list);
        recyclerViewTop.setNestedScrollingEnabled(false);
        recyclerViewTop.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewTop.setAdapter(adapterTop);


        // Posting defers the asset scan until after onCreate returns, but it still runs on the
        // main thread, because a Handler created with no arguments uses the current thread's
        // looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                copyDataToDatabase();
            }
        });

        LinearLayout adContainer = this.findViewById(R.id.adContainer);
        AdNativeManager.showNativeAd(this, adContainer, getString(R.string.admob_app_native), false);
    }

    /**
     * Fills the database once, and nothing is scanned if hasData reports rows. Each file under
     * esportslogo/<category>/ becomes one row with its category, type esportslogo and a paid flag
     * set when the path contains a dollar sign, so esportslogo/Neon/a$.png is paid and
     * esportslogo/Neon/a.png is not. An IOException stops the scan and leaves the rows already
     * added; the handler is closed afterwards either way.
     */
    private void copyDataToDatabase() {
        DatabaseHandler databaseHandler = new DatabaseHandler(this);
        if (!databaseHandler.hasData()) {
            try {
                String[] categories = getAssets().list("esportslogo");
                for (int i = 0; i < categories.length; i++) {
                    String category = categories[i];
                    String[] photos = getAssets().list("esportslogo/" + category);
                    for (int j = 0; j < photos.length; j++) {
                        String photo = photos[j];
                        String imPath = "esportslogo/" + category + "/" + photo;
                        boolean isPaid = imPath.contains("$");
                        AssetsContent assetsContent = new AssetsContent(imPath, isPaid);
                        assetsContent.setCategory(category);
                        assetsContent.setType("esportslogo");
                        databaseHandler.addData(assetsContent);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        databaseHandler.close();
    }

    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.createLogo:
                startActivity(new Intent(this, EditorActivity.class));
                break;
            case R.id.myEditing:
                // Request code 100 is matched in onPermissionGranted, which opens the saved-work
                // screen only after the grant.
                askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
                break;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        if (requestCode == 100) {
            startActivity(new Intent(this, SavedWorkActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so back reaches the exit dialog only when the drawer is
        // shut.
        if (slidingRootNav.isMenuOpened()) {
            slidingRootNav.closeMenu();
        } else {
            showAppExitDialog();
        }
    }

    /**
     * Builds one drawer row with the given icon and title, tinted from the theme's primary colors
     * and set in the Montserrat Medium asset font, which is loaded from assets again on each call.
     */
    private DrawerItem createItemFor(int type, int iconItem, String titleItem) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/gaming/Montserrat-Medium.ttf");
        return new SimpleItem(ContextCompat.getDrawable(this, iconItem),
                titleItem)
                .withIconTint(getResources().getColor(R.color.colorPrimaryDark))
                .withTextTint(getResources().getColor(R.color.colorPrimary))
                .withSelectedIconTint(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextTint(getResources().getColor(R.color.colorPrimaryDark))
                .withTypeface(typeface);
    }
}
