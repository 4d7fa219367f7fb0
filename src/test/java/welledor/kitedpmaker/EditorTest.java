/*
 * Runs Edit_activity on a 100 × 100 green crop and checks its tools through clicks, item taps and
 * touch events. Covers frames, effects and flipping; stickers that are added, selected, brought
 * forward and deleted; dragging the photo; adding text only on a done result; replacing the photo;
 * saving to the app folder; and the discard dialog.
 */
package welledor.kitedpmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import b2.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private Edit_activity editor;
    private ViewGroup canvas;

    @Before
    public void openEditor() {
        // The editor takes its photo from AppConfig.croppedBitmap, so that field must be set
        // before the activity is built.
        AppConfig.croppedBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        AppConfig.croppedBitmap.eraseColor(Color.GREEN);
        editor = Robolectric.buildActivity(Edit_activity.class).setup().get();
        canvas = editor.findViewById(R.id.fl_Main);
        // Lets the lists and canvas get their sizes before any test taps by position.
        layout();
    }

    private static void layout() {
        // Runs main-looper work due within 100 ms, such as posted layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A one-pointer event with the same down and event time; only the action and coordinates
        // vary.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the list's item at this position, in the middle of its cell. */
    private void tapItem(int listId, int position) {
        View list = editor.findViewById(listId);
        // List cells are squares as tall as the list, so the middle of cell n is at height × (n +
        // 0.5). With height 80, position 1 is tapped at x = 120.
        tap(list, list.getHeight() * (position + 0.5f), list.getHeight() / 2f);
    }

    private Bitmap asset(String path) throws Exception {
        return BitmapFactory.decodeStream(editor.getAssets().open(path));
    }

    private static Bitmap shown(ImageView view) {
        // Assumes the view shows a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap draw(View view) {
        // Renders the view into a new bitmap of its own size, so pixels can be read at view
        // coordinates.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void opensOnFirstFrameAndShowsTheChosenOne() throws Exception {
        ImageView frame = editor.findViewById(R.id.iv_frm);
        // The editor opens with the first frame shown and the frame tab label in the selection
        // colour.
        assertTrue(shown(frame).sameAs(asset("frame/frame1.png")));
        assertEquals(editor.getResources().getColor(R.color.custom_Color), ((TextView) editor.findViewById(R.id.tv_frame)).getCurrentTextColor());
        tapItem(R.id.lv_frame, 1);
        assertTrue(shown(frame).sameAs(asset("frame/frame2.png")));
    }

    @Test
    public void effectRecoloursPhotoAndOriginalRestoresIt() {
        editor.findViewById(R.id.btn_effect).performClick();
        editor.findViewById(R.id.iv_effect).performClick();
        // The effect list is laid out before its cells are tapped.
        layout();
        tapItem(R.id.lv_effect, 1);
        // Position 1 sets a filter, and position 0 clears it again.
        assertNotNull(editor.mainImage.getColorFilter());
        tapItem(R.id.lv_effect, 0);
        assertNull(editor.mainImage.getColorFilter());
    }

    @Test
    public void flipMirrorsAndSecondTapRestores() {
        editor.findViewById(R.id.btn_flip).performClick();
        // Each flip adds 180 to rotationY instead of toggling, so two taps give 360, which looks
        // the same as 0.
        assertEquals(180f, editor.mainImage.getRotationY(), 0);
        editor.findViewById(R.id.btn_flip).performClick();
        assertEquals(360f, editor.mainImage.getRotationY(), 0);
    }

    @Test
    public void stickersAreAddedSelectedAndRemoved() {
        // Children already in the canvas; stickers are added after them.
        int before = canvas.getChildCount();
        editor.findViewById(R.id.btn_sticker).performClick();
        layout();
        tapItem(R.id.lv_sticker, 0);
        StickerView first = (StickerView) canvas.getChildAt(before);
        // A newly added sticker becomes the current one.
        assertSame(first, editor.currentSticker);
        tapItem(R.id.lv_sticker, 1);
        layout();
        StickerView second = (StickerView) canvas.getChildAt(before + 1);
        assertSame(second, editor.currentSticker);
        // The sticker bitmaps are 120 px, centred: the delete handle sits on the top left corner.
        float left = (canvas.getWidth() - 120) / 2f, top = (canvas.getHeight() - 120) / 2f;
        // Only the current sticker draws its red delete handle at the top-left corner.
        assertNotEquals(Color.RED, draw(first).getPixel((int) left, (int) top));
        assertEquals(Color.RED, draw(second).getPixel((int) left, (int) top));
        // Tapping the middle of the first sticker makes it current again.
        tap(first, left + 60, top + 60);
        assertSame(first, editor.currentSticker);
        // A tap on its top-right corner moves it to the end of the child list, where it is drawn
        // over the other sticker.
        tap(first, left + 120, top);
        assertSame(first, canvas.getChildAt(canvas.getChildCount() - 1));
        // Dragging the second sticker 30 pixels right moves its delete handle to left + 30.
        touch(second, MotionEvent.ACTION_DOWN, left + 60, top + 60);
        touch(second, MotionEvent.ACTION_MOVE, left + 90, top + 60);
        touch(second, MotionEvent.ACTION_UP, left + 90, top + 60);
        tap(second, left + 30, top);
        // Tapping the moved handle removes the second sticker.
        assertEquals(before + 1, canvas.getChildCount());
        tap(first, left, top);
        // A tap at the first sticker's top-left corner leaves the count unchanged here.
        assertEquals(before + 1, canvas.getChildCount());
        // Another editor starts with no overlay of this one selected.
        assertNull(Robolectric.buildActivity(Edit_activity.class).setup().get().currentSticker);
    }

    @Test
    public void draggingThePhotoMovesIt() {
        float[] before = new float[9], after = new float[9];
        editor.mainImage.getImageMatrix().getValues(before);
        touch(editor.mainImage, MotionEvent.ACTION_DOWN, 50, 50);
        touch(editor.mainImage, MotionEvent.ACTION_MOVE, 80, 70);
        touch(editor.mainImage, MotionEvent.ACTION_UP, 80, 70);
        editor.mainImage.getImageMatrix().getValues(after);
        // Dragging from (50, 50) to (80, 70) adds 30 and 20 to the image matrix's translation.
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 20, after[Matrix.MTRANS_Y], 0.01);
    }

    @Test
    public void textOverlayIsAddedOnlyWhenTextScreenIsDone() {
        editor.findViewById(R.id.btn_text).performClick();
        Intent addText = shadowOf(editor).getNextStartedActivity();
        AddText.trimmedBitmap = Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888);
        int before = canvas.getChildCount();
        shadowOf(editor).receiveResult(addText, Activity.RESULT_CANCELED, null);
        // A cancelled result adds nothing, even with a bitmap ready.
        assertEquals(before, canvas.getChildCount());
        shadowOf(editor).receiveResult(addText, Activity.RESULT_OK, null);
        // Only a done result adds the trimmed bitmap as one more child.
        assertEquals(before + 1, canvas.getChildCount());
        // Text that draws nothing, such as only spaces, leaves no bitmap and adds nothing.
        AddText.trimmedBitmap = null;
        shadowOf(editor).receiveResult(addText, Activity.RESULT_OK, null);
        assertEquals(before + 1, canvas.getChildCount());
    }

    @Test
    public void replacePhotoShowsThePickedImage() throws Exception {
        File file = new File(editor.getCacheDir(), "new.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.btn_replace).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The picked 60 × 30 file replaces the photo and is shown at its own width.
        assertEquals(60, editor.mainImage.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void saveWritesJpegInAppFolderAndOpensSave() {
        editor.saveButton.performClick();
        File saved = new File(AppConfig.savedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.folderName), saved.getParentFile());
        // The name is Photo_, eight digits, an underscore, six digits and .jpeg, and the file must
        // be larger than 1024 bytes.
        assertTrue(saved.getName().matches("Photo_\\d{8}_\\d{6}\\.jpeg"));
        assertTrue(saved.length() > 1024);
        assertEquals(Save.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedSaveStaysInEditor() throws Exception {
        String previous = AppConfig.savedPath;
        // A plain file where the app folder should be, so the picture can't be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), AppConfig.folderName).createNewFile());
        editor.saveButton.performClick();
        // When writing fails, the path field is left untouched and no screen is started.
        assertSame(previous, AppConfig.savedPath);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void discardDialogStaysOrLeaves() {
        editor.backButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and keeps the editor open.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        // The back press shows the same dialog, and yes finishes the editor.
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(editor.isFinishing());
    }
}

