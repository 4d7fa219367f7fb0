/*
 * Checks AnalyticsFacade under Robolectric. Instances are reused per context and per settings,
 * recorded events can be queried and counted, bundle sends report the queue size, and properties
 * are fetched by path prefix.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsFacadeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sameContextGivesSameFacadeAndOtherSettingsAnother() {
        AnalyticsFacade facade = AnalyticsFacade.getInstance(context);
        // A second call with the same context gives the very same object.
        assertSame(facade, AnalyticsFacade.getInstance(context));
        // Explicit settings give a separate instance, and the same settings again return that
        // instance.
        AnalyticsFacade other = AnalyticsFacade.getInstanceFor(context, "shop", "http://localhost:8080/collect", "u1", null);
        assertNotSame(facade, other);
        assertSame(other, AnalyticsFacade.getInstanceFor(context, "shop", "http://localhost:8080/collect", "u1", null));
    }

    @Test
    public void recordedEventsAreQueriedAndCounted() {
        AnalyticsFacade facade = AnalyticsFacade.getInstance(context);
        Bundle extras = new Bundle();
        extras.putString("frame", "frame1");
        facade.setUserId("u7");
        facade.recordEvent("editor", "save", extras);
        facade.logEvent("editor", "flip", null);
        List<Bundle> saves = facade.queryEvents("editor", "save");
        assertEquals(1, saves.size());
        assertEquals("frame1", saves.get(0).getString("frame"));
        // The user id set before recording is copied into the event's bundle under userId.
        assertEquals("u7", saves.get(0).getString("userId"));
        // Events are counted per category whether they came from recordEvent or logEvent. One save
        // and one flip, the flip with null extras, make 2.
        assertEquals(2, facade.countEvents("editor"));
        assertEquals(0, facade.countEvents("album"));
    }

    @Test
    public void bundleForResultComesBackAndPlainSendOnlyQueues() {
        AnalyticsFacade facade = AnalyticsFacade.getInstanceFor(context, "bundles", null, null, null);
        Bundle data = new Bundle();
        data.putInt("photos", 3);
        facade.sendBundle(data);
        Bundle result = facade.sendBundleForResult(data);
        // The count covers the plain send as well as this one, so two bundles give 2, and the sent
        // data comes back under data.
        assertEquals(2, result.getInt("queued"));
        assertEquals(3, result.getBundle("data").getInt("photos"));
    }

    @Test
    public void putPropertyIsFetchedUnderItsPath() {
        AnalyticsFacade facade = AnalyticsFacade.getInstance(context);
        facade.putProperty("user/theme", "dark", 42);
        facade.putProperty("app/version", "1.0", null);
        // The prefix user/ leaves out app/version. With false the map holds the stored values;
        // with true it holds the number passed third to putProperty, here 42.
        Map<String, Object> user = facade.fetchProperties("user/", "GET", false);
        assertEquals(1, user.size());
        assertEquals("dark", user.get("user/theme"));
        assertEquals(42, facade.fetchProperties("user/", "GET", true).get("user/theme"));
    }
}
