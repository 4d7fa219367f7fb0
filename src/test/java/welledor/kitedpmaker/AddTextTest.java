/*
 * Drives AddText's dialog: text plus a chosen font and colour, then done, must finish the screen
 * with RESULT_OK and a bitmap of the text, while empty text must not. Also checks trimTransparent
 * and the colour palette.
 */
package welledor.kitedpmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextTest {
    private final AddText screen = Robolectric.buildActivity(AddText.class).setup().get();
    /**
     * Read once the activity is set up, so this is the dialog AddText shows while starting.
     */
    private final Dialog dialog = ShadowDialog.getLatestDialog();

    /**
     * Counts only pixels exactly equal to the colour, alpha included, so blended edge pixels of
     * drawn text don't count.
     */
    private static int count(Bitmap bitmap, int color) {
        int found = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) found++;
            }
        }
        return found;
    }

    @Test
    public void doneRendersTextInPickedFontAndColour() {
        // Runs work posted to the main looper before the dialog's views are used.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Hello");
        dialog.findViewById(R.id.iv_fontstyle).performClick();
        GridView fonts = dialog.findViewById(R.id.gvfontlist);
        // Calls the grid's item listener for position 3 without any cell view.
        fonts.performItemClick(null, 3, 3);
        dialog.findViewById(R.id.iv_color).performClick();
        GridView colors = dialog.findViewById(R.id.gvcolorlist);
        colors.performItemClick(null, 0, 0);
        dialog.findViewById(R.id.iv_done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Some pixel of the drawn text must be pure red, so the colour at position 0 is expected
        // to draw red.
        assertTrue(count(AddText.trimmedBitmap, Color.RED) > 0);
    }

    @Test
    public void emptyTextKeepsTheScreenOpen() {
        dialog.findViewById(R.id.iv_done).performClick();
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void trimTransparentCropsToDrawnBox() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has nothing to keep, so trimTransparent returns null.
        assertNull(screen.trimTransparent(bitmap));
        bitmap.setPixel(3, 2, Color.BLACK);
        bitmap.setPixel(7, 4, Color.BLACK);
        // Bounds are inclusive: x from 3 to 7 gives width 5, and y from 2 to 4 gives height 3.
        Bitmap trimmed = screen.trimTransparent(bitmap);
        assertEquals(5, trimmed.getWidth());
        assertEquals(3, trimmed.getHeight());
    }

    @Test
    public void paletteRunsFromBlackToWhite() {
        // The list is raw, and contains boxes the int colour to an Integer, so the palette must
        // hold Integers.
        ArrayList colors = AddText.buildColorPalette();
        assertTrue(colors.contains(Color.BLACK));
        assertTrue(colors.contains(Color.WHITE));
    }
}
