/*
 * Base activity for the app's screens: onCreate prepares a banner manager, and subclasses call the
 * other helpers when they need them. Permissions go from askForPermission through the system
 * result callback to the onPermissionGranted hook, so a subclass overrides only the hook and
 * switches on its request code. The store, share and privacy helpers each start an outside
 * activity by intent.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Base of the app's screens: banner ads, runtime permissions, the exit dialog, the drawer's store,
 * share and privacy links, and small asset and colour helpers.
 */
public class AdBasedActivity extends AppCompatActivity {

    private static final String STORE_URL = "https://play.google.com/store/";

    /**
     * Set in onCreate, so a subclass can use it only after calling super.onCreate.
     */
    protected AdBannerManager adBannerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adBannerManager = new AdBannerManager(this);
    }

    public Activity getActivityContext() {
        return this;
    }

    /**
     * Calls onPermissionGranted(requestCode) at once when the permission is held, else after the
     * user grants it. WRITE_EXTERNAL_STORAGE counts as held from Android 11 on: the app writes only
     * its own pictures there.
     */
    public void askForPermission(String permission, int requestCode) {
        if ((Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since askForPermission asks for one permission at a time;
        // a denial, or a cancelled request with empty results, calls nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        }
    }

    /**
     * Hook for subclasses; the request code passed to askForPermission comes back here, so one
     * override can serve several requests.
     */
    public void onPermissionGranted(int requestCode) {
    }

    public void showAppExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes only this activity; other activities on the back stack stay.
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public void promotionalAppView() {
        openStore("details?id=" + getPackageName());
    }

    public void moreApps(String publisher) {
        openStore("search?q=pub:" + publisher);
    }

    /** Opens the store app at the given market:// query. */
    private void openStore(String marketQuery) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketQuery)));
    }

    public void shareAppUrl() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The text is STORE_URL plus "apps/details?id=" and the package name, the same page
        // promotionalAppView opens in the store app.
        intent.putExtra(Intent.EXTRA_TEXT, STORE_URL + "apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void openPrivacyPolicy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
    }

    public ArrayList<String> getItemListFromAssets(String folder) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // getAssets().list gives the entry names inside the folder, not full paths; an
            // IOException leaves the list empty after the stack trace.
            Collections.addAll(list, getAssets().list(folder));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    public int color(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public void showDebugLogMessage(String message) {
        if (BuildConfig.DEBUG) {
            // The tag is the runtime class name, so each subclass logs under its own name; release
            // builds log nothing.
            Log.d(getClass().getSimpleName(), message);
        }
    }
}
