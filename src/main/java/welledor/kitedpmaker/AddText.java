/*
 * Turns typed text into a bitmap with a chosen asset font and palette colour. onCreate opens the
 * dialog at once. The font and colour grids restyle both the input field and a preview TextView,
 * and the keyboard, font and colour buttons switch which of keyboard, font panel and colour panel
 * is showing. On done, the text is copied into the layout's entered-text view, and its drawing
 * cache is wrapped in a new ImageView. captureView draws that view and trimTransparent crops the
 * result. A back key release cancels the dialog and finishes without any setResult call.
 */
package welledor.kitedpmaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Activity that shows only a full-screen text dialog; on done it leaves the rendered text in
 * trimmedBitmap and finishes with RESULT_OK.
 */
public class AddText extends Activity {

    // Capture the view into bitmap to be processed
    public static Bitmap viewBitmap, trimmedBitmap;
    /**
     * Canvas over viewBitmap; captureView replaces both on each call, so after a capture they hold
     * the newest one.
     */
    public static Canvas viewCanvas;
    /**
     * Side in pixels of every square cell in the colour grid, applied in the adapter's getView.
     */
    private static int cellSize = 80;
    private EditText textInput;

    //key listeners for user click
    ImageView keyboardButton, fontStyleButton, colorButton, doneButton;

    GridView fontGrid, colorGrid;
    private LinearLayout fontPanel, colorPanel;
    /**
     * Null until a font is tapped; the done handler applies it as it stands, so text captured
     * without a pick gets setTypeface(null).
     */
    private Typeface currentTypeface;

    //input manager to hide upshow keypad
    InputMethodManager inputMethodManager;

    //fonts stored in assets folder
    String fontFiles[] = {
            "font22.ttf",
            "font23.ttf",
            "font24.ttf",
            "font25.ttf",
            "font26.ttf",
            "font27.ttf",
            "font28.TTF",
            "font29.ttf",
            "font30.ttf",
            "font31.otf",
            "font32.ttf",
            "font33.ttf",
            "font34.ttf",
            "font35.TTF",
            "font36.TTF",
            "font37.OTF",
            "font38.ttf",
            "font39.otf",

            "font1.ttf",
            "font2.ttf",
            "font3.ttf",
            "font4.TTF",
            "font5.ttf",
            "font6.TTF",
            "font9.ttf",
            "font11.ttf",
            "font12.ttf",
            "font14.TTF",
            "font16.TTF",
            "font17.ttf",
            "font20.ttf"
    };
    // choosen color for text
    private int textColor = Color.WHITE;

    // functions for build list of colors
    public static int hsvColor(float h, float s, float v) {
        // Alpha is fixed at 0xFF, so every palette colour is opaque; h is in degrees and s and v
        // run from 0 to 1, as Color.HSVToColor takes them.
        float[] hsv = new float[3];
        hsv[0] = h;
        hsv[1] = s;
        hsv[2] = v;
        return Color.HSVToColor(0xFF, hsv);

    }

    /**
     * Order: 19 full-saturation hues (0 to 360 in steps of 20, both ends included), then 3 lighter
     * tints per hue (57), then 2 darker shades per hue (38), then 11 grays from black to white.
     */
    public static ArrayList<Integer> buildColorPalette() {
        // The loops add 19 + 57 + 38 + 11 = 125 colours, and the grid shows one cell per entry in
        // this order.
        ArrayList<Integer> colors = new ArrayList<Integer>();


        // Hue 360 gives the same colour as hue 0, so red appears at both ends of each hue run.
        for (int i = 0; i <= 360; i += 20) {
            colors.add(hsvColor(i, 1.0f, 1.0f));
        }


        for (int i = 0; i <= 360; i += 20) {
            colors.add(hsvColor(i, 0.25f, 1.0f));
            colors.add(hsvColor(i, 0.50f, 1.0f));
            colors.add(hsvColor(i, 0.75f, 1.0f));
        }


        for (int i = 0; i <= 360; i += 20) {
            colors.add(hsvColor(i, 1.0f, 0.5f));
            colors.add(hsvColor(i, 1.0f, 0.75f));
        }


        // Whole-number steps, so the last gray is exactly white.
        for (int i = 0; i <= 10; i++) {
            colors.add(hsvColor(0, 0, i / 10f));
        }

        return colors;
    }

    /**
     * Draws v into a new ARGB_8888 bitmap, stores it with its canvas in the static fields and
     * returns it. A view with no measured height yet, such as one just created in code, is first
     * measured and laid out at the origin so it has a size. A measured view keeps its current
     * bounds. If the size still comes out zero, createBitmap throws IllegalArgumentException.
     */
    public static Bitmap captureView(View v) {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        } else {

            viewBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        }

        v.draw(viewCanvas);
        return viewBitmap;
    }

    /**
     * Returns the smallest region holding every pixel whose alpha is above zero, or null if every
     * pixel is fully transparent. Starts sit past the far edge and ends at -1, so the first
     * visible pixel sets all four bounds. Example: in a 10 by 10 bitmap whose only visible pixels
     * are (2,3) and (5,7), x runs 2 to 5 and y runs 3 to 7. That gives a 4 by 5 crop, since the +1
     * counts the inclusive ends.
     */
    Bitmap trimTransparent(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        int startWidth = imgWidth;
        int endWidth = -1;
        int startHeight = imgHeight;
        int endHeight = -1;

        // bounding box of all pixels that are not fully transparent
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                // getPixel returns ARGB, so the top byte is alpha; the 0xFF mask drops the sign
                // bits that shifting a negative int carries in.
                if (((bmp.getPixel(x, y) >> 24) & 0xFF) > 0) { // alpha
                    if (x < startWidth) {
                        startWidth = x;
                    }
                    if (x > endWidth) {
                        endWidth = x;
                    }
                    if (y < startHeight) {
                        startHeight = y;
                    }
                    if (y > endHeight) {
                        endHeight = y;
                    }
                }
            }
        }

        // Only true when no pixel passed the alpha test, since the bounds then keep their starting
        // values; this null is what the done handler stores in trimmedBitmap.
        if (endWidth < startWidth || endHeight < startHeight)
            return null;

        return Bitmap.createBitmap(
                bmp,
                startWidth,
                startHeight,
                endWidth - startWidth + 1,
                endHeight - startHeight + 1
        );
    }

    // Initialize the Dialog
    @SuppressLint("WrongConstant")
    protected void showTextDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_add_text);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        final TextView previewText = new TextView(this);
        textInput = dialog.findViewById(R.id.edittext);
        textInput.requestFocus();
        fontPanel = dialog.findViewById(R.id.lyfontlist);
        // Both panels start hidden; after this only the toolbar buttons change them, and each
        // button leaves at most one of them visible.
        fontPanel.setVisibility(View.GONE);
        fontGrid = dialog.findViewById(R.id.gvfontlist);
        FontAdapter fontAdapter = new FontAdapter(AddText.this, fontFiles);
        fontGrid.setAdapter(fontAdapter);
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Uses the tapped position as an index into fontFiles, the same array the
                // FontAdapter was built with, and loads a new Typeface from assets on every tap.
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                textInput.setTypeface(currentTypeface);
                previewText.setTypeface(currentTypeface);
            }
        });
        colorPanel = dialog.findViewById(R.id.lycolorlist);
        colorPanel.setVisibility(View.GONE);
        colorGrid = dialog.findViewById(R.id.gvcolorlist);
        final ArrayList<Integer> colors = buildColorPalette();
        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(getApplicationContext(),
                android.R.layout.simple_list_item_1, colors) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView colorCell = (TextView) super.getView(position, convertView, parent);
                int color = colors.get(position);
                colorCell.setBackgroundColor(color);
                // ArrayAdapter fills the view with the item's toString, here the colour's decimal
                // value, so the text is cleared to leave only the colour.
                colorCell.setText("");

                // Fresh AbsListView params come first so the cast below holds whatever params a
                // recycled cell carried; both sides are then set to cellSize.
                colorCell.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                AbsListView.LayoutParams params = (AbsListView.LayoutParams) colorCell.getLayoutParams();
                params.width = cellSize;
                params.height = cellSize;
                colorCell.setLayoutParams(params);
                colorCell.requestLayout();

                return colorCell;
            }
        };

        colorGrid.setAdapter(adapter);
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The item is the palette Integer, unboxed to the ARGB int the text colour setters
                // take.
                textColor = ((int) parent.getItemAtPosition(position));
                textInput.setTextColor(textColor);
                previewText.setTextColor(textColor);


            }
        });


        keyboardButton = dialog.findViewById(R.id.iv_keyboard);
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
                fontPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);


            }
        });

        fontStyleButton = dialog.findViewById(R.id.iv_fontstyle);
        fontStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                fontPanel.setVisibility(View.VISIBLE);
                colorPanel.setVisibility(View.GONE);
                inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
            }
        });

        colorButton = dialog.findViewById(R.id.iv_color);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                colorPanel.setVisibility(View.VISIBLE);
                fontPanel.setVisibility(View.GONE);
            }
        });

        doneButton = dialog.findViewById(R.id.iv_done);
        final TextView enteredText = dialog.findViewById(R.id.txtEnteredText);
        // The cache is enabled here so it can be built and read in the done handler, where it is
        // turned off once the capture is made.
        enteredText.setDrawingCacheEnabled(true);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                String enteredTextValue = textInput.getText().toString();
                // Empty input only shows a toast and keeps the dialog open; nothing is captured or
                // returned.
                if (enteredTextValue.isEmpty()) {
                    Toast.makeText(AddText.this, "text empty", Toast.LENGTH_SHORT).show();
                } else {
                    enteredText.setText(enteredTextValue);
                    enteredText.setTypeface(currentTypeface);
                    enteredText.setTextColor(textColor);
                    enteredText.setGravity(Gravity.CENTER);

                    // The ImageView is made in code and never laid out, so captureView takes its
                    // measure-and-layout path for it before drawing the cached text.
                    ImageView imgView = new ImageView(AddText.this);
                    enteredText.buildDrawingCache();
                    imgView.setImageBitmap(enteredText.getDrawingCache());

                    trimmedBitmap = trimTransparent(captureView(imgView));

                    // captureView has already drawn the cached pixels into viewBitmap, so the
                    // cache can be dropped here.
                    enteredText.setDrawingCacheEnabled(false);

                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                    dialog.dismiss();

                    // Only the result code goes back to the caller; the bitmap itself is passed
                    // through the static trimmedBitmap, not an Intent.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                // Reacts only to the key's release and not to a cancelled event, so one back press
                // runs this once; returning true consumes it.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled()) {
                    dialog.cancel();
                    finish();
                    return true;
                }
                return false;
            }
        });
        dialog.show();

        // Runs after show and copies the window's attributes so that only width and height change,
        // which stretches the dialog to full screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        showTextDialog();

    }

}
