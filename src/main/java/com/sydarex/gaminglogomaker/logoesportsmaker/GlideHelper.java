package com.sydarex.gaminglogomaker.logoesportsmaker;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class GlideHelper {

  public static final String ASSET_PREFIX = "assets://";
  public static final String DRAWABLE_PREFIX = "drawable://";

  /**
   * @param path      File path / URL / Drawable Path (@see DRAWABLE_PREFIX) / Asset Path (@see that start with ASSET_PREFIX)
   */
  public static void loadImageWithGlide(Context context, ImageView imageView, String path) {


    // Null or one-character paths are ignored, and the ImageView keeps its current image.
    if (path != null && path.length() > 1) {

      if (path.startsWith("http://") || path.startsWith("https://")) {
        Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transition(withCrossFade()).into(imageView);
      } else {
        if (path.startsWith(DRAWABLE_PREFIX)) {
          try {
            int resourceID = Integer.parseInt(path.substring(DRAWABLE_PREFIX.length()));
            Glide.with(context).load(resourceID).transition(withCrossFade()).into(imageView);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (path.startsWith(ASSET_PREFIX)) {
          String uri = path.substring(ASSET_PREFIX.length());
          // Each asset load gets a signature from the current time, so every call misses Glide's
          // memory and disk caches and reads the asset again.
          Glide.with(context).load(Uri.parse("file:///android_asset/" + uri)).transition(withCrossFade()).signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))).into(imageView);
        } else {
          Glide.with(context).load(new File(path)).transition(withCrossFade()).into(imageView);
        }
      }

    }
  }

  /**
   * @param path File path / URL / Drawable Path (@see DRAWABLE_PREFIX) / Asset Path (@see that start with ASSET_PREFIX)
   */
  public static Object getGlideUri(String path) {
    // Null or one-character input is returned unchanged.
    Object uri = path;
    if (path != null && path.length() > 1) {

      if (path.startsWith("http://") || path.startsWith("https://")) {
        uri = path;
      } else {
        if (path.startsWith(DRAWABLE_PREFIX)) {
          // Unlike in loadImageWithGlide, a non-numeric drawable suffix is not caught here, so
          // NumberFormatException reaches the caller.
          uri = Integer.parseInt(path.substring(DRAWABLE_PREFIX.length()));
        } else if (path.startsWith(ASSET_PREFIX)) {
          uri = Uri.parse("file:///android_asset/" + path.substring(ASSET_PREFIX.length()));
        } else {
          uri = new File(path);
        }
      }
    }
    return uri;
  }


  /**
   * Returns null when decoding fails or the source is missing. A null path throws at the first
   * startsWith, and URLs fall through to decodeFile as if they were file paths.
   */
  public static Bitmap decodePNGImage(Context context, String path) {
    Bitmap bitmap = null;
    if (path.startsWith(DRAWABLE_PREFIX)) {
      try {
        int resourceID = Integer.parseInt(path.substring(DRAWABLE_PREFIX.length()));
        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (path.startsWith(ASSET_PREFIX)) {
      String uri = path.substring(ASSET_PREFIX.length());
      // try-with-resources closes the asset stream whether or not decoding succeeds.
      try (InputStream inputStream = context.getAssets().open(uri)) {
        bitmap = BitmapFactory.decodeStream(inputStream);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      bitmap = BitmapFactory.decodeFile(path);
    }
    return bitmap;
  }

  public interface onLoadByGlide {
    public void onBitmap(Bitmap bitmap);
  }

}
