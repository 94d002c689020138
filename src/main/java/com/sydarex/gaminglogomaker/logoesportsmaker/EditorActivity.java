/*
 * Drives the logo editor screen: an editor view holding a sticker canvas, a scrolling strip of
 * menu items and a stack of option panels, of which showLayout keeps one visible. Editor and
 * sticker callbacks choose a control set through initControlsView (0 canvas background, 1 text
 * sticker, 2 drawable sticker), and menu clicks then fill a panel bound to the current sticker.
 * The shared color panel tags its views with a target code that setColors and the gradient and
 * texture handlers read back. Remembered positions skip repeated clicks, logoSaved decides whether
 * leaving asks first, and saving waits for storage permission.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.andprogram.fontviewpicker.FontPickerView;
import com.andprogram.navigationtabbar.NavigationTabBar;
import com.andprogram.scalinglayout.ScalingLayout;
import com.andprogram.scalinglayout.ScalingLayoutListener;
import com.andprogram.scalinglayout.State;
import com.andprogram.seekbars.VerticalSeekBar;
import com.andprogramkotlin.togglebuttonlayout.Toggle;
import com.andprogramkotlin.togglebuttonlayout.ToggleButtonLayout;
import com.andprogramkotlin.views.DPadView;
import com.andprogramkotlin.views.DiagonalDrawable;
import com.darwindeveloper.horizontalscrollmenulibrary.custom_views.HorizontalScrollMenuView;
import com.darwindeveloper.horizontalscrollmenulibrary.extras.MenuItem;
import com.darwindeveloper.horizontalscrollmenulibrary.wheelview.HorizontalWheelView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.android.colorpicker.ColorView;
import com.jaredrummler.android.colorpicker.ColorViewListener;
import com.jaredrummler.android.colorpicker.SimpleColorPickerView;
import com.sdsmdg.harjot.crollerTest.Croller;
import com.skydoves.elasticviews.ElasticCardView;
import com.xiaopo.flying.autofit.AutofitTextView;
import com.xiaopo.flying.gradient.Gradients;
import com.xiaopo.flying.gradient.GradientsAdapter;
import com.xiaopo.flying.gradient.LinearGradientShader;
import com.xiaopo.flying.gradient.WebGradientDrawable;
import com.xiaopo.flying.listeners.EditorViewListener;
import com.xiaopo.flying.listeners.OnSeekBarChangeAdapter;
import com.xiaopo.flying.listeners.OnStickerOperationAdapter;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.DrawableStickerOperation;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerUtils;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.TextStickerOperation;
import com.xiaopo.flying.stylegenerator.TextStyle;
import com.xiaopo.flying.stylegenerator.TextStyleAdapter;
import com.xiaopo.flying.stylegenerator.TextStyles;
import com.xiaopo.flying.utils.BitmapUtils;
import com.xiaopo.flying.views.EditorView;

import ir.androidexception.andexalertdialog.AndExAlertDialog;
import ir.androidexception.andexalertdialog.AndExAlertDialogListener;
import ir.androidexception.andexalertdialog.Font;
import ir.androidexception.andexalertdialog.InputType;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * getActivityContext, askForPermission, onPermissionGranted, getItemListFromAssets and
 * showDebugLogMessage come from AdBasedActivity. The permission callback is where saving resumes
 * after the user grants access.
 */
public class EditorActivity extends AdBasedActivity {

    private EditorView editorView;
    private ScalingLayout scalingLayout;

    /**
     * Resource id of the panel that showLayout last made visible, or -1 before the first call.
     * showLayout returns early when asked for this same id, so the field must only be changed
     * there or a panel could stay hidden.
     */
    private int showedLayoutId = -1;

    /**
     * Taken from editorView in initEditorControls. Nearly every panel reads its current sticker
     * and hands it to the operation helpers, so it must be set before any panel opens, which the
     * call order in onCreate ensures.
     */
    private StickerView stickerView;
    /**
     * Control set now loaded in controlsHSMV: 0 background, 1 text, 2 drawable sticker, or -1
     * until onCreate calls initControlsView(0). onPhotoAdded and onPhotoRemoved edit the menu only
     * while this is 0, and initControlsView uses it to skip a rebuild of the same set.
     */
    private int activeControlsType = -1;

    private HorizontalScrollMenuView controlsHSMV;
    /**
     * Menu index last handled by bgOperationClick or textOperationClick, so a second click on the
     * same item does no work. initControlsView resets it to -1 whenever the control set changes,
     * so index 0 of the new set is always applied.
     */
    private int hsmvSelectedPosition = -1;

    /**
     * Both lists are built once in loadGradientsAndTextures and then reused. showColorLayout
     * writes the target type into their tags, and the click handlers in getColorPresets and
     * getGradients read that tag back to decide what the pick is applied to.
     */
    private RecyclerView textureRecyclerView;
    private RecyclerView gradientsView;

    private int textStickerOption = -1;
    /**
     * Menu index last handled by drawableOperationClick, or -1 after a control set change. While
     * it is 1 the replace panel is showing, and touching a drawable sticker from a different asset
     * folder rebuilds that panel's list.
     */
    private int drawableStickerOption = -1;

    /**
     * Set true when a save result is shown, and set false again once the user opens the saved
     * image or picks, adds or touches a sticker. onBackPressed only leaves without confirmation
     * while this is true.
     */
    private boolean logoSaved;

    /**
     * Order matters here. initEditorControls sets the stickerView field and initMenuLayout sets
     * scalingLayout, both read by initControlsView. The gradient and texture lists must exist
     * before initControlsView(0) opens the color panel, because that panel tags them. The diagonal
     * colors get theme defaults before any diagonal panel can read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esport_logo_editor);


        editorView = findViewById(R.id.editorView);

        initEditorControls();
        initMenuLayout();

        controlsHSMV = findViewById(R.id.controlsHSMV);

        FontPickerView fontPickerView = findViewById(R.id.fontPickerView);
        fontPickerView.setFontPickerViewListener(fontPickerViewListener);

        loadGradientsAndTextures();

        diagonalFirstColor = color(R.color.colorPrimaryDark);
        diagonalSecondColor = color(R.color.colorAccent);

        initControlsView(0);

    }

    /**
     * Two request codes add a sticker. Code 2 decodes a bitmap passed as a byte array in the
     * "bitmap" extra. Code 5 takes an asset path from the logo picker started in initMenuLayout.
     * Any other code, or a result other than RESULT_OK, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    byte[] byteArray = data.getByteArrayExtra("bitmap");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);
                    stickerView.addSticker(new DrawableSticker(this, d));
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    String s = data.getStringExtra(EsportsLogoActivity.IMAGE_PATH);
                    // strip the asset prefix
                    s = s.substring(GlideHelper.ASSET_PREFIX.length());
                    stickerView.addStickerFromAssets(s);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Connects the editor and sticker callbacks to the control sets, so that selecting, adding or
     * deleting a layer switches the bottom menu. It also binds the small layers and grid buttons.
     */
    private void initEditorControls() {
        editorView.setEditorViewListener(new EditorViewListener() {
            @Override
            public void onPickPhoto() {

            }

            // Called when a layer is picked from the layers list. It mirrors onStickerTouchedDown,
            // so both ways of selecting a sticker lead to the same control set and the same
            // replace-panel check.
            @Override
            public void onStickerLayerClick(Sticker sticker) {
                logoSaved = false;
                if (sticker instanceof TextSticker) {
                    initControlsView(1);
                } else if (sticker instanceof DrawableSticker) {
                    initControlsView(2);
                    // initControlsView(2) keeps drawableStickerOption only when the drawable set
                    // was already active, so this check only runs when moving between drawable
                    // stickers while the replace panel (option 1) is open. For example, the path
                    // "shields/red/1.png" gives the folder "shields/red"; a sticker from that same
                    // folder keeps the current list.
                    if (drawableStickerOption == 1) {
                        DrawableSticker drawableSticker = (DrawableSticker) sticker;
                        String path = drawableSticker.getAssetsPath();
                        path = path.substring(0, path.lastIndexOf("/"));
                        if (!path.equalsIgnoreCase(activeStickerParentFolder)) {
                            initDrawableReplace();
                        }
                    }
                }
            }

            @Override
            public void onReplacePhoto() {

            }

            // The editor reports the written file's path here. Showing it also sets logoSaved, so
            // a back press can then leave without the dialog.
            @Override
            public void onSave(String path) {
                showSavedFilePath(path);
            }

            @Override
            public void onReset() {
                // After an editor reset the background control set is loaded again.
                initControlsView(0);
            }

            // The label call runs first. The "Edges" item is added only while the background set
            // is showing and fewer than four items are present. That slot is index 3, which
            // bgOperationClick opens as fade edges. The count test keeps a repeated call from
            // adding the item twice. initControlsView adds the same item when it builds the set
            // while a photo card exists.
            @Override
            public void onPhotoAdded() {
                editorView.showInfoLabel(-1);
                if (activeControlsType == 0 && controlsHSMV.numItems() < 4) {
                    controlsHSMV.addItem(new MenuItem(R.drawable.ic_equalizer, "Edges"), true);
                }
            }

            // Clearing loadedTemp lets the same template be loaded again later, because the
            // template click handler skips any path equal to it. The last menu item is removed
            // only when more than three are present, which is the case when Edges was added.
            @Override
            public void onPhotoRemoved() {
                loadedTemp = "";
                editorView.hideInfoLabel();
                if (activeControlsType == 0 && controlsHSMV.numItems() > 3) {
                    controlsHSMV.removeItem(controlsHSMV.numItems() - 1);
                }
            }

            @Override
            public void onDoubleClick(MotionEvent e) {

            }

            @Override
            public void onTouchDown(MotionEvent e) {
                // A touch-down reported by the editor returns to the background controls. This is
                // a no-op apart from collapsing the menu when the background set is already
                // active.
                initControlsView(0);
            }

            @Override
            public void onStickerViewLock(boolean isLocked) {

            }

        });

        // Each handler below first forwards the event to the editor's own adapter, so the editor's
        // handling runs before the controls are switched.
        StickerView stickerView = editorView.getStickerView();
        this.stickerView = stickerView;
        stickerView.setOnStickerOperationListener(new OnStickerOperationAdapter() {

            @Override
            public void onStickerAdded(Sticker sticker) {
                super.onStickerAdded(sticker);
                // Any added or touched sticker counts as an unsaved change, so leaving asks for
                // confirmation again.
                logoSaved = false;
                editorView.getOnStickerOperationAdapter().onStickerAdded(sticker);
                if (sticker instanceof TextSticker) {
                    initControlsView(1);
                } else if (sticker instanceof DrawableSticker) {
                    initControlsView(2);
                }
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                super.onStickerTouchedDown(sticker);
                logoSaved = false;
                editorView.getOnStickerOperationAdapter().onStickerTouchedDown(sticker);
                if (sticker instanceof TextSticker) {
                    initControlsView(1);
                } else if (sticker instanceof DrawableSticker) {
                    initControlsView(2);
                    if (drawableStickerOption == 1) {
                        DrawableSticker drawableSticker = (DrawableSticker) sticker;
                        String path = drawableSticker.getAssetsPath();
                        path = path.substring(0, path.lastIndexOf("/"));
                        if (!path.equalsIgnoreCase(activeStickerParentFolder)) {
                            initDrawableReplace();
                        }
                    }
                }
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                super.onStickerDeleted(sticker);
                editorView.getOnStickerOperationAdapter().onStickerDeleted(sticker);
                // After a deletion the background set is loaded again.
                initControlsView(0);
            }
        });

        ElasticCardView miniLayers = findViewById(R.id.miniLayersView);
        miniLayers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorView.showLayersPopup(v);
            }
        });

        ElasticCardView miniGridLinesView = findViewById(R.id.miniGridLinesView);
        miniGridLinesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid is flipped first and the new state is read back afterwards, so the icon
                // shows the action the next tap will take: the off icon while the grid is on.
                editorView.showGridLines(!editorView.isShowGrid());
                ((ImageView) findViewById(R.id.miniGridView)).setImageResource(editorView.isShowGrid() ? R.drawable.ic_grid_off_white_24dp : R.drawable.ic_grid_on_white_24dp);
            }
        });

    }

    /**
     * Sets up the expandable add menu, a scaling card that grows from a floating icon into a row
     * holding the add-text and add-logo entries. The listeners cross-fade the icon and the row,
     * and switch the card between rounded with elevation and flat.
     */
    private void initMenuLayout() {
        final ImageView fabIcon = findViewById(R.id.fabIcon);
        final LinearLayout filterLayout = findViewById(R.id.filterLayout);

        final ScalingLayout scalingLayout = findViewById(R.id.scalingLayout);
        this.scalingLayout = scalingLayout;
        final CardView rootScaleCard = findViewById(R.id.rootScaleCard);


        final RelativeLayout addTextView = findViewById(R.id.addTextView);
        addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries collapse the menu before acting. Empty input is ignored; otherwise
                // a new text sticker is added, and onStickerAdded then opens the text controls.
                collapseMenu();
                new AndExAlertDialog.Builder(getActivityContext())
                        .setMessage("Enter your name to edit.")
                        .setPositiveBtnText("Add")
                        .setNegativeBtnText("Cancel")
                        .setTitle("Input Text")
                        .setFont(Font.COMFORTAA)
                        .setEditText(true, false, "Type name here...", null, InputType.TEXT_MULTI_LINE)
                        .setImage(R.drawable.ic_text_box_2, 15)
                        .setCancelableOnTouchOutside(false)
                        .OnPositiveClicked(new AndExAlertDialogListener() {
                            @Override
                            public void OnClick(String input) {
                                if (input.length() > 0) {
                                    stickerView.addTextSticker(input);
                                }
                            }
                        })
                        .OnNegativeClicked(new AndExAlertDialogListener() {
                            @Override
                            public void OnClick(String input) {

                            }
                        })
                        .build();
            }
        });

        RelativeLayout addLogoView = findViewById(R.id.addLogoView);
        addLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseMenu();
                // Request code 5 is the one onActivityResult turns into an asset sticker, after
                // stripping the asset prefix from the returned path.
                startActivityForResult(new Intent(getActivityContext(), EsportsLogoActivity.class), 5);

            }
        });

        // onCollapsed fades the icon in and the row out over 150 ms, and onExpanded does the
        // reverse over 200 ms. onProgress hides both while the card moves between states: progress
        // above 0 hides the icon and progress below 1 hides the row, so at 0.5 neither is visible.
        scalingLayout.setListener(new ScalingLayoutListener() {
            @Override
            public void onCollapsed() {

                ViewCompat.animate(fabIcon)
                        .alpha(1f)
                        .setDuration(150)
                        .start();

                ViewCompat.animate(filterLayout)
                        .alpha(0f)
                        .setDuration(150)
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                                // The 8 dp corner radius and 12 dp elevation give the collapsed
                                // card its floating look; onExpanded sets both to zero so the open
                                // menu lies flat.
                                rootScaleCard.setRadius(StickerUtils.convertDpToPx(8));
                                rootScaleCard.setCardElevation(StickerUtils.convertDpToPx(12));
                                fabIcon.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                // The row is hidden only when its fade ends, so it stays visible
                                // while it fades out. The icon is handled the same way on
                                // expanding.
                                filterLayout.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        })
                        .start();

            }

            @Override
            public void onExpanded() {
                ViewCompat.animate(fabIcon)
                        .alpha(0f)
                        .setDuration(200)
                        .start();

                ViewCompat.animate(filterLayout)
                        .alpha(1f)
                        .setDuration(200)
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                                rootScaleCard.setRadius(0f);
                                rootScaleCard.setCardElevation(0f);
                                filterLayout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                fabIcon.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        })
                        .start();
            }

            @Override
            public void onProgress(float progress) {
                if (progress > 0) {
                    fabIcon.setVisibility(View.INVISIBLE);
                }

                if (progress < 1) {
                    filterLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        scalingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the card toggles between its two states; any state other than EXPANDED
                // expands it.
                if (scalingLayout.getState() == State.EXPANDED) {
                    scalingLayout.collapse();
                } else {
                    scalingLayout.expand();
                }
            }
        });

        findViewById(R.id.rootLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseMenu();
            }
        });
    }

    /**
     * Does nothing when scalingLayout has not been stored yet or the menu is not expanded, so
     * every panel switch can call it without checking first.
     */
    private void collapseMenu() {
        if (scalingLayout != null && scalingLayout.getState() == State.EXPANDED) {
            scalingLayout.collapse();
        }
    }

    /**
     * logoSaved is set before the snackbar shows, so a back press right after saving leaves
     * without the dialog. Choosing VIEW clears the flag again and opens the image, so returning to
     * the editor asks again on exit.
     */
    private void showSavedFilePath(final String path) {
        ConstraintLayout rootLayout = findViewById(R.id.rootLayout);
        final Snackbar snackbar = Snackbar.make(rootLayout, "saved in " + path, Snackbar.LENGTH_LONG);
        snackbar.setAction("VIEW", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoSaved = false;
                snackbar.dismiss();
                Intent i = new Intent(getActivityContext(), ViewImageActivity.class);
                i.putExtra("ImgUrl", path);
                startActivity(i);
            }
        });
        snackbar.setActionTextColor(Color.RED);
        logoSaved = true;
        snackbar.show();
    }

    /**
     * Binds the adjust panel to the given sticker. The pad moves its mapped centre by one unit per
     * press, and the three wheels start at its X, Y and Z angles. X and Y changes go through
     * DrawableStickerOperation with the sticker view, while Z rotates the passed sticker directly.
     * initControlsView calls this again when a sticker is selected within the same set, so the
     * listeners capture the new sticker.
     */
    private void initAdjustView(final Sticker sticker) {

        DPadView dpad = findViewById(R.id.dpad);
        dpad.setOnDirectionPressListener(new Function2<DPadView.Direction, Integer, Unit>() {
            @Override
            public Unit invoke(DPadView.Direction direction, Integer integer) {
                PointF centre = sticker.getMappedCenterPoint();
                float x = centre.x, y = centre.y;
                switch (direction) {
                    case RIGHT:
                        stickerView.moveSticker(sticker, x + 1, y);
                        break;
                    case LEFT:
                        stickerView.moveSticker(sticker, x - 1, y);
                        break;
                    case DOWN:
                        stickerView.moveSticker(sticker, x, y + 1);
                        break;
                    case UP:
                        stickerView.moveSticker(sticker, x, y - 1);
                        break;
                    case CENTER:
                        // CENTER places the sticker at half the view's measured size, for example
                        // 540,540 for a 1080 by 1080 view; >> 1 halves the size with integer
                        // truncation.
                        x = stickerView.getMeasuredWidth() >> 1;
                        y = stickerView.getMeasuredHeight() >> 1;
                        stickerView.moveSticker(sticker, x, y);
                    default:
                        break;
                }

                return null;
            }
        });


        final HorizontalWheelView horizontalWheelViewX = findViewById(R.id.horizontalWheelViewX);
        final AutofitTextView tvAngleX = findViewById(R.id.tvAngleX);
        // Labels show whole degrees, so 12.6 becomes "X 13°". Locale.US keeps the digits and
        // decimal handling fixed whatever the device language.
        tvAngleX.setText(String.format(Locale.US, "X %.0f°", sticker.getRotateX()));
        horizontalWheelViewX.setDegreesAngle(sticker.getRotateX());
        horizontalWheelViewX.setListener(new HorizontalWheelView.Listener() {
            @Override
            public void onRotationChanged(double radians) {
                // The radians argument is not used. The wheel's own degree reading is taken
                // instead, so the label and the sticker always get the same number.
                float degrees = (float) horizontalWheelViewX.getDegreesAngle();

                tvAngleX.setText(String.format(Locale.US, "X %.0f°", degrees));
                DrawableStickerOperation.setRotationX(stickerView, degrees);
            }
        });


        final HorizontalWheelView horizontalWheelViewY = findViewById(R.id.horizontalWheelViewY);
        final AutofitTextView tvAngleY = findViewById(R.id.tvAngleY);
        tvAngleY.setText(String.format(Locale.US, "Y %.0f°", sticker.getRotateY()));
        horizontalWheelViewY.setDegreesAngle(sticker.getRotateY());
        horizontalWheelViewY.setListener(new HorizontalWheelView.Listener() {
            @Override
            public void onRotationChanged(double radians) {
                float degrees = (float) horizontalWheelViewY.getDegreesAngle();

                tvAngleY.setText(String.format(Locale.US, "Y %.0f°", degrees));
                DrawableStickerOperation.setRotationY(stickerView, degrees);
            }
        });


        final HorizontalWheelView horizontalWheelViewZ = findViewById(R.id.horizontalWheelViewZ);
        final AutofitTextView tvAngleZ = findViewById(R.id.tvAngleZ);
        tvAngleZ.setText(String.format(Locale.US, "Z %.0f°", sticker.getCurrentAngle()));
        horizontalWheelViewZ.setDegreesAngle(sticker.getCurrentAngle());
        horizontalWheelViewZ.setListener(new HorizontalWheelView.Listener() {
            @Override
            public void onRotationChanged(double radians) {
                float degrees = (float) horizontalWheelViewZ.getDegreesAngle();

                tvAngleZ.setText(String.format(Locale.US, "Z %.0f°", degrees));
                stickerView.rotateSticker(sticker, degrees);
            }
        });

        showLayout(R.id.adjustControlLayout);
    }

    /**
     * Maps the current text sticker's blur style to its tab in initTextBlur: NORMAL 1, SOLID 2,
     * OUTER 3, INNER 4. No current sticker or no blur both give 0, the OFF tab.
     */
    private int getBlurPosition() {
        TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
        int position = 0;

        if (textSticker != null && textSticker.getBlurMask() != null) {
            switch (textSticker.getBlurMask()) {
                case NORMAL:
                    position = 1;
                    break;
                case SOLID:
                    position = 2;
                    break;
                case OUTER:
                    position = 3;
                    break;
                case INNER:
                    position = 4;
                    break;
                default:
                    break;
            }
        }
        return position;
    }

    /**
     * Inverse of getBlurPosition. The tab index is shifted down by one, so tab 0 (OFF) reaches
     * case -1 and yields null, and tab 3 reaches case 2 and yields OUTER. Indices above 4 also
     * return null.
     */
    private BlurMaskFilter.Blur getBlurStyle(int position) {
        BlurMaskFilter.Blur blur = null;
        switch (position - 1) {
            case 0:
                blur = BlurMaskFilter.Blur.NORMAL;
                break;
            case 1:
                blur = BlurMaskFilter.Blur.SOLID;
                break;
            case 2:
                blur = BlurMaskFilter.Blur.OUTER;
                break;
            case 3:
                blur = BlurMaskFilter.Blur.INNER;
                break;
            case -1:
                blur = null;
                break;
            default:
                break;
        }
        return blur;
    }


    /**
     * The three menu listeners mark the clicked item as selected and forward its index.
     * initControlsView installs the one that matches the loaded set, so the same strip serves all
     * three sets.
     */
    private HorizontalScrollMenuView.OnHSMenuClickListener bgHSMV = new HorizontalScrollMenuView.OnHSMenuClickListener() {
        @Override
        public void onHSMClick(MenuItem menuItem, int position) {
            controlsHSMV.setItemSelected(position);
            bgOperationClick(position);
        }
    };

    private HorizontalScrollMenuView.OnHSMenuClickListener textHSMV = new HorizontalScrollMenuView.OnHSMenuClickListener() {
        @Override
        public void onHSMClick(MenuItem menuItem, int position) {
            controlsHSMV.setItemSelected(position);
            textOperationClick(position);
        }
    };

    private HorizontalScrollMenuView.OnHSMenuClickListener stickerHSMV = new HorizontalScrollMenuView.OnHSMenuClickListener() {
        @Override
        public void onHSMClick(MenuItem menuItem, int position) {
            controlsHSMV.setItemSelected(position);
            drawableOperationClick(position);
        }
    };

    private FontPickerView.FontPickerViewListener fontPickerViewListener = new FontPickerView.FontPickerViewListener() {
        @Override
        public void onFontSelected(String path, int position) {
            // The picked font is loaded from its asset path and applied through
            // TextStickerOperation; a new Typeface is created on each pick.
            TextStickerOperation.setTypeface(stickerView, Typeface.createFromAsset(getAssets(), path));
        }
    };

    /**
     * Loads the menu items for a control set and opens its first panel. Repeating the active type
     * only closes the add menu and rebinds an open adjust panel to the current sticker. A
     * different type resets both remembered positions, so panel 0 is applied even if that index
     * was used by the previous set.
     */
    private void initControlsView(int type) {
        collapseMenu();
        if (activeControlsType == type) {
            if (showedLayoutId == R.id.adjustControlLayout) {
                initAdjustView(stickerView.getCurrentSticker());
            }
            return;
        }
        hsmvSelectedPosition = -1;
        drawableStickerOption = -1;
        switch (type) {
            case 0:
                controlsHSMV.addItems(MenuManager.getBackgroundMenuItems());
                // Edges joins the background set only while a photo card is being handled,
                // matching what onPhotoAdded adds later and what onPhotoRemoved takes away.
                if (editorView.getCollageView().getHandlingCardView() != null) {
                    controlsHSMV.addItem(new MenuItem(R.drawable.ic_equalizer, "Edges"), false);
                }
                controlsHSMV.setOnHSMenuClickListener(bgHSMV);
                bgOperationClick(0);
                break;
            case 1:
                controlsHSMV.addItems(MenuManager.getTextMenuItems());
                controlsHSMV.setOnHSMenuClickListener(textHSMV);
                textOperationClick(0);
                break;
            case 2:
                controlsHSMV.addItems(MenuManager.getStickerMenuItems());
                controlsHSMV.setOnHSMenuClickListener(stickerHSMV);
                drawableOperationClick(0);
                break;
            default:
                break;
        }
        // The type is recorded only after the first panel has opened; the strip is then shown and
        // scrolled back to its first item.
        activeControlsType = type;
        controlsHSMV.showItems();
        controlsHSMV.moveToPosition(0);
    }

    /**
     * Direction of the diagonal split, LEFT_RIGHT by default. Together with the two colors below
     * it forms the state that setDiagonalDrawable rebuilds the background from on every change.
     */
    private DiagonalDrawable.Orientation orientation = DiagonalDrawable.Orientation.LEFT_RIGHT;

    private int diagonalFirstColor;
    private int diagonalSecondColor;

    private void animateView(boolean enabled) {
    }

    /**
     * Opens the background panel for a menu index: 0 colors, gradients and textures with type 0; 1
     * diagonal split; 2 templates; 3 fade edges. The index is recorded even when no case matches,
     * so a repeat click on it is ignored.
     */
    private void bgOperationClick(int position) {
        if (position == hsmvSelectedPosition) {
            return;
        }
        switch (position) {
            case 0:
                showColorLayout(0);
                break;
            case 1:
                initDiagonalBackground();
                break;
            case 2:
                initEsportsTemplates();
                break;
            case 3:
                initFadeEdges();
                break;
            default:
                break;
        }
        hsmvSelectedPosition = position;
    }

    /**
     * Each bar starts at the editor's current fade for its side and writes changes straight back,
     * one side per bar. Progress is set before the listener is replaced, so a listener left from
     * an earlier opening sees the value and writes back the same number it was read from.
     */
    private void initFadeEdges() {
        // Logs the four fades in top-bottom-left-right order, for example "20-20-0-0".
        showDebugLogMessage(editorView.getFadeFromTop() + "-" + editorView.getFadeFromBottom() + "-" + editorView.getFadeFromLeft() + "-" + editorView.getFadeFromRight());

        ((SeekBar) findViewById(R.id.topFadeSeekBar)).setProgress(editorView.getFadeFromTop());
        ((SeekBar) findViewById(R.id.topFadeSeekBar)).setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                editorView.setFadeFromTop(progress);
            }

        });

        ((SeekBar) findViewById(R.id.bottomFadeSeekBar)).setProgress(editorView.getFadeFromBottom());
        ((SeekBar) findViewById(R.id.bottomFadeSeekBar)).setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                editorView.setFadeFromBottom(progress);
            }

        });

        ((SeekBar) findViewById(R.id.leftFadeSeekBar)).setProgress(editorView.getFadeFromLeft());
        ((SeekBar) findViewById(R.id.leftFadeSeekBar)).setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                editorView.setFadeFromLeft(progress);
            }

        });

        ((SeekBar) findViewById(R.id.rightFadeSeekBar)).setProgress(editorView.getFadeFromRight());
        ((SeekBar) findViewById(R.id.rightFadeSeekBar)).setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                editorView.setFadeFromRight(progress);
            }

        });
        // Logs the fading layout's sizes in the same order after the bars have been set.
        showDebugLogMessage(editorView.getFadingEdgeLayout().getFadeSizeTop() + "-" + editorView.getFadingEdgeLayout().getFadeSizeBottom() + "-" + editorView.getFadingEdgeLayout().getFadeSizeLeft() + "-" + editorView.getFadingEdgeLayout().getFadeSizeRight());
        showLayout(R.id.fadeEdgeLayout);
    }

    /**
     * Each control changes one part of the shared diagonal state and then rebuilds the background
     * from all three parts, so the untouched values are kept. Opening the panel draws nothing; the
     * background changes only when one control changes.
     */
    private void initDiagonalBackground() {
        ((ColorView) findViewById(R.id.leftColor)).setColorViewListener(new ColorViewListener() {
            @Override
            public void onColorSelected(int color) {
                diagonalFirstColor = color;
                setDiagonalDrawable();
            }
        });

        ((SwitchMultiButton) findViewById(R.id.diagonalSwitch)).setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int orientationInt, String s) {
                // Tab 0 selects LEFT_RIGHT; any other tab selects RIGHT_LEFT.
                orientation = orientationInt == 0 ? DiagonalDrawable.Orientation.LEFT_RIGHT : DiagonalDrawable.Orientation.RIGHT_LEFT;
                setDiagonalDrawable();
            }
        });

        ((ColorView) findViewById(R.id.rightColor)).setColorViewListener(new ColorViewListener() {
            @Override
            public void onColorSelected(int color) {
                diagonalSecondColor = color;
                setDiagonalDrawable();
            }
        });

        showLayout(R.id.diagonalBgLayout);
    }

    private void setDiagonalDrawable() {
        // A new drawable is built on every change from the current colors and orientation, rather
        // than changing the old one.
        DiagonalDrawable background = new DiagonalDrawable(diagonalFirstColor, diagonalSecondColor, orientation);
        stickerView.setBackground(background);
    }

    /**
     * Lists the "templates" asset folder as 150 by 150 thumbnails in the shared pattern list. A
     * click loads the template into the photo card being handled, or into a new card when none is,
     * scaled to fit. loadedTemp makes a repeat click on the same path do nothing; the comparison
     * ignores case.
     */
    private void initEsportsTemplates() {

        String folderName = "templates";
        ArrayList<String> contentList = getItemListFromAssets(folderName);
        ThumbnailAdapter adapter = new ThumbnailAdapter(contentList, folderName, false);
        adapter.setItemHeight(150);
        adapter.setItemWidth(150);
        adapter.setOnThumbnailClickListener(new ThumbnailAdapter.OnThumbnailClickListener() {
            @Override
            public void onThumbnailClick(String path, int position) {
                if (!path.equalsIgnoreCase(loadedTemp)) {
                    loadedTemp = path;
                    com.xiaopo.flying.collageview.CardView cardView;
                    if (editorView.getCollageView().getHandlingCardView() == null) {
                        cardView = editorView.getNewCardView();
                    } else {
                        cardView = editorView.getCollageView().getHandlingCardView();
                    }
                    cardView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The asset prefix is added for the image loader, the reverse of the stripping
                    // done in onActivityResult for request 5.
                    GlideHelper.loadImageWithGlide(getActivityContext(), cardView, GlideHelper.ASSET_PREFIX + path);
                }
            }
        });

        RecyclerView recyclerView = findViewById(R.id.patternRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        showLayout(R.id.patternLayout);
    }

    /**
     * Builds the texture list from the "colorspresets" folder. Clicks read the tag that
     * showColorLayout put on textureRecyclerView. Tag 0 tiles the image, mirrored on both axes, as
     * the canvas background. Tags 1 and 3 (text and stroke panels) apply it as a text pattern with
     * false and true. Tag 6 textures the drawable sticker. Tag 2 has no case, matching the texture
     * tab that showColorLayout leaves out for it.
     */
    private ThumbnailAdapter getColorPresets() {

        String folderName = "colorspresets";
        ArrayList<String> contentList = getItemListFromAssets(folderName);
        ThumbnailAdapter adapter = new ThumbnailAdapter(contentList, folderName, false);
        adapter.setItemHeight(70);
        adapter.setItemWidth(70);
        adapter.setOnThumbnailClickListener(new ThumbnailAdapter.OnThumbnailClickListener() {
            @Override
            public void onThumbnailClick(String path, int position) {
                Bitmap bitmap = BitmapUtils.getBitmapFromAsset(getActivityContext(), path);
                switch ((Integer) textureRecyclerView.getTag()) {
                    default:
                        break;
                    case 0:
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                        bitmapDrawable.setTileModeXY(Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                        stickerView.setBackground(bitmapDrawable);
                        break;
                    case 1:
                        TextStickerOperation.setPatternText(stickerView, bitmap, false);
                        break;
                    case 3:
                        TextStickerOperation.setPatternText(stickerView, bitmap, true);
                        break;
                    case 6:
                        DrawableStickerOperation.setTexture(stickerView, bitmap);
                        break;
                }
            }
        });

        return adapter;
    }

    /**
     * Same tag routing for gradients, with case 2 added. Tag 0 sets a gradient drawable as
     * background; tags 1 and 3 apply a text gradient with false and true; tag 2 sets the text
     * background gradient; tag 6 sets the drawable sticker's gradient. Only the shader's colors
     * reach the sticker operations.
     */
    private GradientsAdapter getGradients() {

        GradientsAdapter adapter = new GradientsAdapter(Gradients.getGradients(), null);
        adapter.setOnGradientClickListener(new GradientsAdapter.OnGradientClickListener() {
            @Override
            public void onGradientClick(LinearGradientShader shader) {

                switch ((Integer) gradientsView.getTag()) {
                    case 0:
                        WebGradientDrawable gradientDrawable = new WebGradientDrawable(shader);
                        stickerView.setBackground(gradientDrawable);
                        break;
                    case 1:
                        TextStickerOperation.setTextGradient(stickerView, shader.getColors(), false);
                        break;
                    case 2:
                        TextStickerOperation.setTextBackgroundGradient(stickerView, shader.getColors());
                        break;
                    case 3:
                        TextStickerOperation.setTextGradient(stickerView, shader.getColors(), true);
                        break;
                    case 6:
                        DrawableStickerOperation.setGradient(stickerView, shader.getColors());
                        break;
                    default:
                        break;
                }
            }
        });

        return adapter;
    }

    /**
     * Layout managers are set at once, but the adapters are attached in posted Runnables. These
     * run on the main thread after the current message, that is after onCreate returns, so
     * building the gradient and asset lists does not hold up the first layout. Gradients use three
     * horizontal rows, textures two.
     */
    private void loadGradientsAndTextures() {

        gradientsView = findViewById(R.id.gradientsView);
        gradientsView.setLayoutManager(new GridLayoutManager(getActivityContext(), 3, GridLayoutManager.HORIZONTAL, false));
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                gradientsView.setAdapter(getGradients());
            }
        });

        textureRecyclerView = findViewById(R.id.textureRecyclerView);
        textureRecyclerView.setLayoutManager(new GridLayoutManager(getActivityContext(), 2, GridLayoutManager.HORIZONTAL, false));
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                textureRecyclerView.setAdapter(getColorPresets());
            }
        });
    }

    /**
     * Shared panel for colors, gradients and textures. The type (0 background, 1 text, 2 text
     * background, 3 text stroke, 6 drawable sticker) is written into the tags of all three views,
     * so their click handlers route to the right target. Types 2 and 3 also show a vertical bar:
     * background alpha 0 to 255, or stroke width 0 to 10.
     */
    private void showColorLayout(final int type) {

        final ColorView colorView = findViewById(R.id.colorView);
        colorView.setTag(type);
        colorView.setColorViewListener(new ColorViewListener() {
            @Override
            public void onColorSelected(int color) {
                // The tag is read at pick time. Because the same view is reused, it always holds
                // the type of the latest opening.
                setColors(color, (Integer) colorView.getTag());
            }
        });
        gradientsView.setTag(type);
        textureRecyclerView.setTag(type);

        SpinKitView colorsSpinKitView = findViewById(R.id.spin_kit_color);
        final NavigationTabBar navigationTabBar = findViewById(R.id.ntb_colors);

        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(
                new NavigationTabBar.Model.Builder(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_color_palette, null),
                        -1
                ).build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_gradient_white_24dp, null),
                        -1
                ).build()
        );
        // the text background has no texture tab
        if (type != 2) {
            models.add(
                    new NavigationTabBar.Model.Builder(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_texture_white_24dp, null),
                            -1
                    ).build()
            );
        }

        // A one-element array lets the anonymous listener update the last index. It restarts at 0
        // on each opening, and setModelIndex(0) puts the bar on the color tab to match.
        final int[] lastPosition = {0};
        navigationTabBar.setModels(models);
        navigationTabBar.setModelIndex(lastPosition[0], true);
        navigationTabBar.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
            @Override
            public void onStartTabSelected(NavigationTabBar.Model model, int index) {
                // Only a real change acts here: the two views other than the target are hidden and
                // the spinner shows. For example, moving to tab 1 hides the color picker and the
                // textures; the gradient list is revealed later, by the end callback.
                if (index != lastPosition[0]) {
                    switch (index) {
                        case 0:
                            gradientsView.setVisibility(View.GONE);
                            textureRecyclerView.setVisibility(View.GONE);
                            break;
                        case 1:
                            colorView.setVisibility(View.GONE);
                            textureRecyclerView.setVisibility(View.GONE);
                            break;
                        case 2:
                            colorView.setVisibility(View.GONE);
                            gradientsView.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }

                    colorsSpinKitView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEndTabSelected(NavigationTabBar.Model model, int index) {
                // lastPosition is updated only at the end of the tab animation, so
                // onStartTabSelected compares against the tab being left.
                if (index != lastPosition[0]) {
                    lastPosition[0] = index;
                    colorsSpinKitView.setVisibility(View.GONE);
                    switch (index) {
                        case 0:
                            colorView.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            gradientsView.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            textureRecyclerView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        RelativeLayout seekBarColorLayout = findViewById(R.id.seekBarColorLayout);

        // The text sticker is cast only for types 2 and 3, which are opened from the text menu;
        // the other types never read it.
        if (type == 3 || type == 2) {
            seekBarColorLayout.setVisibility(View.VISIBLE);

            final TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
            final VerticalSeekBar colorAlphaSeekBar = findViewById(R.id.colorAlphaSeekBar);
            final VerticalSeekBar strokeWidthSeekBar = findViewById(R.id.strokeWidthSeekBar);
            if (type == 2) {
                strokeWidthSeekBar.setVisibility(View.GONE);
                colorAlphaSeekBar.setVisibility(View.VISIBLE);
                // The 0 to 255 range matches a color alpha channel, and the bar starts at the
                // sticker's current background alpha.
                colorAlphaSeekBar.setMax(255);
                colorAlphaSeekBar.setProgress(textSticker.getBackgroundAlpha());
                colorAlphaSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        super.onProgressChanged(seekBar, progress, fromUser);
                        TextStickerOperation.setTextBackgroundAlpha(stickerView, progress);
                    }
                });
            }
            if (type == 3) {
                colorAlphaSeekBar.setVisibility(View.GONE);
                strokeWidthSeekBar.setVisibility(View.VISIBLE);
                // Stroke width is limited to 0 to 10, and the sticker's float width is truncated
                // for display, so 3.7 shows as 3.
                strokeWidthSeekBar.setMax(10);
                strokeWidthSeekBar.setProgress((int) textSticker.getStrokeWidth());
                strokeWidthSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        super.onProgressChanged(seekBar, progress, fromUser);
                        TextStickerOperation.setTextStrokeWidth(stickerView, progress);
                    }
                });
            }
        } else {
            seekBarColorLayout.setVisibility(View.GONE);
        }

        showLayout(R.id.colorsLayout);
    }

    /**
     * Single routing point for colors by type code. It is shared by the color view and by the two
     * SimpleColorPickerView panels, which pass their toggle as the type. Codes 0 to 5 target the
     * canvas or text sticker, codes 6 to 10 the drawable sticker, and any other code is ignored.
     */
    private void setColors(final int color, final int type) {
        switch (type) {
            case 0:
                // A color value of 0 (fully transparent black) removes the background instead of
                // drawing a transparent fill.
                editorView.getStickerView().setBackground(color == 0 ? null : new ColorDrawable(color));
                break;
            case 1:
                TextStickerOperation.setTextColor(stickerView, color);
                break;
            case 2:
                TextStickerOperation.setTextBackgroundColor(stickerView, color);
                break;
            case 3:
                TextStickerOperation.setTextStrokeColor(stickerView, color);
                break;
            case 4:
                TextStickerOperation.setBackgroundStrokeColor(stickerView, color);
                break;
            case 5:
                TextStickerOperation.setTextShadowColor(stickerView, color);
                break;
            case 6:
                DrawableStickerOperation.setForegroundColor(stickerView, color);
                break;
            case 7:
                DrawableStickerOperation.setBackgroundColor(stickerView, color);
                break;
            case 8:
                DrawableStickerOperation.setCombinationColor(stickerView, color);
                break;
            case 9:
                DrawableStickerOperation.setDrawableStrokeColor(stickerView, color);
                break;
            case 10:
                DrawableStickerOperation.setDrawableShadowColor(stickerView, color);
                break;
            default:
                break;
        }
    }

    private void initSpacing() {
        // Four bars bound to the current text sticker, which must be a TextSticker because the
        // cast is unchecked. Each bar's range and start value come from the sticker or the view
        // before its listener is set.
        final TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
        ((SeekBar) findViewById(R.id.letterSpacingSeekBar)).setMax(50);
        ((SeekBar) findViewById(R.id.letterSpacingSeekBar)).setProgress((int) (textSticker.getLetterSpacingExtra() * 100));
        ((SeekBar) findViewById(R.id.letterSpacingSeekBar)).setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextStickerOperation.setTextLetterSpacing(stickerView, progress);
            }
        });

        ((SeekBar) findViewById(R.id.lineSpacingSeekBar)).setMax(20);
        ((SeekBar) findViewById(R.id.lineSpacingSeekBar)).setProgress((int) textSticker.getLineSpacingExtra());
        ((SeekBar) findViewById(R.id.lineSpacingSeekBar)).setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                TextStickerOperation.setTextLineSpacing(stickerView, progress);
            }
        });

        ((SeekBar) findViewById(R.id.horizontalPaddingSeekBar)).setMax(stickerView.getMeasuredWidth());
        ((SeekBar) findViewById(R.id.horizontalPaddingSeekBar)).setProgress(textSticker.getRectangleDrawable().getWidth());
        ((SeekBar) findViewById(R.id.horizontalPaddingSeekBar)).setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                // Values of 50 or less are not applied, so dragging below that leaves the
                // rectangle at its last applied size.
                if (progress > 50) {
                    TextStickerOperation.setBackgroundWidth(stickerView, progress);
                }
            }
        });

        ((SeekBar) findViewById(R.id.verticalPaddingSeekBar)).setMax(stickerView.getMeasuredHeight());
        ((SeekBar) findViewById(R.id.verticalPaddingSeekBar)).setProgress(textSticker.getRectangleDrawable().getHeight());
        ((SeekBar) findViewById(R.id.verticalPaddingSeekBar)).setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                if (progress > 50) {
                    TextStickerOperation.setBackgroundHeight(stickerView, progress);
                }
            }
        });

        showLayout(R.id.spacingLayout);
    }

    private void initBackgroundBorder() {
        // The picker is tagged 4, the setColors code for the background stroke color, and its
        // toggle value is passed on as the type.
        SimpleColorPickerView simpleColorPickerView = findViewById(R.id.borderColorView);
        simpleColorPickerView.setTag(4);
        simpleColorPickerView.setOnColorSelectedListener(new SimpleColorPickerView.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int toggle, int alpha, int color) {
                setColors(color, toggle);
            }
        });

        // Border width runs 0 to 20 and corner radius 0 to 50. Both start at the sticker's current
        // values and apply on every change.
        final TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
        final SeekBar borderSizeSeekBar = findViewById(R.id.borderSeekBar);
        borderSizeSeekBar.setMax(20);
        borderSizeSeekBar.setProgress(textSticker.getBorderWidth());
        borderSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextStickerOperation.setBackgroundStroke(stickerView, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        final SeekBar cornerSizeSeekBar = findViewById(R.id.cornerSeekBar);
        cornerSizeSeekBar.setMax(50);
        cornerSizeSeekBar.setProgress(textSticker.getCornerRadius());
        cornerSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextStickerOperation.setBackgroundRadius(stickerView, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        showLayout(R.id.textBorderLayout);
    }

    /**
     * Hides every panel in the list and then shows only the requested one. It returns at once when
     * that panel is already showing, which is why each setup method binds its listeners before
     * calling it. A new panel must be added to this array, or it stays visible after another
     * opens.
     */
    private void showLayout(int layoutId) {
        if (layoutId == showedLayoutId) {
            return;
        }
        int[] ids = {R.id.fontLayout, R.id.colorsLayout, R.id.shadowLayout, R.id.blurLayout, R.id.arcTextLayout, R.id.spacingLayout, R.id.fadeEdgeLayout, R.id.diagonalBgLayout, R.id.textBorderLayout, R.id.touchControlLayout, R.id.stickerTouchControlLayout, R.id.imageControlLayout, R.id.adjustControlLayout, R.id.patternLayout};
        for (int i : ids) {
            findViewById(i).setVisibility(View.INVISIBLE);
        }
        showedLayoutId = layoutId;
        // Passing -1 hides every panel without showing another.
        if (showedLayoutId != -1) {
            findViewById(showedLayoutId).setVisibility(View.VISIBLE);
        }
    }

    private void animateLayout(boolean show) {
        ConstraintSet shownSet = new ConstraintSet();
        ConstraintLayout layout = findViewById(R.id.rootLayout);
        shownSet.clone(layout);
        ConstraintSet hiddenSet = new ConstraintSet();
        hiddenSet.clone(layout);
        hiddenSet.setVerticalBias(R.id.rootLayout, .2f);

        TransitionManager.beginDelayedTransition(layout);
        if (show) {
            shownSet.applyTo(layout);
        } else {
            hiddenSet.applyTo(layout);
        }
    }

    /**
     * Text menu indices: 0 styles, 1 basic controls, 2 text color, 3 fonts, 4 text background, 5
     * background border, 6 spacing, 7 stroke color, 8 shadow, 9 blur, 10 arc, 11 adjust, 12 text
     * boxes. The numbers passed to showColorLayout are setColors type codes, not menu indices.
     */
    private void textOperationClick(int position) {
        if (position == hsmvSelectedPosition) {
            return;
        }
        switch (position) {
            case 0:
                initTextStyles();
                break;
            case 1:
                showLayout(R.id.touchControlLayout);
                // The basic panel shows even when there is no current sticker; only binding its
                // controls is skipped.
                final TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
                if (textSticker != null) {
                    initTextBasics(textSticker);
                }
                break;
            case 2:
                showColorLayout(1);
                break;
            case 3:
                showLayout(R.id.fontLayout);
                break;
            case 4:
                showColorLayout(2);
                break;
            case 5:
                initBackgroundBorder();
                break;
            case 6:
                initSpacing();
                break;
            case 7:
                showColorLayout(3);
                break;
            case 8:
                initTextShadow();
                break;
            case 9:
                initTextBlur();
                break;
            case 10:
                initTextArc();
                break;
            case 11:
                initAdjustView(stickerView.getCurrentSticker());
                break;
            case 12:
                initTextBox();
                break;
            default:
                break;
        }
        hsmvSelectedPosition = position;
    }

    /**
     * Lists the "textbox" asset folder with height 150 in the shared pattern list. A click adds
     * the asset as a new sticker, and onStickerAdded then switches to the matching controls.
     */
    private void initTextBox() {
        String folderName = "textbox";
        ArrayList<String> contentList = getItemListFromAssets(folderName);
        ThumbnailAdapter adapter = new ThumbnailAdapter(contentList, folderName, true);
        adapter.setItemHeight(150);
        adapter.setItemWidth(-2);
        adapter.setOnThumbnailClickListener(new ThumbnailAdapter.OnThumbnailClickListener() {
            @Override
            public void onThumbnailClick(String path, int position) {
                stickerView.addStickerFromAssets(path);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.patternRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        showLayout(R.id.patternLayout);
    }

    /**
     * Arc panel for the current text sticker. The on/off switch keeps the sticker's current start
     * and sweep angles. The start knob applies only while arc text is on. The direction switch
     * uses preset pairs: tab 0 is start 220 with sweep 180, and tab 1 is start 140 with sweep
     * -180. It also moves the knob to match.
     */
    private void initTextArc() {
        final TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
        final SwitchMultiButton arcOnOff = findViewById(R.id.arcSwitch);
        arcOnOff.setSelectedTab(textSticker.isArcText() ? 1 : 0);
        arcOnOff.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                TextStickerOperation.setTextOnArc(stickerView, position == 1, textSticker.getArcStartAngle(), textSticker.getArcSweepAngle());
            }
        });

        final Croller startAngleCroller = findViewById(R.id.crollerStarAngle);
        startAngleCroller.setProgress((int) textSticker.getArcStartAngle());
        startAngleCroller.setOnProgressChangedListener(new Croller.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                if (textSticker.isArcText()) {
                    TextStickerOperation.setTextOnArc(stickerView, textSticker.isArcText(), progress, textSticker.getArcSweepAngle());
                }
            }
        });

        final SwitchMultiButton arcSweepOnOff = findViewById(R.id.arcSweepSwitch);
        // A sweep above 0 selects tab 0. A negative sweep, or one of exactly 0, selects tab 1.
        arcSweepOnOff.setSelectedTab(textSticker.getArcSweepAngle() > 0 ? 0 : 1);
        arcSweepOnOff.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                switch (position) {
                    case 0:
                        if (textSticker.isArcText()) {
                            TextStickerOperation.setTextOnArc(stickerView, textSticker.isArcText(), 220f, 180f);
                            startAngleCroller.setProgress(220);
                        }
                        break;
                    case 1:
                        if (textSticker.isArcText()) {
                            TextStickerOperation.setTextOnArc(stickerView, textSticker.isArcText(), 140f, -180f);
                            startAngleCroller.setProgress(140);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        showLayout(R.id.arcTextLayout);
    }

    /**
     * Tabs are OFF, NORMAL, SOLID, OUTER and INNER, in the order getBlurPosition and getBlurStyle
     * expect. A tab change keeps the sticker's current radius.
     */
    private void initTextBlur() {
        final TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
        String[] blurSelector = {"OFF", "NORMAL", "SOLID", "OUTER", "INNER"};

        final SwitchMultiButton blurStyle = findViewById(R.id.blurSwitch);
        blurStyle.setText(blurSelector);
        blurStyle.setSelectedTab(getBlurPosition());
        blurStyle.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                TextStickerOperation.setTextBlur(stickerView, getBlurStyle(position), textSticker.getBlurMaskRadius());
            }
        });

        final SeekBar blurRadiusSeekBar = findViewById(R.id.blur_radius_seekbar);
        blurRadiusSeekBar.setMax(30);
        blurRadiusSeekBar.setProgress((int) textSticker.getBlurMaskRadius());
        blurRadiusSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                // Only moves by the user above 0 apply, so setting the bar's start value, or
                // dragging it to 0, leaves the blur as it is.
                if (progress > 0 && fromUser) {
                    TextStickerOperation.setTextBlur(stickerView, textSticker.getBlurMask(), progress);
                }
            }
        });

        showLayout(R.id.blurLayout);
    }

    private void initTextShadow() {
        // The picker is tagged 5, the setColors code for the shadow color, and its toggle is
        // passed on as the type. The radius bar runs 0 to 30 and starts at the current shadow
        // layer's radius.
        final TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
        SimpleColorPickerView colorPickerView = findViewById(R.id.shadow_color_picker);
        colorPickerView.setTag(5);
        colorPickerView.setOnColorSelectedListener(new SimpleColorPickerView.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int toggle, int alpha, int color) {
                setColors(color, toggle);
            }
        });

        ((VerticalSeekBar) findViewById(R.id.shadowSeekBar)).setMax(30);
        ((VerticalSeekBar) findViewById(R.id.shadowSeekBar)).setProgress((int) textSticker.getShadowLayer().getShadowRadius());
        ((VerticalSeekBar) findViewById(R.id.shadowSeekBar)).setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                TextStickerOperation.setTextShadowRadius(stickerView, progress);
            }
        });

        DPadView shadowDPadView = findViewById(R.id.dpad_shadow);
        shadowDPadView.setOnDirectionPressListener(new Function2<DPadView.Direction, Integer, Unit>() {
            @Override
            public Unit invoke(DPadView.Direction direction, Integer integer) {
                float x = textSticker.getShadowLayer().getShadowDx();
                float y = textSticker.getShadowLayer().getShadowDy();
                switch (direction) {
                    case RIGHT:
                        // Each press steps the offset by one. An offset beyond plus or minus 20 is
                        // first brought back to 20 and then stepped, so it settles at 21: RIGHT on
                        // 21 gives 20 and then 21 again. An offset far on the other side, such as
                        // -25 with RIGHT, just steps to -24. CENTER resets both offsets to 0.
                        x = x > 20f ? 20f : x;
                        x++;
                        TextStickerOperation.setTextShadowDx(stickerView, x);
                        break;
                    case LEFT:
                        x = x < -20f ? -20f : x;
                        x--;
                        TextStickerOperation.setTextShadowDx(stickerView, x);
                        break;
                    case DOWN:
                        y = y > 20f ? 20f : y;
                        y++;
                        TextStickerOperation.setTextShadowDy(stickerView, y);
                        break;
                    case UP:
                        y = y < -20f ? -20f : y;
                        y--;
                        TextStickerOperation.setTextShadowDy(stickerView, y);
                        break;
                    case CENTER:
                        x = 0;
                        y = 0;
                        TextStickerOperation.setTextShadowDx(stickerView, x);
                        TextStickerOperation.setTextShadowDy(stickerView, y);
                    default:
                        break;
                }

                return null;
            }
        });


        showLayout(R.id.shadowLayout);
    }

    /**
     * Leaves directly only after a save result; otherwise it asks first. The positive button is
     * labelled "No" and only closes the dialog, while the negative button, labelled "Yes",
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (logoSaved) {
            super.onBackPressed();
        } else {
            new AndExAlertDialog.Builder(this)
                    .setMessage("Your changes not saved yet, are you sure to exit?")
                    .setPositiveBtnText("No")
                    .setNegativeBtnText("Yes")
                    .setTitle("Confirmation")
                    .setFont(Font.COMFORTAA)
                    .setImage(R.drawable.ic_graphic_design, 15)
                    .setCancelableOnTouchOutside(true)
                    .OnPositiveClicked(new AndExAlertDialogListener() {
                        @Override
                        public void OnClick(String input) {

                        }
                    })
                    .OnNegativeClicked(new AndExAlertDialogListener() {
                        @Override
                        public void OnClick(String input) {
                            finish();
                        }
                    })
                    .build();
        }
    }

    /**
     * Public with a View parameter, the form a layout onClick handler needs. A confirmed reset
     * clears the editor, and the editor's onReset callback then reloads the background controls.
     */
    public void resetAll(View view) {
        new AndExAlertDialog.Builder(this)
                .setMessage("Are you sure to remove all changes?")
                .setPositiveBtnText("Yes")
                .setNegativeBtnText("No")
                .setTitle("Confirmation")
                .setFont(Font.COMFORTAA)
                .setImage(R.drawable.ic_graphic_design, 15)
                .setCancelableOnTouchOutside(true)
                .OnPositiveClicked(new AndExAlertDialogListener() {
                    @Override
                    public void OnClick(String input) {
                        editorView.resetAll();
                    }
                })
                .OnNegativeClicked(new AndExAlertDialogListener() {
                    @Override
                    public void OnClick(String input) {
                    }
                })
                .build();
    }

    public void saveAll(View view) {
        // Nothing is written here. Saving continues in onPermissionGranted once request 100 is
        // granted.
        askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
    }

    @Override
    public void onPermissionGranted(int request) {
        super.onPermissionGranted(request);
        if (request == 100) {
            // The file name is the app name with its spaces removed, so "My App" gives "MyApp".
            // The editor reports the resulting path through onSave.
            editorView.savePng(getString(R.string.app_name).replace(" ", ""));
        }
    }

    /**
     * loadedTemp holds the last template path loaded into a card, and activeStickerParentFolder
     * the asset folder the replace panel lists. Both start as "", so the first template click and
     * the first folder check see a different value.
     */
    private String loadedTemp = "", activeStickerParentFolder = "";

    /**
     * Preset styles are shown in a two-row horizontal grid in the shared pattern list, and a click
     * applies the whole style through TextStickerOperation.
     */
    private void initTextStyles() {
        TextStyleAdapter textStyleAdapter = new TextStyleAdapter(this, TextStyles.getTextStyles(this));
        textStyleAdapter.setOnTextStyleClickListener(new TextStyleAdapter.OnTextStyleClickListener() {
            @Override
            public void onTextStyleClicked(TextStyle textStyle) {
                TextStickerOperation.setTextStyle(stickerView, textStyle);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.patternRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(textStyleAdapter);

        showLayout(R.id.patternLayout);
    }

    private void initTextBasics(final TextSticker textSticker) {
        final SeekBar transparencyBar = findViewById(R.id.sticker_transparency_seekbar);
        final TextView transparencyPercText = findViewById(R.id.sticker_transparency_text);

        // The bar is the inverse of alpha: progress = 255 - alpha. Alpha 191 gives progress 64,
        // shown as "25%" because 6400 / 255 = 25.09, truncated. The listener writes 255 - progress
        // back, so moving the bar right makes the text more transparent.
        int progress = 255 - textSticker.getAlpha();
        transparencyBar.setMax(255);
        transparencyBar.setProgress(progress);
        transparencyPercText.setText(String.format(Locale.ENGLISH, "%d%%", (int) (100.0 * progress / 255)));

        transparencyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                transparencyPercText.setText(String.format(Locale.ENGLISH, "%d%%", (int) (100.0 * progress / 255)));
                TextStickerOperation.setAlpha(stickerView, 255 - progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        ToggleButtonLayout toggleButtonLayoutAlign = findViewById(R.id.toggleButtonLayoutAlign);
        toggleButtonLayoutAlign.setOnToggledListener(new Function3<ToggleButtonLayout, Toggle, Boolean, Unit>() {
            @Override
            public Unit invoke(ToggleButtonLayout toggleButtonLayout, Toggle toggle, Boolean isToggled) {

                // Only a toggle turning on changes alignment: left, center and right map to
                // ALIGN_NORMAL, ALIGN_CENTER and ALIGN_OPPOSITE.
                if (isToggled) {
                    switch (toggle.getId()) {
                        case R.id.toggle_left:
                            TextStickerOperation.setTextAlign(stickerView, Layout.Alignment.ALIGN_NORMAL);
                            break;
                        case R.id.toggle_center:
                            TextStickerOperation.setTextAlign(stickerView, Layout.Alignment.ALIGN_CENTER);
                            break;
                        case R.id.toggle_right:
                            TextStickerOperation.setTextAlign(stickerView, Layout.Alignment.ALIGN_OPPOSITE);
                            break;
                    }
                }

                return null;
            }
        });
        // The toggles are then set to match the sticker's current alignment.
        switch (textSticker.getTextAlignment()) {
            case ALIGN_NORMAL:
                toggleButtonLayoutAlign.setToggled(R.id.toggle_left, true);
                break;
            case ALIGN_CENTER:
                toggleButtonLayoutAlign.setToggled(R.id.toggle_center, true);
                break;
            case ALIGN_OPPOSITE:
                toggleButtonLayoutAlign.setToggled(R.id.toggle_right, true);
                break;
        }

        ToggleButtonLayout toggleButtonLayoutText = findViewById(R.id.toggleButtonLayoutFormat);
        toggleButtonLayoutText.setOnToggledListener(new Function3<ToggleButtonLayout, Toggle, Boolean, Unit>() {
            @Override
            public Unit invoke(ToggleButtonLayout toggleButtonLayout, Toggle toggle, Boolean isToggled) {

                // Unlike alignment, bold, italic and underline act on both states, passing the new
                // on or off value.
                switch (toggle.getId()) {
                    case R.id.toggle_bold:
                        TextStickerOperation.toggleTextBold(stickerView, isToggled);
                        break;
                    case R.id.toggle_italic:
                        TextStickerOperation.toggleTextItalic(stickerView, isToggled);
                        break;
                    case R.id.toggle_underline:
                        TextStickerOperation.toggleTextUnderline(stickerView, isToggled);
                        break;
                }

                return null;
            }
        });

        toggleButtonLayoutText.setToggled(R.id.toggle_bold, textSticker.isBoldText());
        toggleButtonLayoutText.setToggled(R.id.toggle_italic, textSticker.isItalicText());
        toggleButtonLayoutText.setToggled(R.id.toggle_underline, textSticker.isUnderlineText());

        Button editButton = findViewById(R.id.editButton);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is prefilled with the sticker's current text, and empty input leaves
                // the text unchanged.
                new AndExAlertDialog.Builder(getActivityContext())
                        .setMessage("Enter your name to edit.")
                        .setPositiveBtnText("Add")
                        .setNegativeBtnText("Cancel")
                        .setTitle("Input Text")
                        .setFont(Font.COMFORTAA)
                        .setEditText(true, false, "Type name here...", textSticker.getText(), InputType.TEXT_MULTI_LINE)
                        .setImage(R.drawable.ic_text_box_2, 15)
                        .setCancelableOnTouchOutside(false)
                        .OnPositiveClicked(new AndExAlertDialogListener() {
                            @Override
                            public void OnClick(String input) {
                                if (input.length() > 0) {
                                    stickerView.editTextSticker(input);
                                }
                            }
                        })
                        .OnNegativeClicked(new AndExAlertDialogListener() {
                            @Override
                            public void OnClick(String input) {

                            }
                        })
                        .build();
            }
        });

        Button copyButton = findViewById(R.id.copyButton);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorView.copySticker();
            }
        });

        Button flipHButton = findViewById(R.id.flipHButton);
        flipHButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip buttons pass 1 for horizontal and 2 for vertical to flipCurrentSticker.
                editorView.getStickerView().flipCurrentSticker(1);
            }
        });
        Button flipVButton = findViewById(R.id.flipVButton);
        flipVButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorView.getStickerView().flipCurrentSticker(2);
            }
        });
    }

    /**
     * Uses the same transparency mapping as the text panel. The check button copies the current
     * drawable sticker, vignetted, into the handled photo card or a new one. It then builds a
     * two-color gradient background from that image and sets all four fades to 100.
     */
    private void initDrawableBasic(final DrawableSticker drawableSticker) {
        final SeekBar transparencyBar = findViewById(R.id.drawable_sticker_transparency_seekbar);
        final TextView transparencyPercText = findViewById(R.id.drawable_sticker_transparency_text);

        int progress = 255 - drawableSticker.getAlpha();
        transparencyBar.setMax(255);
        transparencyBar.setProgress(progress);
        transparencyPercText.setText(String.format(Locale.ENGLISH, "%d%%", (int) (100.0 * progress / 255)));

        transparencyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                transparencyPercText.setText(String.format(Locale.ENGLISH, "%d%%", (int) (100.0 * progress / 255)));
                DrawableStickerOperation.setAlpha(stickerView, 255 - progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        Button checkButton = findViewById(R.id.checkButton);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.xiaopo.flying.collageview.CardView cardView;
                if (editorView.getCollageView().getHandlingCardView() == null) {
                    cardView = editorView.getNewCardView();
                } else {
                    cardView = editorView.getCollageView().getHandlingCardView();
                }
                cardView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The casts expect the current sticker to be a DrawableSticker whose drawable is a
                // BitmapDrawable.
                Bitmap selectedStickerBitmap = ((BitmapDrawable) ((DrawableSticker) stickerView.getCurrentSticker()).getCurrentDrawable()).getBitmap();
                Bitmap vignetBitmap = BitmapUtils.vignettedBitmap(selectedStickerBitmap, 90, 255);
                cardView.setImageBitmap(null);
                cardView.setImageBitmap(vignetBitmap);
                // Palette generates asynchronously, so the background changes only when generation
                // finishes. The gradient runs from the dark muted color to the dark vibrant color,
                // with white and black used when a swatch is missing.
                Palette.from(vignetBitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        LinearGradientShader shader = new LinearGradientShader("Sticker Colors", 30.0, new int[]{palette.getDarkMutedColor(Color.WHITE), palette.getDarkVibrantColor(Color.BLACK)}, new float[]{0, 1});
                        WebGradientDrawable gradientDrawable = new WebGradientDrawable(shader);
                        stickerView.setBackground(gradientDrawable);
                        editorView.setFade(100, 100, 100, 100);
                    }
                });
            }
        });


        Button resetButton = findViewById(R.id.resetButton);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawableStickerOperation.convertShape(stickerView, 6);
            }
        });


        Button copySButton = findViewById(R.id.copySButton);
        copySButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorView.copySticker();
            }
        });

        Button flipHSButton = findViewById(R.id.flipHSButton);
        flipHSButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorView.getStickerView().flipCurrentSticker(1);
            }
        });

        Button flipVSButton = findViewById(R.id.flipVSButton);
        flipVSButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorView.getStickerView().flipCurrentSticker(2);
            }
        });

        showLayout(R.id.stickerTouchControlLayout);

    }

    /**
     * Drawable menu indices: 0 basic controls, 1 replace from the same folder, 2 adjust, 3 colors
     * with type 6. Unlike the other two menus, the index is recorded before the null check. With
     * no current sticker, the error therefore shows once and a second click on the same item does
     * nothing.
     */
    private void drawableOperationClick(int position) {
        if (drawableStickerOption == position) {
            return;
        } else {
            drawableStickerOption = position;
        }

        DrawableSticker drawableSticker = (DrawableSticker) stickerView.getCurrentSticker();
        if (drawableSticker != null) {
            switch (position) {
                case 0:
                    initDrawableBasic(drawableSticker);
                    break;
                case 1:
                    initDrawableReplace();
                    break;
                case 2:
                    initAdjustView(stickerView.getCurrentSticker());
                    break;
                case 3:
                    showColorLayout(6);
                    break;
            }
        } else {
            stickerView.showError();
        }
    }

    /**
     * Lists the assets next to the current sticker's own. The folder part of its path is split on
     * "/", and the first two segments go to the database query: "badges/gold/3.png" gives the
     * folder "badges/gold" and the query ("badges", "gold"). The folder is expected to have at
     * least two segments. The result is stored in activeStickerParentFolder for the touch checks
     * in initEditorControls.
     */
    private void initDrawableReplace() {
        final DrawableSticker drawableSticker = (DrawableSticker) stickerView.getCurrentSticker();
        String path = drawableSticker.getAssetsPath();
        path = path.substring(0, path.lastIndexOf("/"));
        activeStickerParentFolder = path;
        String[] params = activeStickerParentFolder.split("/");

        DatabaseHandler databaseHandler = new DatabaseHandler(this);

        ThumbnailAdapterS adapter = new ThumbnailAdapterS(databaseHandler.getAssetsContents(params[0], params[1], false), true);
        adapter.setItemHeight(150);
        adapter.setItemWidth(-2);
        adapter.setOnThumbnailClickListener(new ThumbnailAdapterS.OnThumbnailClickListener() {
            @Override
            public void onThumbnailClick(AssetsContent assetsContent) {

                // A click on the asset already shown does nothing, and the comparison ignores
                // case.
                if (!assetsContent.getPath().equalsIgnoreCase(drawableSticker.getAssetsPath())) {

                    drawableSticker.setDrawableFromAssets(assetsContent.getPath());
                    // The sticker is changed in place rather than re-added, so the view is redrawn
                    // by hand.
                    stickerView.invalidate();
                }

            }
        });
        // The database is closed once the contents have been read into the adapter's list.
        databaseHandler.close();

        RecyclerView recyclerView = findViewById(R.id.patternRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        showLayout(R.id.patternLayout);
    }

}
