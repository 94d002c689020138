package com.xiaopo.flying.stylegenerator;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Shader;

import com.google.gson.Gson;
import com.xiaopo.flying.sticker.Emboss;
import com.xiaopo.flying.sticker.Shadow;

/** The container use for holding all things which help you to generate your text style
 */
public class TextStyle {

  /**
   * basic
   */
  private int color;
  private String typefacePath;
  /**
   * Stroke width starts at 0, so this black colour has no visible effect until setStroke is
   * called.
   */
  private int strokeColor = Color.BLACK;
  private float strokeWidth;

  /**
   * advanced
   */
  private Shadow shadow;
  /**
   * Native graphics objects, left out of the JSON; TextSticker rebuilds the filter from emboss or
   * the blur values.
   */
  private transient MaskFilter maskFilter;
  private transient Shader shader;
  private Emboss emboss;

  private BlurMaskFilter.Blur blurMaskStyle;
  /**
   * Only a default for the getter; maskFilter stays null until setBlur is called.
   */
  private float blurMaskRadius = 1;

  public TextStyle(int color) {
    //basic
    this.color = color;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public String getTypefacePath() {
    return typefacePath;
  }

  public void setTypefacePath(String typefacePath) {
    this.typefacePath = typefacePath;
  }

  public void setStroke(float width, int color) {
    this.strokeWidth = width;
    this.strokeColor = color;
  }

  public int getStrokeColor() {
    return strokeColor;
  }

  public float getStrokeWidth() {
    return strokeWidth;
  }

  public Shadow getShadow() {
    return shadow;
  }

  public void setShadow(Shadow shadow) {
    this.shadow = shadow;
  }

  public MaskFilter getMaskFilter() {
    return maskFilter;
  }

  public void setMaskFilter(MaskFilter maskFilter) {
    this.maskFilter = maskFilter;
  }

  public Shader getShader() {
    return shader;
  }

  public void setShader(Shader shader) {
    this.shader = shader;
  }

  public Emboss getEmboss() {
    return emboss;
  }

  public void setEmboss(Emboss emboss) {
    this.emboss = emboss;
    // This replaces any mask filter set earlier, including a blur. Whichever of setEmboss or
    // setBlur runs last decides the filter.
    this.maskFilter =
        new EmbossMaskFilter(emboss.getDirections(), emboss.getAmbient(), emboss.getSpecular(),
            emboss.getBlurRadius());
  }

  public void setBlur(float radius, BlurMaskFilter.Blur blurStyle) {
    this.blurMaskStyle = blurStyle;
    this.blurMaskRadius = radius;
    // This replaces any emboss filter set earlier. The radius and style are also kept so they can
    // be read back.
    this.maskFilter = new BlurMaskFilter(radius, blurStyle);
  }

  public BlurMaskFilter.Blur getBlurMaskStyle() {
    return blurMaskStyle;
  }

  public float getBlurMaskRadius() {
    return blurMaskRadius;
  }

  /**
   * json
   */
  public static String serializeToJson(TextStyle textStyle) {
    Gson gson = new Gson();
    // Gson reads the fields by reflection, so renaming a field changes the JSON keys and breaks
    // reading older strings. The transient mask filter and shader are not written.
    return gson.toJson(textStyle);
  }

  public static TextStyle deserializeFromJson(String json) {
    Gson gson = new Gson();
    // TextStyle has no no-argument constructor, so field initialisers do not run. Keys missing
    // from the JSON leave 0 or null, not the black stroke or radius 1.
    return gson.fromJson(json, TextStyle.class);
  }
}
