/*
 * Writes two JPEG pictures and a 100-byte file into the app's folder, then opens Album from the
 * home screen. The grid must list only the two pictures, a tap must show one in a dialog at its
 * full width, and back must return home.
 */
package welledor.kitedpmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * A JPEG of width × 300 with 3000 pixels set to random red levels on blue. Seeding with the
     * width makes each file the same on every run.
     */
    private static void picture(File file, int width) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, 300, Bitmap.Config.ARGB_8888);
        Random random = new Random(width);
        for (int i = 0; i < 3000; i++) {
            bitmap.setPixel(random.nextInt(width), random.nextInt(300), Color.rgb(random.nextInt(256), 0, 255));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    @Test
    public void listsSavedPicturesAndOpensOneFullScreen() throws Exception {
        // The folder under external storage that Album reads.
        File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        folder.mkdirs();
        picture(new File(folder, "a.jpeg"), 300);
        picture(new File(folder, "b.jpg"), 200);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "tiny.png"))) {
            out.write(new byte[100]);
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_album).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        Album album = Robolectric.buildActivity(Album.class, open).setup().get();

        GridView grid = album.findViewById(R.id.lv_album);
        assertEquals(2, grid.getAdapter().getCount());
        String first = (String) grid.getAdapter().getItem(0);
        grid.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The grid's order isn't assumed, so the expected width follows from which file came
        // first.
        int width = first.endsWith("a.jpeg") ? 300 : 200;
        // The intrinsic width equals the file's width, so the dialog shows the picture decoded at
        // full size.
        assertEquals(width, ((ImageView) dialog.findViewById(R.id.iv_image)).getDrawable().getIntrinsicWidth());

        album.findViewById(R.id.fback).performClick();
        // The fback button starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }
}
