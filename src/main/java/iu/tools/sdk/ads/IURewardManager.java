/*
 * Static entry points that build the rewarded video or interstitial class by name through
 * reflection and call its public show(). Each needs a public (Activity, ADCallback) constructor
 * and a public no-argument show(). Any reflection or show() failure is caught and printed without
 * invoking the callback.
 */
package iu.tools.sdk.ads;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class IURewardManager {

    public static void showVideo(Activity activity, ADCallback callback) {
        try {
            Class c = Class.forName("iu.tools.sdk.ads.IURewardedVideo");
            Constructor cs = c.getConstructor(Activity.class, ADCallback.class);
            Object obj = cs.newInstance(activity, callback);

            Method m = c.getMethod("show");
            m.invoke(obj);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void showIntersitial(Activity activity, ADCallback callback) {
        try {
            Class c = Class.forName("iu.tools.sdk.ads.IUInterstitial");
            Constructor cs = c.getConstructor(Activity.class, ADCallback.class);
            Object obj = cs.newInstance(activity, callback);

            Method m = c.getMethod("show");
            m.invoke(obj);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
