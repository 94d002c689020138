package com.sydarex.gaminglogomaker.logoesportsmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the app" like a launcher would: resolves the LAUNCHER activity from the manifest, runs it
 * through create/start/resume, renders it with real (native) graphics and writes a PNG.
 * Not matched by surefire's default includes (*Test), so plain `mvn test` skips it. Run with:
 *   mvn -q test -Dtest=RunApp [-Dscreenshot=/path/out.png] [-Dqualifiers=w411dp-h891dp-xxhdpi]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
  @Test
  public void launch() throws Exception {
    String q = System.getProperty("qualifiers");
    // Qualifiers must be set before the activity is built so its resources resolve for them.
    if (q != null && !q.isEmpty()) RuntimeEnvironment.setQualifiers(q);
    Context ctx = RuntimeEnvironment.getApplication();
    // Null when the manifest declares no LAUNCHER activity, and the next line then fails.
    Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
    Class<? extends Activity> cls =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity a = Robolectric.buildActivity(cls, launch).setup().get();
    // Also runs tasks delayed up to 500 ms, so delayed posts land before rendering.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    View root = a.getWindow().getDecorView();
    // The decor view is laid out by setup(); a zero size would make createBitmap throw.
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    File out = new File(System.getProperty("screenshot", "target/app-screen.png")).getAbsoluteFile();
    try (FileOutputStream os = new FileOutputStream(out)) {
      // PNG is lossless, so the quality value has no effect.
      bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("Started " + cls.getName() + " -> screenshot " + out + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
  }
}
