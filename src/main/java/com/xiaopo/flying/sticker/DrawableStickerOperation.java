/*
 * Static helpers that apply one edit to a StickerView's current sticker. Most follow the same
 * steps: check the view holds stickers, check the current sticker's type, change it, then call
 * replace and invalidate. Most helpers act only on DrawableSticker; alpha and the three rotations
 * also accept TextSticker. Stroke helpers pass back the other stored stroke value, and shadow
 * helpers edit the sticker's stored Shadow before applying it again.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;

public class DrawableStickerOperation {

    /**
     * Has no sticker-count check. instanceof is false for null, so a missing current sticker does
     * nothing. position must be a valid index into DrawableSticker's shape list (0 to 6).
     */
    public static void convertShape(StickerView stickerView, int position) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker instanceof DrawableSticker) {
            DrawableSticker ds = (DrawableSticker)sticker;
            ds.convertToShape(position);
            stickerView.replace(ds);
            // invalidate schedules a redraw so the change becomes visible.
            stickerView.invalidate();
        }
    }

    public static void setForegroundColor(StickerView stickerView, int color) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof DrawableSticker) {
                DrawableSticker ds = (DrawableSticker)sticker;
                // The foreground, background and combination helpers share the drawable's single
                // color filter, so each call replaces the previous one. SRC_ATOP covers every
                // visible pixel with the color and keeps the sticker's transparency.
                ds.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                stickerView.replace(ds);
                stickerView.invalidate();
            }
        }
    }

    public static void setBackgroundColor(StickerView stickerView, int color) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof DrawableSticker) {
                DrawableSticker ds = (DrawableSticker)sticker;
                // OVERLAY blends the color with the existing pixels, keeping light and dark areas,
                // instead of covering them.
                ds.setColorFilter(color, PorterDuff.Mode.OVERLAY);
                stickerView.replace(ds);
                stickerView.invalidate();
            }
        }
    }

    public static void setCombinationColor(StickerView stickerView, int colorValue) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof DrawableSticker) {
                DrawableSticker ds = (DrawableSticker)sticker;
                // MULTIPLY scales each channel by the color: white areas take the color and black
                // areas stay black.
                ds.setColorFilter(colorValue, PorterDuff.Mode.MULTIPLY);
                stickerView.replace(ds);
                stickerView.invalidate();
            }
        }
    }

    public static void setAlpha(StickerView stickerView, int alpha) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            // The alpha range is 0 to 255, with 255 as DrawableSticker's default.
            if (sticker instanceof TextSticker || sticker instanceof DrawableSticker) {
                sticker.setAlpha(alpha);
                stickerView.replace(sticker);
                stickerView.invalidate();
            }
        }
    }

    public static void setGradient(StickerView stickerView, int[] gradientColors) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof DrawableSticker) {
                DrawableSticker ds = (DrawableSticker)sticker;
                // The gradient is built from the original drawable, so earlier bitmap effects and
                // the color filter are discarded.
                ds.setGradient(gradientColors);
                stickerView.replace(ds);
                stickerView.invalidate();
            }
        }
    }

    public static void setTexture(StickerView stickerView, Bitmap texture) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof DrawableSticker) {
                DrawableSticker ds = (DrawableSticker)sticker;
                ds.setTexture(texture);
                stickerView.replace(ds);
                stickerView.invalidate();
            }
        }
    }

    // Not implemented
    public static void setMask(StickerView stickerView, Bitmap resourceMask) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof DrawableSticker) {
                DrawableSticker ds = (DrawableSticker)sticker;
                ds.setMask(resourceMask);
                stickerView.replace(ds);
                stickerView.invalidate();
            }
        }
    }

    public static void setDrawableStrokeColor(StickerView stickerView, int color) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof DrawableSticker) {
                DrawableSticker ds = (DrawableSticker)sticker;
                // Reuses the stored width. Because that width starts at 0, a color chosen before
                // any width shows no visible stroke until setDrawableStrokeWidth runs.
                ds.setStroke(color, ds.getDrawableStrokeWidth());
                stickerView.replace(ds);
                stickerView.invalidate();
            }
        }
    }

    public static void setDrawableStrokeWidth(StickerView stickerView, int width) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof DrawableSticker) {
                DrawableSticker ds = (DrawableSticker)sticker;
                ds.setStroke(ds.getDrawableStrokeColor(), width);
                stickerView.replace(ds);
                stickerView.invalidate();
            }
        }
    }

    public static void setDrawableShadow(StickerView stickerView, Shadow shadowLayer) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof DrawableSticker) {
                DrawableSticker ds = (DrawableSticker)sticker;
                ds.setShadow(shadowLayer);
                stickerView.replace(ds);
                stickerView.invalidate();
            }
        }
    }

    public static void setDrawableShadowColor(StickerView stickerView, int color) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof DrawableSticker) {
                DrawableSticker ds = (DrawableSticker)sticker;
                // Changes the sticker's own Shadow object, then setShadow re-renders it from the
                // original with the new color.
                Shadow shadowLayer = ds.getShadowLayer();
                shadowLayer.setShadowColor(color);
                ds.setShadow(shadowLayer);
                stickerView.replace(ds);
                stickerView.invalidate();
            }
        }
    }

    public static void setDrawableShadowRadius(StickerView stickerView, int radius) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof DrawableSticker) {
                DrawableSticker ds = (DrawableSticker)sticker;
                Shadow shadowLayer = ds.getShadowLayer();
                shadowLayer.setShadowRadius(radius);
                ds.setShadow(shadowLayer);
                stickerView.replace(ds);
                stickerView.invalidate();
            }
        }
    }

    public static void setRotationX(StickerView stickerView, float rotateX) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker || sticker instanceof DrawableSticker) {
                // The angle is only stored on the sticker; DrawableSticker.draw uses it through
                // the Camera only when isRotatable() is true.
                sticker.setRotateX(rotateX);
                stickerView.replace(sticker);
                stickerView.invalidate();
            }
        }
    }

    public static void setRotationY(StickerView stickerView, float rotateY) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker || sticker instanceof DrawableSticker) {
                sticker.setRotateY(rotateY);
                stickerView.replace(sticker);
                stickerView.invalidate();
            }
        }
    }

    public static void setRotationZ(StickerView stickerView, float rotateZ) {
        if (stickerView.getStickerCount() > 0) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker || sticker instanceof DrawableSticker) {
                sticker.setRotateZ(rotateZ);
                stickerView.replace(sticker);
                stickerView.invalidate();
            }
        }
    }
}
