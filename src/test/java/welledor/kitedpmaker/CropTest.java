/*
 * Saves a red-over-blue photo as a PNG, opens CropActivity on its URI, and checks the square left
 * in AppConfig.croppedBitmap. Covers its side length, scaling to the display, closing on an
 * unreadable file, and how rotation changes which colour is cropped.
 */
package welledor.kitedpmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /** A photo whose top half is red and bottom half blue, opened in CropActivity. */
    private static CropActivity open(int width, int height) throws Exception {
        // The top rows are red and the rest blue: for a height of 160, rows 0 to 79 are red.
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width; x++) photo.setPixel(x, y, Color.RED);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // CropActivity gets the photo as a file URI string under image_Uri, just as the home
        // screen sends it.
        Intent intent = new Intent().putExtra("image_Uri", Uri.fromFile(file).toString());
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    @Test
    public void doneGivesSquareOfShortSideAndOpensEditor() throws Exception {
        // A 100 × 160 photo gives a square as wide as its short side, 100.
        CropActivity crop = open(100, 160);
        crop.findViewById(R.id.iv_done).performClick();
        assertEquals(100, AppConfig.croppedBitmap.getWidth());
        assertEquals(100, AppConfig.croppedBitmap.getHeight());
        assertEquals(Edit_activity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cropLargerThanDisplayIsScaledToFit() throws Exception {
        // The 600-pixel square from this 900 × 600 photo is expected to be wider than the display,
        // so it is scaled down to the display width.
        CropActivity crop = open(900, 600);
        int displayWidth = crop.getWindowManager().getDefaultDisplay().getWidth();
        // Called directly instead of through the done button.
        crop.scaleCroppedAndOpenEditor();
        assertEquals(displayWidth, AppConfig.croppedBitmap.getWidth());
        assertEquals(displayWidth, AppConfig.croppedBitmap.getHeight());
    }

    @Test
    public void imageThatCannotBeOpenedClosesCropScreen() {
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        Intent intent = new Intent().putExtra("image_Uri", Uri.fromFile(missing).toString());
        // A file that doesn't exist makes the screen finish during setup.
        assertTrue(Robolectric.buildActivity(CropActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void rotateChangesWhichPartIsCropped() throws Exception {
        CropActivity crop = open(100, 160);
        crop.findViewById(R.id.iv_done).performClick();
        // Unrotated, the crop's top-left pixel lies in the red upper half.
        assertEquals(Color.RED, AppConfig.croppedBitmap.getPixel(0, 0));
        crop.findViewById(R.id.buttonRotateRight).performClick();
        crop.findViewById(R.id.iv_done).performClick();
        // A right turn moves the blue bottom half to the left edge, so the top-left pixel becomes
        // blue.
        assertEquals(Color.BLUE, AppConfig.croppedBitmap.getPixel(0, 0));
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        crop.findViewById(R.id.iv_done).performClick();
        // Two left turns after one right leave a single left turn, which moves the red top half to
        // the left edge.
        assertEquals(Color.RED, AppConfig.croppedBitmap.getPixel(0, 0));
    }
}
