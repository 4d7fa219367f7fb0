package welledor.kitedpmaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Values shared between the screens: the app's picture folder and the bitmaps handed on from crop
 * to editor and from editor to Save.
 */
public class AppConfig {
    /** The app's picture folder under external storage. */
    public static String folderName = "KiteDPMaker";
    /**
     * The crop screen sets this just before opening the editor.
     */
    public static Bitmap croppedBitmap;
    /**
     * Save shows this bitmap; savedPath is the file last written.
     */
    public static Bitmap savedBitmap;
    public static String savedPath;

    /** The typeface of titles and tab labels, from the font assets. */
    public static Typeface loadTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font1.ttf");
    }
}
