/*
 * Runs the photo editing screen: the cropped photo from AppConfig.croppedBitmap is shown under a
 * frame image inside canvasLayout, and bottom tabs switch between flip, frame, sticker, effect and
 * text tools. Frame and sticker choices come from file lists read out of the app's assets, and
 * stickers and rendered text are added as StickerView overlays tracked in overlays, with
 * currentSticker holding the one in edit mode. Each tab click first ends editing of the current
 * overlay, so no edit handles are left showing. Saving draws canvasLayout into a bitmap, writes it
 * as a JPEG to external storage, stores both bitmap and path in AppConfig, and then opens the Save
 * screen, either at once or after an interstitial ad closes.
 */
package welledor.kitedpmaker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import a2.TouchListener;
import b2.DeselectListener;
import b2.StickerView;

/**
 * Single activity holding all editor state; the path lists and the effect list are public, while
 * the overlay list is private to this screen.
 */
public class Edit_activity extends AppCompatActivity {

    public ImageView backButton;
    public ImageView saveButton;
    ImageView flipButton;
    ImageView effectButton;
    ImageView textButton;
    HorizontalListView stickerList;
    HorizontalListView effectList;
    ImageView frameButton;
    HorizontalListView frameList;
    ImageView stickerButton;
    public ImageView mainImage;
    SeekBar colorBar;
    public CustomSquareImageView frameImage;
    private TextView frameLabel;
    TextView effectToggle;
    TextView colorToggle;
    private TextView flipLabel;
    private TextView effectLabel;
    private TextView textLabel;
    private TextView titleLabel;
    private TextView stickerLabel;
    /**
     * Built by populateEffects with one entry per filter; the entry index is the position that
     * setupEffectList's switch maps to a filter.
     */
    public ArrayList<ThemeItem> effects;
    public ArrayList<String> framePaths;
    /**
     * Asset paths under the "sticker" folder, filled by loadStickerPaths; a sticker list position
     * indexes this list.
     */
    public ArrayList<String> stickerPaths;
    private FilterAdapter effectAdapter;
    private FrameAssetAdapter frameAdapter;
    private FrameAdapter stickerAdapter;
    private FrameLayout canvasLayout;
    private Typeface typeface;
    /**
     * Overlays added to canvasLayout, in insertion order; onRemove takes an overlay out and
     * onBringToFront moves one to the end.
     */
    private ArrayList<View> overlays = new ArrayList<>();
    Context appContext = this;
    /**
     * The overlay in edit on this screen. It belongs to this instance, so it goes with the screen.
     */
    public StickerView currentSticker;
    /**
     * Tracks the flip state; true means mainImage is at the unflipped rotation (initially 0, later
     * 360).
     */
    private boolean showingFront = true;

    /**
     * Shared by every tab click and by save: ends edit mode on the current overlay, so its handles
     * are not drawn into the captured image. Does nothing before the first overlay exists.
     */
    DeselectListener deselectListener = new DeselectListener() {
        @Override
        public void onDeselect() {
            if (currentSticker != null) {
                currentSticker.setInEdit(false);
            }
        }
    };

    /**
     * Wires the whole screen in one pass: finds views, loads asset lists, sets adapters, shows
     * frame 0, installs all click listeners, and finally marks the frame tab as the active one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_activity);
        LinearLayout banner = findViewById(R.id.Fb_banner_cantain);
        AdHelper.showBannerAd(Edit_activity.this, banner);
        typeface = AppConfig.loadTypeface(Edit_activity.this);
        titleLabel = findViewById(R.id.tv_title);
        titleLabel.setTypeface(typeface);
        frameImage = findViewById(R.id.iv_frm);
        mainImage = findViewById(R.id.iv_id);
        backButton = findViewById(R.id.iv_Back);
        canvasLayout = findViewById(R.id.fl_Main);
        colorBar = findViewById(R.id.blueBar);
        // The photo comes from a static field set before this screen starts; the touch listener
        // lets the user move the photo inside the frame.
        mainImage.setImageBitmap(AppConfig.croppedBitmap);
        mainImage.setOnTouchListener(new TouchListener());
        flipButton = findViewById(R.id.btn_flip);
        flipLabel = findViewById(R.id.tv_flip);
        frameButton = findViewById(R.id.btn_fram);
        stickerButton = findViewById(R.id.btn_sticker);
        effectButton = findViewById(R.id.btn_effect);
        textButton = findViewById(R.id.btn_text);
        saveButton = findViewById(R.id.iv_save);
        colorToggle = findViewById(R.id.huv);
        effectToggle = findViewById(R.id.iv_effect);
        textLabel = findViewById(R.id.tv_text);
        effectLabel = findViewById(R.id.tv_effect);
        stickerLabel = findViewById(R.id.tv_sticker);
        frameLabel = findViewById(R.id.tv_frame);
        frameLabel.setTypeface(typeface);
        stickerLabel.setTypeface(typeface);
        effectLabel.setTypeface(typeface);
        textLabel.setTypeface(typeface);
        flipLabel.setTypeface(typeface);
        effectList = findViewById(R.id.lv_effect);
        frameList = findViewById(R.id.lv_frame);
        stickerList = findViewById(R.id.lv_sticker);
        // Both asset lists must be loaded before the adapters below are built, since the adapters
        // are given these lists.
        loadFramePaths(Edit_activity.this, "frame");
        loadStickerPaths(Edit_activity.this, "sticker");
        frameAdapter = new FrameAssetAdapter(appContext, framePaths);
        stickerAdapter = new FrameAdapter(appContext, stickerPaths);
        frameList.setAdapter(frameAdapter);
        stickerList.setAdapter(stickerAdapter);
        effectList.setAdapter(new FilterAdapter(appContext, effects));
        // Shows the first frame at startup, so the "frame" asset folder needs at least one file:
        // with an empty list, get(0) throws IndexOutOfBoundsException, which the IOException catch
        // does not handle.
        showFrameImage(0);
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deselectListener.onDeselect();
                resetTabColors();
                flipLabel.setTextColor(getResources().getColor(R.color.custom_Color));
                flipButton.setColorFilter(getResources().getColor(R.color.custom_Color));
                stickerList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                colorBar.setVisibility(View.GONE);
                effectToggle.setVisibility(View.GONE);
                colorToggle.setVisibility(View.GONE);

                // Toggles between 180 and 360 degrees around the Y axis. First tap: showingFront
                // true, rotation 180, mirrored. Second tap: rotation 360, which looks the same as
                // unflipped, and showingFront is true again.
                if (showingFront) {
                    mainImage.setRotationY(180f);
                    showingFront = false;
                } else {
                    mainImage.setRotationY(360f);
                    showingFront = true;
                }
            }
        });

        colorBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Each progress change picks a fresh random colour; the progress value i is not
                // used, so the same slider position can give different colours.
                Random random = new Random();

                // nextInt(255) returns 0 to 254, so no channel reaches 255. The colour is
                // multiplied into the frame's pixels, so white parts take the colour and black
                // parts stay black.
                int red = random.nextInt(255);
                int green = random.nextInt(255);
                int blue = random.nextInt(255);
                frameImage.setColorFilter(new PorterDuffColorFilter(Color.rgb(red, green, blue), PorterDuff.Mode.MULTIPLY));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Picks a new photo; the result is handled as request 101 in onActivityResult.
        findViewById(R.id.btn_replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 101);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiscardDialog();
            }
        });
        // Frame tab: highlights itself, shows only the frame list and hides the effect and colour
        // toggles.
        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectListener.onDeselect();
                resetTabColors();
                frameLabel.setTextColor(getResources().getColor(R.color.custom_Color));
                frameButton.setColorFilter(getResources().getColor(R.color.custom_Color));
                frameList.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                colorBar.setVisibility(View.GONE);
                effectToggle.setVisibility(View.GONE);
                colorToggle.setVisibility(View.GONE);
            }
        });
        // Sticker tab: same pattern as the frame tab, with only the sticker list shown.
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectListener.onDeselect();
                resetTabColors();
                stickerLabel.setTextColor(getResources().getColor(R.color.custom_Color));
                stickerButton.setColorFilter(getResources().getColor(R.color.custom_Color));
                stickerList.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                colorBar.setVisibility(View.GONE);
                effectToggle.setVisibility(View.GONE);
                colorToggle.setVisibility(View.GONE);
            }
        });
        // Effect tab shows the two sub-toggles, not a list; setupEffectList rebuilds the effect
        // adapter and its filter listener on every visit.
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectListener.onDeselect();
                resetTabColors();
                effectLabel.setTextColor(getResources().getColor(R.color.custom_Color));
                effectButton.setColorFilter(getResources().getColor(R.color.custom_Color));
                frameList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                colorBar.setVisibility(View.GONE);
                effectToggle.setVisibility(View.VISIBLE);
                colorToggle.setVisibility(View.VISIBLE);
                setupEffectList();
            }
        });
        // Effect sub-toggle: shows the effect list and keeps both sub-toggles visible, so the user
        // can switch to the colour slider.
        effectToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                effectList.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                colorBar.setVisibility(View.GONE);
                colorToggle.setVisibility(View.VISIBLE);
                effectToggle.setVisibility(View.VISIBLE);
            }
        });
        // Colour sub-toggle: shows the slider that recolours the frame image, in place of the
        // effect list.
        colorToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorBar.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                effectToggle.setVisibility(View.VISIBLE);
                colorToggle.setVisibility(View.VISIBLE);
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectListener.onDeselect();
                resetTabColors();
                textLabel.setTextColor(getResources().getColor(R.color.custom_Color));
                textButton.setColorFilter(getResources().getColor(R.color.custom_Color));
                stickerList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                colorBar.setVisibility(View.GONE);
                effectToggle.setVisibility(View.GONE);
                colorToggle.setVisibility(View.GONE);
                // Opens the text editor; its result comes back as request 1001 and is turned into
                // a text overlay in onActivityResult.
                startActivityForResult(new Intent(Edit_activity.this, AddText.class), 1001);
            }
        });
        // Marks the tapped frame in the adapter, then redraws the list so the highlight moves
        // before the frame image changes.
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                frameAdapter.setSelectedPosition(position);
                frameAdapter.notifyDataSetChanged();
                showFrameImage(position);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deselectListener.onDeselect();
                // Deselect runs first so the overlay edit handles are not drawn into the bitmap.
                Bitmap bitmap = captureView(canvasLayout);
                // The captured bitmap is kept in AppConfig.savedBitmap before the file write. If
                // the write fails, the user is told and the Save screen does not open.
                AppConfig.savedBitmap = bitmap;
                if (!saveBitmapToFile(bitmap)) {
                    Toast.makeText(Edit_activity.this, "Could not save the image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The true result means an interstitial is being shown, so the Save screen waits
                // for the ad's close callback; otherwise it opens at once.
                boolean showAd = AdHelper.showInterstitialAd(Edit_activity.this, true);
                if (showAd) {
                    // open the save screen once the interstitial is done
                    Splash.adManager.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(Edit_activity.this, Save.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(Edit_activity.this, Save.class);
                    startActivity(intent);
                }

            }
        });
        // The tapped position indexes stickerPaths. The stream is closed once the image is
        // decoded, and an IOException adds no overlay.
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerAdapter.setSelectedPosition(position);
                stickerAdapter.notifyDataSetChanged();
                AssetManager assetManager = appContext.getAssets();
                InputStream inputStream = null;
                try {
                    inputStream = assetManager.open(stickerPaths.get(position));
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    addStickerOverlay(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Until setupEffectList runs, a tap here only builds the effect list and installs its
        // filter listener, which replaces this one; from then on taps apply filters.
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setupEffectList();
            }
        });
        // Startup state: all tabs reset to black, then the frame tab highlighted with its list
        // visible, matching the frame already shown.
        resetTabColors();
        frameLabel.setTextColor(getResources().getColor(R.color.custom_Color));
        frameButton.setColorFilter(getResources().getColor(R.color.custom_Color));
        frameList.setVisibility(View.VISIBLE);
    }

    private void loadStickerPaths(Context context, String folderName) {
        stickerPaths = new ArrayList<>();
        try {
            String[] files = context.getAssets().list(folderName);
            for (String fileName : files) {
                stickerPaths.add(folderName + File.separator + fileName);
                Log.e("pathList item", folderName + File.separator + fileName);

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps a decoded sticker bitmap in a StickerView, wires its remove, select and bring-to-front
     * callbacks, adds it on top of canvasLayout and makes it the overlay in edit.
     */
    private void addStickerOverlay(Bitmap bitmap) {
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onRemove() {
                overlays.remove(sticker);
                canvasLayout.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView view) {
                // Moves edit mode from the old overlay to the tapped one, so only one overlay
                // shows handles at a time.
                currentSticker.setInEdit(false);
                currentSticker = view;
                currentSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView view) {
                // Moves the overlay to the end of the list; if it is already last, nothing
                // changes. Only the list order changes here, not the order of the child views.
                int index = overlays.indexOf(view);
                if (index == overlays.size() - 1) return;
                overlays.add(overlays.remove(index));

            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        sticker.setLayoutParams(new FrameLayout.LayoutParams(300, 300, Gravity.CENTER));
        // addView with params applies these MATCH_PARENT params, replacing the 300 by 300 params
        // set just before, so the overlay view spans canvasLayout.
        canvasLayout.addView(sticker, params);
        // Added after the frame image and photo, the overlay is drawn above them and is included
        // when canvasLayout is captured.
        overlays.add(sticker);
        // The new overlay becomes the one in edit, taking edit mode from any earlier overlay.
        selectOverlay(sticker);
    }

    /**
     * Same steps as addStickerOverlay, used for the bitmap rendered by the text screen.
     */
    private void addTextOverlay(Bitmap bitmap) {
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onRemove() {
                overlays.remove(sticker);
                canvasLayout.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView view) {
                currentSticker.setInEdit(false);
                currentSticker = view;
                currentSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView view) {
                int index = overlays.indexOf(view);
                if (index == overlays.size() - 1) return;
                overlays.add(overlays.remove(index));

            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        sticker.setLayoutParams(new FrameLayout.LayoutParams(300, 300, Gravity.CENTER));
        canvasLayout.addView(sticker, params);
        overlays.add(sticker);
        selectOverlay(sticker);
    }

    /**
     * Rebuilds the list with 19 entries, positions 0 to 18, matching the 19 cases in
     * setupEffectList's switch. Every entry uses the same drawable.
     */
    private void populateEffects() {

        effects = new ArrayList<>();
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
        effects.add(new ThemeItem(R.drawable.iv_effect));
    }

    /**
     * Called on each effect tab visit: it builds a new list and adapter, so earlier selection
     * highlighting is lost, then installs the listener that applies filters.
     */
    private void setupEffectList() {

        populateEffects();

        effectAdapter = new FilterAdapter(this, effects);
        effectList.setAdapter(effectAdapter);

        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter marks the chosen item; the refresh redraws the list so the mark
                // shows before the filter is applied.
                effectAdapter.setSelectedIndex(position);
                effectAdapter.notifyDataSetChanged();     // refresh adapter
                // Position selects the filter applied to mainImage; for example, tapping position
                // 2 calls applySepiaFilter. Positions outside 0 to 18 match no case and change
                // nothing.
                switch (position) {
                    case 0:
                        ColorFilters.applyOriginalFilter(mainImage);
                        break;
                    case 1:
                        ColorFilters.applyGreyscaleFilter(mainImage);
                        break;
                    case 2:
                        ColorFilters.applySepiaFilter(mainImage);
                        break;
                    case 3:
                        ColorFilters.applyBloomFilter(mainImage);
                        break;
                    case 4:
                        ColorFilters.applyKakaoFilter(mainImage);
                        break;
                    case 5:
                        ColorFilters.applyOldFilter(mainImage);
                        break;
                    case 6:
                        ColorFilters.applyMoonFilter(mainImage);
                        break;
                    case 7:
                        ColorFilters.applyNightFilter(mainImage);
                        break;
                    case 8:
                        ColorFilters.applyGoldFilter(mainImage);
                        break;
                    case 9:
                        ColorFilters.applyBlueFilter(mainImage);
                        break;
                    case 10:
                        ColorFilters.applyCharmFilter(mainImage);
                        break;
                    case 11:
                        ColorFilters.applyHappyFilter(mainImage);
                        break;
                    case 12:
                        ColorFilters.applyCandyFilter(mainImage);
                        break;
                    case 13:
                        ColorFilters.applySmokyFilter(mainImage);
                        break;
                    case 14:
                        ColorFilters.applyGreenFilter(mainImage);
                        break;
                    case 15:
                        ColorFilters.applyToonFilter(mainImage);
                        break;
                    case 16:
                        ColorFilters.applyMoonriseFilter(mainImage);
                        break;
                    case 17:
                        ColorFilters.applyMidnightFilter(mainImage);
                        break;
                    case 18:
                        ColorFilters.applyPunchFilter(mainImage);
                        break;
                }
            }
        });
    }

    /**
     * Same listing as loadStickerPaths, for the "frame" folder; for example, a file "a.png" gives
     * "frame/a.png", as File.separator is "/" on Android.
     */
    public void loadFramePaths(Context context, String folderName) {
        framePaths = new ArrayList<>();
        try {
            String[] files = context.getAssets().list(folderName);
            for (String fileName : files) {
                framePaths.add(folderName + File.separator + fileName);
                Log.e("pathList item", folderName + File.separator + fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets every tab icon and label to black and ends overlay edit; each tab click calls this and
     * then colours its own icon and label.
     */
    private void resetTabColors() {
        deselectListener.onDeselect();
        textButton.setColorFilter(getResources().getColor(R.color.black));
        frameButton.setColorFilter(getResources().getColor(R.color.black));
        effectButton.setColorFilter(getResources().getColor(R.color.black));
        stickerButton.setColorFilter(getResources().getColor(R.color.black));
        frameLabel.setTextColor(getResources().getColor(R.color.black));
        flipButton.setColorFilter(getResources().getColor(R.color.black));
        flipLabel.setTextColor(getResources().getColor(R.color.black));
        stickerLabel.setTextColor(getResources().getColor(R.color.black));
        effectLabel.setTextColor(getResources().getColor(R.color.black));
        textLabel.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Decodes the frame asset at the given index and shows it above the photo. An IOException
     * leaves the previous frame in place.
     */
    private void showFrameImage(int position) {
        AssetManager assetManager = appContext.getAssets();
        InputStream inputStream;
        try {
            inputStream = assetManager.open(framePaths.get(position));
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            frameImage.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders canvasLayout and all its children (photo, frame, overlays) into one bitmap the size
     * of the view.
     */
    private Bitmap captureView(View view) {
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1080 view needs 4,665,600 bytes. A view
        // that has not been laid out has width or height 0, and createBitmap throws
        // IllegalArgumentException for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas); // This captures the entire FrameLayout
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 101 is the gallery pick; the chosen image replaces the photo, and a new touch
        // listener is set for the new image.
        if (resultCode == RESULT_OK && requestCode == 101) {

            Uri imageUri = data.getData();
            mainImage.setImageURI(imageUri);
            mainImage.setOnTouchListener(new TouchListener());
        }

        // Request 1001 comes from the text tab. Only a done (RESULT_OK) with a drawn text adds
        // the text overlay; a back, or text that draws nothing, adds nothing.
        if (resultCode == RESULT_OK && requestCode == 1001 && AddText.trimmedBitmap != null) {
            addTextOverlay(AddText.trimmedBitmap);
        }
    }

    /**
     * Builds the confirm dialog shown by the back arrow and the system back button; it offers two
     * choices, with the third button hidden.
     */
    private void showDiscardDialog() {
        final Dialog dialog = new Dialog(Edit_activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        // Not cancelable, so a back press or a touch outside does not close it; only the two
        // buttons do.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView dia_text = dialog.findViewById(R.id.txt_dia);
        dia_text.setTypeface(typeface);
        dia_text.setText("Are You Sure ? \nDiscard this Image !");
        dia_text.setTypeface(typeface);

        TextView btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setText("Stay Here");
        btn_no.setTypeface(typeface);

        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_yes.setText("Go Back");
        btn_yes.setTypeface(typeface);

        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Finishing this screen discards the edit, since nothing is saved; the dialog is
                // dismissed after so it does not stay attached to the finishing activity.
                Edit_activity.this.finish();
                dialog.dismiss();
            }
        });
        TextView btn_rate = dialog.findViewById(R.id.btn_rate);
        btn_rate.setTypeface(typeface);
        // The layout's rate button is not used on this screen, so it is hidden.
        btn_rate.setVisibility(View.GONE);
        dialog.show();
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 into AppConfig.folderName under external storage.
     * Once written, it records the path in AppConfig.savedPath, asks the media scanner to index
     * the file and returns true; a failed write returns false and leaves savedPath as it was.
     */
    private boolean saveBitmapToFile(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File sdImageMainDirectory = Environment.getExternalStorageDirectory();
        File myDir = new File(sdImageMainDirectory.getAbsolutePath() + "/" + AppConfig.folderName);

        // Creates the folder and any missing parents; if the folder already exists this changes
        // nothing.
        myDir.mkdirs();

        // The name follows the pattern Photo_yyyyMMdd_HHmmss.jpeg, with the time down to the
        // second, so two saves in the same second give the same name and the second write replaces
        // the first file.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String fname = "Photo_" + timestamp + ".jpeg";
        File file = new File(myDir, fname);
        file.renameTo(file);

        String fileUri = "file://" + sdImageMainDirectory.getAbsolutePath() + "/" + AppConfig.folderName + "/" + fname;

        Log.d("cache uri=", fileUri);

        try {
            // Quality 100 is the JPEG maximum. Any exception, such as a missing storage permission
            // or folder, lands in the catch and returns false before savedPath is set.
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // savedPath is set only once the file is written.
            AppConfig.savedPath = sdImageMainDirectory.getAbsolutePath() + "/" + AppConfig.folderName + "/" + fname;
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(fileUri)));
            sendBroadcast(scanIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Ends edit mode on the previous overlay, if there is one, then puts the given overlay in edit
     * mode; this method handles the case where no overlay exists yet.
     */
    private void selectOverlay(StickerView view) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = view;
        currentSticker.setInEdit(true);
    }

    /**
     * System back shows the same discard dialog as the back arrow, so leaving always needs a
     * confirmation.
     */
    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }
}
