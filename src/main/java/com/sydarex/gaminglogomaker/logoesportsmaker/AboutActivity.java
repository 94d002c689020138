/*
 * Shows the app name and build version in one centred TextView built in code, with no layout file.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(20);
        // The second line reads "Version", the version name, then the version code in brackets,
        // both taken from the generated BuildConfig.
        textView.setText(getString(R.string.app_name) + "\nVersion " + BuildConfig.VERSION_NAME
                + " (" + BuildConfig.VERSION_CODE + ")");
        setContentView(textView);
    }
}
