/*
 * Registers the shared activity lifecycle callback when the app process starts.
 */
package iu.tools.sdk;

import android.app.Application;

public class IUApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        IUTools.registerApp(this);
    }
}
