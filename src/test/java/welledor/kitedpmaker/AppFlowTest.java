/*
 * Follows the first screens: Splash starts the home screen, the pick button asks for an image and
 * sends the returned URI to CropActivity, and the album button opens Album.
 */
package welledor.kitedpmaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    @Test
    public void splashOpensHome() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedPhotoOpensCropWithItsUri() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        // The picker is asked for any image type.
        assertEquals("image/*", pick.getType());
        // Feeds the result back through onActivityResult under the pick intent's request code.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///photo.png")));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The URI reaches CropActivity as the same string, unchanged.
        assertEquals("file:///photo.png", crop.getStringExtra("image_Uri"));
    }

    @Test
    public void albumButtonOpensAlbum() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_album).performClick();
        assertEquals(Album.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
