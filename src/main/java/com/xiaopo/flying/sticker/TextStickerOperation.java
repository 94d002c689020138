/*
 * Applies style edits to whichever sticker a StickerView has selected, changing text, background
 * rectangle, shadow, stroke, mask-filter and layout properties. Each static method takes the same
 * path: do nothing when the view holds no stickers, fetch getCurrentSticker, check its type,
 * mutate that object, then in most cases hand it back through replace and call invalidate to
 * redraw. A sticker of the wrong type, or no selection at all, leads to showError instead. Edits
 * to layout properties and to the background rectangle are followed by resizeText before replace.
 * The emboss, blur and text-style methods also switch the whole view to a software layer before
 * any check.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;

import com.xiaopo.flying.stylegenerator.TextStyle;

/**
 * Has no fields, and each helper reads and writes only the StickerView it is given and that view's
 * current sticker, so the helpers can be called in any order.
 */
public class TextStickerOperation {

    /**
     * Changes the opacity of the whole selected sticker. This is the only helper that also accepts
     * a DrawableSticker, because setAlpha is called through the base Sticker type. When
     * getCurrentSticker returns null, instanceof is false, so a view with stickers but no
     * selection reaches showError.
     */
    public static void setAlpha(StickerView stickerView,int alpha) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker ||
                    currentSticker instanceof DrawableSticker) {
                currentSticker.setAlpha(alpha);
                // The mutated instance itself is handed back to replace, and invalidate then
                // requests a redraw of the view.
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Sets the background rectangle's width by mutating the drawable returned by
     * getRectangleDrawable in place. resizeText runs after the change and before replace, so the
     * sticker is handed back only after it has been resized with the new background.
     */
    public static void setBackgroundWidth(StickerView stickerView,int width) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).getRectangleDrawable().setWidth(width);
                ((TextSticker) currentSticker).resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }


    /**
     * Same steps as setBackgroundWidth but for the rectangle's height; this helper ends at replace
     * without calling invalidate.
     */
    public static void setBackgroundHeight(StickerView stickerView,int height) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).getRectangleDrawable().setHeight(height);
                ((TextSticker) currentSticker).resizeText();
                stickerView.replace(currentSticker);
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Sets the corner radius of the background rectangle, then resizes the text before replace;
     * like setBackgroundHeight it does not call invalidate.
     */
    public static void setBackgroundRadius(StickerView stickerView,int radius) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).getRectangleDrawable().setRadius(radius);
                ((TextSticker) currentSticker).resizeText();
                stickerView.replace(currentSticker);
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Sets the outline width of the background rectangle (not of the text), then resizes the text
     * before replace.
     */
    public static void setBackgroundStroke(StickerView stickerView,int stroke) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).getRectangleDrawable().setStrokeWidth(stroke);
                ((TextSticker) currentSticker).resizeText();
                stickerView.replace(currentSticker);
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * A solid fill goes through the same setColors call as setTextBackgroundGradient by passing
     * the color twice, for example red becomes {red, red}.
     */
    public static void setTextBackgroundColor(StickerView stickerView,int bgColor) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).getRectangleDrawable().setColors(new int[]{bgColor, bgColor});
                ((TextSticker) currentSticker).resizeText();
                stickerView.replace(currentSticker);
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * The caller's colors array goes straight to setColors; unlike the single-color setters beside
     * it, this one also calls invalidate.
     */
    public static void setTextBackgroundGradient(StickerView stickerView,int[] colors) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).getRectangleDrawable().setColors(colors);
                ((TextSticker) currentSticker).resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * This alpha applies only to the background rectangle drawable, whereas setAlpha changes the
     * opacity of the whole sticker.
     */
    public static void setTextBackgroundAlpha(StickerView stickerView,int alpha) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).getRectangleDrawable().setAlpha(alpha);
                ((TextSticker) currentSticker).resizeText();
                stickerView.replace(currentSticker);
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Sets the outline color of the background rectangle, then resizes the text before replace.
     */
    public static void setBackgroundStrokeColor(StickerView stickerView,int color) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).getRectangleDrawable().setStrokeColor(color);
                ((TextSticker) currentSticker).resizeText();
                stickerView.replace(currentSticker);
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Swaps the text typeface. setShapeDrawable runs after the typeface is set and before
     * resizeText, so both the shape and the resize step act on the new typeface.
     */
    public static void setTypeface(StickerView stickerView,Typeface typeface) {

        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();

            if (currentSticker instanceof TextSticker) {
                // This is a reference comparison: when the same Typeface instance is passed again,
                // the method returns before replace and invalidate. A different instance with the
                // same look still goes through the full update.
                if (((TextSticker) currentSticker).getTypeface() == typeface) {
                    return;
                }
                ((TextSticker) currentSticker).setTypeface(typeface);
                ((TextSticker) currentSticker).setShapeDrawable();
                ((TextSticker) currentSticker).resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Changes only the fill color; no resizeText call follows, and the sticker goes straight back
     * to replace.
     */
    public static void setTextColor(StickerView stickerView,int color) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextColor(color);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * isStroke picks the target: true sets the outline gradient and false sets the fill gradient.
     * Only one of the two changes per call.
     */
    public static void setTextGradient(StickerView stickerView,int[] colors, boolean isStroke) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                if (isStroke) {
                    ((TextSticker) currentSticker).setStrokeGradient(colors);
                } else {
                    ((TextSticker) currentSticker).setGradient(colors);
                }
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Installs a whole Shadow object. The radius, dx, dy and color helpers below then edit the
     * object that getShadowLayer returns.
     */
    public static void setTextShadow(StickerView stickerView,Shadow shadow) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setShadowLayer(shadow);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }


    /**
     * Read-modify-write on the current shadow: only the radius is changed on the object from
     * getShadowLayer. It is then passed back through setShadowLayer, so dx, dy and color keep
     * their earlier values.
     */
    public static void setTextShadowRadius(StickerView stickerView,int radius) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {

                Shadow shadow = ((TextSticker) currentSticker).getShadowLayer();
                shadow.setShadowRadius(radius);
                ((TextSticker) currentSticker).setShadowLayer(shadow);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Same read-modify-write as setTextShadowRadius, changing only the horizontal offset.
     */
    public static void setTextShadowDx(StickerView stickerView,float dx) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                Shadow shadow = ((TextSticker) currentSticker).getShadowLayer();
                shadow.setShadowDx(dx);
                ((TextSticker) currentSticker).setShadowLayer(shadow);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Same read-modify-write as setTextShadowRadius, changing only the vertical offset.
     */
    public static void setTextShadowDy(StickerView stickerView,float dy) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                Shadow shadow = ((TextSticker) currentSticker).getShadowLayer();
                shadow.setShadowDy(dy);
                ((TextSticker) currentSticker).setShadowLayer(shadow);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Same read-modify-write as setTextShadowRadius, changing only the shadow color.
     */
    public static void setTextShadowColor(StickerView stickerView,int color) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                Shadow shadow = ((TextSticker) currentSticker).getShadowLayer();
                shadow.setShadowColor(color);
                ((TextSticker) currentSticker).setShadowLayer(shadow);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * setTextAlign returns the TextSticker itself, which lets resizeText be chained on the same
     * object before replace.
     */
    public static void setTextAlign(StickerView stickerView,Layout.Alignment alignment) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextAlign(alignment)
                        .resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }


    /**
     * Records the arc flag and both angles on the sticker exactly as given, with no conversion or
     * range check. This helper only calls invalidate; it does not call resizeText or replace.
     */
    public static void setTextOnArc(StickerView stickerView,boolean isArcText,float arcStartAngle,float arcSweepAngle) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) currentSticker;
                textSticker.setArcText(isArcText);
                textSticker.setArcStartAngle(arcStartAngle);
                textSticker.setArcSweepAngle(arcSweepAngle);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }


    /**
     * isStroke picks where the bitmap goes: true sets the outline pattern and false sets the fill
     * pattern.
     */
    public static void setPatternText(StickerView stickerView,Bitmap pattern, boolean isStroke) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                if (isStroke) {
                    ((TextSticker) currentSticker).setStrokePatternBitmap(pattern);
                } else {
                    ((TextSticker) currentSticker).setPatternBitmap(pattern);
                }

                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    //无法使用硬件加速
    public static void setTextEmboss(StickerView stickerView,Emboss emboss) {
        // The software layer is set before the sticker-count check, so it stays on even when there
        // is no sticker or the selection is not text.
        stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) currentSticker;
                // Blur is cleared first so that emboss and blur are never both recorded. A null
                // emboss also sets the mask filter to null, which leaves the text with no mask
                // filter.
                textSticker.setBlurMask(null);
                textSticker.setTextEmboss(emboss);
                // The EmbossMaskFilter constructor takes direction, ambient, specular and blur
                // radius in that order, and the Emboss getters are read in the same order.
                textSticker.setTextMaskFilter(emboss == null ? null : new EmbossMaskFilter(emboss.getDirections(),
                        emboss.getAmbient(),
                        emboss.getSpecular(),
                        emboss.getBlurRadius()));

                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }
    //无法使用硬件加速
    public static void setTextBlur(StickerView stickerView,BlurMaskFilter.Blur blurStyle, final float blurRadius) {
        // As in setTextEmboss, the software layer is applied before any check, so it is set even
        // when the call changes nothing else.
        stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                // A non-null style clears any emboss, records the style and radius, and installs a
                // new BlurMaskFilter; for example NORMAL with 8f gives BlurMaskFilter(8f, NORMAL).
                // A null style clears both the recorded blur and the mask filter, and the radius
                // argument is then ignored.
                if (blurStyle != null) {
                    ((TextSticker) currentSticker).setTextEmboss(null);
                    ((TextSticker) currentSticker).setBlurMask(blurStyle);
                    ((TextSticker) currentSticker).setBlurMaskRadius(blurRadius);
                    ((TextSticker) currentSticker).setTextMaskFilter(new BlurMaskFilter(blurRadius, blurStyle));
                } else {
                    ((TextSticker) currentSticker).setBlurMask(null);
                    ((TextSticker) currentSticker).setTextMaskFilter(null);
                }

                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }


    /**
     * isChecked is passed straight through; no resizeText call follows.
     */
    public static void toggleTextUnderline(StickerView stickerView,boolean isChecked) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextUnderline(isChecked);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Bold is set directly from isChecked, and no resizeText call follows.
     */
    public static void toggleTextBold(StickerView stickerView,boolean isChecked) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();

            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextBold(isChecked);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Italic is set directly from isChecked, and no resizeText call follows.
     */
    public static void toggleTextItalic(StickerView stickerView,boolean isChecked) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextItalic(isChecked);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }


    /**
     * Sets the outline width of the text itself, as opposed to setBackgroundStroke, then resizes
     * before replace.
     */
    public static void setTextStrokeWidth(StickerView stickerView,float strokeWidth) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextStrokeWidth(strokeWidth);
                ((TextSticker) currentSticker).resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Unlike setTextColor, this color change is followed by resizeText before replace.
     */
    public static void setTextStrokeColor(StickerView stickerView,int color) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextStrokeColor(color);
                ((TextSticker) currentSticker).resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Only the first spacing value comes from the caller; the second argument is always 1.0f. The
     * sticker returned by setLineSpacing is chained into resizeText.
     */
    public static void setTextLineSpacing(StickerView stickerView,float lineSpacing) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setLineSpacing(lineSpacing, 1.0f)
                        .resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }


    /**
     * The incoming value is divided by 100 before it is stored. Because letterSpacing is a float
     * the division keeps fractions: 50 becomes 0.5f and 5 becomes 0.05f, not 0.
     */
    public static void setTextLetterSpacing(StickerView stickerView,float letterSpacing) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setLetterSpacing(letterSpacing / 100)
                        .resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Replaces the whole background rectangle with the caller's drawable. The per-property
     * background setters above then act on whatever getRectangleDrawable returns.
     */
    public static void setRectangleDrawable(StickerView stickerView,final RectangleDrawable drawable) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setRectangleDrawable(drawable);
                ((TextSticker) currentSticker).resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Applies a complete TextStyle from the style generator and chains resizeText on the returned
     * sticker. The software layer is switched on first, before the sticker-count and type checks,
     * as in the mask-filter helpers.
     */
    public static void setTextStyle(StickerView stickerView, TextStyle textStyle) {
        stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();

            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextStyle(textStyle)
                        .resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }
}
