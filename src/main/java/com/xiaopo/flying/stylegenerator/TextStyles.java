/*
 * Builds preset TextStyle objects for the style picker. Each factory method creates a fresh
 * TextStyle with a color, an asset font path and one or more effects: stroke, shadow, emboss, blur
 * or shader. getTextStyles gathers ten of them in a fixed order. Styles that use bitmap tiles need
 * a Context to decode drawable resources.
 */
package com.xiaopo.flying.stylegenerator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;

import com.xiaopo.flying.sticker.Emboss;
import com.xiaopo.flying.sticker.R;
import com.xiaopo.flying.sticker.Shadow;

import java.util.ArrayList;

public class TextStyles {

  public static TextStyle STYLE_STROKE() {
    TextStyle textStyle = new TextStyle(Color.WHITE);
    textStyle.setTypefacePath("fonts/gaming/AldotheApache.ttf");
    //stroke
    textStyle.setStroke(10, Color.BLACK);
    return textStyle;
  }

  public static TextStyle STYLE_SHADOW() {
    TextStyle textStyle = new TextStyle(Color.BLACK);
    textStyle.setTypefacePath("fonts/gaming/BarbInk.ttf");
    //shadow
    textStyle.setShadow(new Shadow(5, 0, 10, Color.BLACK));
    return textStyle;
  }

  /**
   * setEmboss builds the EmbossMaskFilter at once, so this style's effect is stored as the mask
   * filter as well as the Emboss values.
   */
  public static TextStyle STYLE_EMBOSS() {
    TextStyle textStyle = new TextStyle(Color.RED);
    textStyle.setTypefacePath("fonts/gaming/Debrosee-ALPnL.ttf");
    textStyle.setEmboss(
        new Emboss(new float[] { 1, 5, 1 }, 0.6f, 11, 7.2f));
    return textStyle;
  }

  /**
   * Same emboss path as STYLE_EMBOSS, with a different light direction and different parameters.
   */
  public static TextStyle STYLE_DBOSS() {
    TextStyle textStyle = new TextStyle(Color.GREEN);
    textStyle.setTypefacePath("fonts/gaming/SPACEARE.TTF");
    textStyle.setEmboss(
        new Emboss(new float[] { 0, -1, 0.5f }, 0.6f, 15, 1));
    return textStyle;
  }

  public static TextStyle STYLE_RAINBOW() {
    TextStyle textStyle = new TextStyle(Color.GREEN);
    textStyle.setTypefacePath("fonts/gaming/BLKCHCRY.TTF");
    textStyle.setShader(getRainbowShader());
    return textStyle;
  }

  /**
   * Builds a new gradient on each call, so styles never share one Shader instance.
   */
  public static Shader getRainbowShader() {
    int[] rainbow = new int[] {
        Color.parseColor("#bf0c43"), Color.parseColor("#f9ba15"), Color.parseColor("#8eac00"),
        Color.parseColor("#127a97"), Color.parseColor("#452b72")
    };

    Shader shader;
    // With null positions, the five colors are spaced evenly along a vertical line from y 0 to y
    // 200. MIRROR reflects the ramp beyond both ends instead of clamping it.
    shader = new LinearGradient(0, 0, 0, 200, rainbow, null, Shader.TileMode.MIRROR);
    Matrix matrix = new Matrix();
    // Rotating 90 degrees about the origin moves the end point (0, 200) to (-200, 0). The colors
    // then change along x, across the text, and mirror every 200 px.
    matrix.setRotate(90);
    shader.setLocalMatrix(matrix);
    return shader;
  }

  /**
   * An OUTER blur of radius 10 draws the blur only outside the glyph shapes, which gives the glow.
   */
  public static TextStyle STYLE_GLOW() {
    TextStyle textStyle = new TextStyle(Color.MAGENTA);
    textStyle.setTypefacePath("fonts/gaming/neon.ttf");

    //glow
    textStyle.setBlur(10, BlurMaskFilter.Blur.OUTER);
    return textStyle;
  }

  /**
   * The tile shader takes over the fill when the text is painted.
   */
  public static TextStyle STYLE_CHEETAH(Context context) {
    TextStyle textStyle = new TextStyle(Color.MAGENTA);
    textStyle.setTypefacePath("fonts/gaming/yoshisst.ttf");
    textStyle.setShader(getBitmapShader(context, R.drawable.cheetah_tile));
    return textStyle;
  }

  public static TextStyle STYLE_GRASS(Context context) {
    TextStyle textStyle = new TextStyle(Color.MAGENTA);
    textStyle.setStroke(10, Color.parseColor("#FFEB3B"));
    textStyle.setTypefacePath("fonts/gaming/Eordeoghlakat.ttf");
    textStyle.setShader(getBitmapShader(context, R.drawable.grass_tile));
    return textStyle;
  }

  public static TextStyle STYLE_WOOD(Context context) {
    TextStyle textStyle = new TextStyle(Color.MAGENTA);
    textStyle.setTypefacePath("fonts/gaming/palamecia titling.ttf");
    textStyle.setShadow(new Shadow(8, 0, 8, Color.BLACK));
    textStyle.setShader(getBitmapShader(context, R.drawable.wood_tile));
    return textStyle;
  }

  public static TextStyle STYLE_ZEBRA() {
    TextStyle textStyle = new TextStyle(Color.RED);
    textStyle.setTypefacePath("fonts/gaming/Zebra.ttf");
    textStyle.setStroke(8, Color.BLACK);
    textStyle.setShadow(new Shadow(8, 0, 8, Color.BLACK));
    return textStyle;
  }

  /**
   * Decodes a new bitmap on every call. The shader repeats it at its decoded size in both
   * directions.
   */
  public static Shader getBitmapShader(Context context, int tileRes) {

    Bitmap tile = BitmapFactory.decodeResource(context.getResources(), tileRes);
    return new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
  }

  /**
   * The order of this list sets each style's position in the picker. Each call creates new
   * TextStyle, Shader and Bitmap objects.
   */
  public static ArrayList<TextStyle> getTextStyles(Context context) {
    ArrayList<TextStyle> textStyles = new ArrayList<>();
    textStyles.add(STYLE_STROKE());
    textStyles.add(STYLE_SHADOW());
    textStyles.add(STYLE_EMBOSS());
    textStyles.add(STYLE_DBOSS());
    textStyles.add(STYLE_RAINBOW());
    textStyles.add(STYLE_GLOW());
    textStyles.add(STYLE_CHEETAH(context));
    textStyles.add(STYLE_ZEBRA());
    textStyles.add(STYLE_GRASS(context));
    textStyles.add(STYLE_WOOD(context));
    return textStyles;
  }
}
