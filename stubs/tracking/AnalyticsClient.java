/*
 * Small working replacement for the analytics service's client, which no registry here serves.
 * Everything is kept in memory: events, queued and saved bundles, properties. Nothing is sent.
 */
package tracking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.analytics.AnalyticsFacade;

public class AnalyticsClient {
    /** Per application, the clients by their settings. */
    private static final Map<Context, Map<String, AnalyticsClient>> clients = new HashMap<>();

    private final Context context;
    private final String clientId;
    private final String endpointUrl;
    private final AnalyticsFacade facade = new AnalyticsFacade(this);
    private final List<Bundle> events = new ArrayList<>();
    private final List<Bundle> queued = new ArrayList<>();
    private final List<Bundle> saved = new ArrayList<>();
    private final Map<String, Object[]> properties = new LinkedHashMap<>();
    private String userId;
    private String screenName;

    private AnalyticsClient(Context context, String clientId, String endpointUrl, String userId) {
        this.context = context;
        this.clientId = clientId;
        this.endpointUrl = endpointUrl;
        this.userId = userId;
    }

    /** The application's default client: its id is the package name, with no endpoint or user. */
    public static AnalyticsClient getInstance(Context context) {
        return getInstanceFor(context, context.getPackageName(), null, null, null);
    }

    /** The client for these settings; the same settings give the same client. */
    public static synchronized AnalyticsClient getInstanceFor(Context context, String clientId,
            String endpointUrl, String userId, Bundle extras) {
        Context app = context.getApplicationContext();
        String key = clientId + '|' + endpointUrl + '|' + userId + '|' + extras;
        return clients.computeIfAbsent(app, a -> new HashMap<>())
                .computeIfAbsent(key, k -> new AnalyticsClient(app, clientId, endpointUrl, userId));
    }

    public AnalyticsFacade getFacade() {
        return facade;
    }

    public synchronized void recordEvent(String category, String event, Bundle extras) {
        Bundle stored = extras == null ? new Bundle() : new Bundle(extras);
        stored.putString("category", category);
        stored.putString("event", event);
        stored.putString("screen", screenName);
        stored.putString("userId", userId);
        stored.putLong("timestamp", System.currentTimeMillis());
        events.add(stored);
    }

    public void logEvent(String category, String event, Bundle extras) {
        recordEvent(category, event, extras);
    }

    /** Stores a "screen" event named after the screen, with the activity's class and the method. */
    public void trackScreen(Activity activity, String screen, String methodName) {
        Bundle extras = new Bundle();
        extras.putString("activity", activity.getClass().getName());
        extras.putString("method", methodName);
        recordEvent("screen", screen, extras);
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The stored events of this category; a null event matches every event in it. */
    public synchronized List<Bundle> queryEvents(String category, String event) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle e : events) {
            if (category.equals(e.getString("category")) && (event == null || event.equals(e.getString("event")))) {
                found.add(e);
            }
        }
        return found;
    }

    public int countEvents(String category) {
        return queryEvents(category, null).size();
    }

    /** The time of the last event, or 0 before any. */
    public synchronized long getLastTimestamp() {
        return events.isEmpty() ? 0 : events.get(events.size() - 1).getLong("timestamp");
    }

    /** Queues a copy for the endpoint; with wantResult, returns what was queued and where to. */
    public synchronized Bundle sendBundle(Bundle data, boolean wantResult) {
        Bundle copy = new Bundle(data);
        queued.add(copy);
        if (!wantResult) return null;
        Bundle result = new Bundle();
        result.putString("endpoint", endpointUrl);
        result.putString("clientId", clientId);
        result.putInt("queued", queued.size());
        result.putBundle("data", copy);
        return result;
    }

    public synchronized void saveBundle(Bundle data) {
        saved.add(new Bundle(data));
    }

    public String getClientId() {
        return clientId;
    }

    /** Made once per install and kept in the app's preferences. */
    public synchronized String getDeviceId() {
        SharedPreferences prefs = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public String getUserAgent() {
        return context.getPackageName() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public String getRegion() {
        return Locale.getDefault().getCountry();
    }

    /** A token that stands for this client on this device. */
    public String getToken() {
        return UUID.nameUUIDFromBytes((clientId + ':' + getDeviceId()).getBytes()).toString();
    }

    public synchronized void putProperty(String key, String value, Object payload) {
        properties.put(key, new Object[]{value, payload});
    }

    /**
     * The properties whose key starts with path: each key to its payload when withPayload is
     * set, else to its value. Kept in memory, every method reads the same store.
     */
    public synchronized Map<String, Object> fetchProperties(String path, String method, boolean withPayload) {
        Map<String, Object> found = new LinkedHashMap<>();
        for (Map.Entry<String, Object[]> e : properties.entrySet()) {
            if (e.getKey().startsWith(path)) {
                found.put(e.getKey(), e.getValue()[withPayload ? 1 : 0]);
            }
        }
        return found;
    }
}
