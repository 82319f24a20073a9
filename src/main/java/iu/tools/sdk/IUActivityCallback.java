/*
 * Keeps a singleton, registered as the app's lifecycle callback, that records which activities are
 * resumed and shows a banner on each resumed activity outside the excluded package names when no
 * banner is already added. Activities enter the list on resume and leave it on pause, so the last
 * entry is the most recent one still in the foreground.
 */
package iu.tools.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import iu.tools.sdk.ads.IUBanner;

import java.util.LinkedList;

public class IUActivityCallback implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "IUActivityCallback";
    private static IUActivityCallback INSTANCE = new IUActivityCallback();
    /**
     * Resumed, not yet paused activities in resume order; only the lifecycle callbacks below
     * change it.
     */
    private LinkedList<Activity> liveActs = new LinkedList<>();
    private Handler handler = new Handler();

    private IUActivityCallback() {
    }

    /**
     * Returns null when nothing is resumed, otherwise the newest entry.
     */
    public Activity getCurrentActivity() {
        if (liveActs.size() == 0) {
            return null;

        }
        return liveActs.get(liveActs.size() - 1);
    }

    public static IUActivityCallback getInstance() {
        return INSTANCE;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.e(TAG, "create:" + activity.getLocalClassName());
    }

    public void onActivityStarted(Activity activity) {

    }

    public void onActivityResumed(Activity activity) {
        // Added before the name filter, so excluded activities still count as current.
        liveActs.add(activity);
        // SDK and ad-network activities get no banner
        if (activity.getClass().getName().contains("iu.tools")
                || activity.getClass().getName().contains("com.miui")
                || activity.getClass().getName().contains("com.ss")
                || activity.getClass().getName().contains("com.bytedance")
                || activity.getClass().getName().contains("com.xiaomi")) {
            return;
        } else {
            ViewUtils.initScreenScale(activity);
            // A banner that is already attached is left in place rather than doubled.
            if (IUBanner.INSTANCE != null && IUBanner.INSTANCE.isAdded()) {
                return;
            }
            new IUBanner(activity).show();

        }
    }

    public void onActivityPaused(Activity activity) {
        liveActs.remove(activity);
    }

    public void onActivityStopped(Activity activity) {

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public void onActivityDestroyed(Activity activity) {

    }
}
