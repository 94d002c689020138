package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows the image at extra "ImgUrl". For a saved logo (extra "isWork") the file can be deleted;
 * the screen then returns RESULT_OK so the caller reloads its list.
 */
public class ViewImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        // Read once and kept final, so the click handler deletes the same file that is shown.
        final String path = getIntent().getStringExtra("ImgUrl");
        GlideHelper.loadImageWithGlide(this, (ImageView) findViewById(R.id.viewImage), path);

        View deleteButton = findViewById(R.id.deleteImage);
        // Without the isWork extra the delete button is hidden, so only saved logos can be removed
        // here.
        if (getIntent().getBooleanExtra("isWork", false)) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new File(path).delete();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }
}
