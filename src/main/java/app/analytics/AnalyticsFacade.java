/*
 * Wraps an AnalyticsClient and forwards each instance call to it unchanged, so callers work
 * through this type instead of the client. A facade comes either from the constructor or from one
 * of the two static factories. Each factory obtains a client from AnalyticsClient and returns the
 * facade that client hands back. Beyond the delegate the class holds no state, so all results and
 * side effects come from the client.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

import tracking.AnalyticsClient;

public class AnalyticsFacade {
    /**
     * Set once in the constructor and read by every instance method, so a null delegate makes each
     * call throw NullPointerException.
     */
    private final AnalyticsClient delegate;

    public AnalyticsFacade(AnalyticsClient delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the client's own facade via getFacade rather than wrapping the client in a new one
     * here.
     */
    public static AnalyticsFacade getInstance(Context context) {
        return AnalyticsClient.getInstance(context).getFacade();
    }

    public static AnalyticsFacade getInstanceFor(Context context, String clientId,
                                                 String endpointUrl, String userId,
                                                 Bundle extras) {
        return AnalyticsClient.getInstanceFor(
                context, clientId, endpointUrl, userId, extras
        ).getFacade();
    }

    public void trackScreen(Activity activity, String screen, String methodName) {
        delegate.trackScreen(activity, screen, methodName);
    }

    public void setScreenName(String screenName) {
        delegate.setScreenName(screenName);
    }

    public void sendBundle(Bundle data) {
        // Shares the client method with sendBundleForResult; the only differences are the false
        // flag and that the returned Bundle is dropped.
        delegate.sendBundle(data, false);
    }

    public Bundle sendBundleForResult(Bundle data) {
        return delegate.sendBundle(data, true);
    }

    public void saveBundle(Bundle data) {
        delegate.saveBundle(data);
    }

    public void recordEvent(String category, String event, Bundle extras) {
        delegate.recordEvent(category, event, extras);
    }

    public void logEvent(String category, String event, Bundle extras) {
        delegate.logEvent(category, event, extras);
    }

    public void setUserId(String userId) {
        delegate.setUserId(userId);
    }

    public long getLastTimestamp() {
        return delegate.getLastTimestamp();
    }

    public String getClientId() {
        return delegate.getClientId();
    }

    public String getDeviceId() {
        return delegate.getDeviceId();
    }

    public List<Bundle> queryEvents(String category, String event) {
        return delegate.queryEvents(category, event);
    }

    public String getUserAgent() {
        return delegate.getUserAgent();
    }

    public String getRegion() {
        return delegate.getRegion();
    }

    public String getToken() {
        return delegate.getToken();
    }

    public int countEvents(String category) {
        return delegate.countEvents(category);
    }

    public Map<String, Object> fetchProperties(String path, String method, boolean flag) {
        return delegate.fetchProperties(path, method, flag);
    }

    public void putProperty(String key, String value, Object payload) {
        delegate.putProperty(key, value, payload);
    }
}
