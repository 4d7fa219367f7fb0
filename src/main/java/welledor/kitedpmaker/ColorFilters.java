/*
 * Each effect draws the photo through a 4 × 5 colour matrix set on the image view, so the bitmap
 * itself is never changed. Callers pass the red, green and blue rows, five numbers each:
 * multipliers for red, green, blue and alpha, then an offset in 0 to 255 units. Results are
 * clamped to 0 to 255, so Bloom maps red 100 to 1.2 × 100 + 30 = 150 and red 200 to 270, drawn as
 * 255.
 */
package welledor.kitedpmaker;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's photo effects, each a colour matrix on the image view.
 */
public class ColorFilters {

    /** Sets the matrix whose red, green and blue rows are given; alpha is kept. */
    private static void apply(ImageView view, float... rgbRows) {
        // Exactly 15 values are copied, so each caller must pass three full rows. The alpha row
        // stays zero except index 18, its alpha multiplier; left at zero, every pixel would be
        // drawn fully transparent.
        float[] matrix = new float[20];
        System.arraycopy(rgbRows, 0, matrix, 0, 15);
        matrix[18] = 1;
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Removes the filter instead of setting an identity matrix, so getColorFilter then returns
     * null.
     */
    public static void applyOriginalFilter(ImageView v) { v.clearColorFilter(); }
    /**
     * The three rows are equal, so red, green and blue come out the same and the photo turns grey.
     * The weights add up to 1, so a grey of 100 stays 100.
     */
    public static void applyGreyscaleFilter(ImageView v) { apply(v, .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0); }
    public static void applySepiaFilter(ImageView v) { apply(v, .393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0); }
    public static void applyBloomFilter(ImageView v) { apply(v, 1.2f, 0, 0, 0, 30, 0, 1.2f, 0, 0, 30, 0, 0, 1.2f, 0, 30); }
    public static void applyKakaoFilter(ImageView v) { apply(v, 1.1f, 0, 0, 0, 20, 0, 1.05f, 0, 0, 10, 0, 0, .8f, 0, 0); }
    public static void applyOldFilter(ImageView v) { apply(v, .8f, .1f, .1f, 0, 30, .1f, .7f, .1f, 0, 25, .1f, .1f, .5f, 0, 20); }
    public static void applyMoonFilter(ImageView v) { apply(v, .3f, .5f, .1f, 0, 0, .3f, .5f, .1f, 0, 10, .3f, .5f, .1f, 0, 30); }
    public static void applyNightFilter(ImageView v) { apply(v, .5f, 0, 0, 0, 0, 0, .6f, 0, 0, 0, 0, 0, .9f, 0, 30); }
    public static void applyGoldFilter(ImageView v) { apply(v, 1.3f, 0, 0, 0, 20, 0, 1.1f, 0, 0, 10, 0, 0, .6f, 0, 0); }
    public static void applyBlueFilter(ImageView v) { apply(v, .8f, 0, 0, 0, 0, 0, .9f, 0, 0, 0, 0, 0, 1.3f, 0, 30); }
    public static void applyCharmFilter(ImageView v) { apply(v, 1.2f, 0, 0, 0, 20, 0, .9f, 0, 0, 0, 0, 0, 1.1f, 0, 20); }
    public static void applyHappyFilter(ImageView v) { apply(v, 1.3f, -.15f, -.15f, 0, 10, -.15f, 1.3f, -.15f, 0, 10, -.15f, -.15f, 1.3f, 0, 10); }
    public static void applyCandyFilter(ImageView v) { apply(v, 1.1f, 0, .1f, 0, 30, 0, .8f, 0, 0, 10, .1f, 0, 1.1f, 0, 40); }
    public static void applySmokyFilter(ImageView v) { apply(v, .5f, .2f, .1f, 0, 50, .2f, .5f, .1f, 0, 50, .2f, .2f, .4f, 0, 50); }
    public static void applyGreenFilter(ImageView v) { apply(v, .8f, 0, 0, 0, 0, 0, 1.3f, 0, 0, 20, 0, 0, .8f, 0, 0); }
    /**
     * Doubles each channel and subtracts 128, so mid tones spread apart: 64 becomes 0, and 192
     * becomes 256, drawn as 255.
     */
    public static void applyToonFilter(ImageView v) { apply(v, 2, 0, 0, 0, -128, 0, 2, 0, 0, -128, 0, 0, 2, 0, -128); }
    public static void applyMoonriseFilter(ImageView v) { apply(v, .9f, .1f, 0, 0, 10, 0, .9f, .1f, 0, 10, .1f, 0, 1.1f, 0, 35); }
    public static void applyMidnightFilter(ImageView v) { apply(v, .3f, 0, 0, 0, 0, 0, .3f, 0, 0, 0, 0, .1f, .6f, 0, 20); }
    public static void applyPunchFilter(ImageView v) { apply(v, 1.5f, -.25f, -.25f, 0, -20, -.25f, 1.5f, -.25f, 0, -20, -.25f, -.25f, 1.5f, 0, -20); }
}
