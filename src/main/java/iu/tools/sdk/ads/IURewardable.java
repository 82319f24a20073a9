/*
 * Base class for the rewarded, interstitial and feed ad classes. It holds the activity, the
 * caller's callback, the Xiaomi app id read at construction, and the code id that each subclass
 * fills in. success() and error() post the callback onto the activity's UI thread and print
 * anything it throws, so callback code runs on the UI thread and its exceptions stay inside the
 * posted runnable.
 */
package iu.tools.sdk.ads;

import android.app.Activity;

import iu.tools.sdk.IUTools;

public class IURewardable {

    protected Activity activity;

    protected ADCallback callback;

    protected String appid;
    protected String codeid;

    public IURewardable(Activity activity, ADCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.appid = IUTools.getXiaomiAppid(activity);
    }

    public void success() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });

    }

    public void error() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * Fallback hook called on failure. It is empty here, so a subclass that does not override it
     * ends the chain.
     */
    protected void tryLoadNext() {
    }

}
