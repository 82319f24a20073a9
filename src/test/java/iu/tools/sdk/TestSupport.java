/*
 * Helpers shared by the SDK tests. reset puts the SDK's static state back to a fresh start, and
 * setMeta changes the manifest meta-data the SDK reads. idle advances the main looper's clock, and
 * window finds an overlay window by its gravity.
 */
package iu.tools.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import iu.tools.sdk.ads.IUBanner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The SDK keeps process-wide state, which Robolectric carries from one test to the next.
 */
final class TestSupport {

    static void reset() throws ReflectiveOperationException {
        // The fields are private, so reflection reaches them by name; renaming either field makes
        // every setUp throw.
        Field inited = IUTools.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(null, false);
        Field liveActs = IUActivityCallback.class.getDeclaredField("liveActs");
        liveActs.setAccessible(true);
        ((List<?>) liveActs.get(IUActivityCallback.getInstance())).clear();
        IUBanner.INSTANCE = null;
    }

    static void setMeta(String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        // Writes into the package info that the package manager serves, so later meta-data reads
        // see the new value; putting null leaves a key that reads back as null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The window with this gravity that is still attached over the activity, or null.
     */
    static View window(Activity activity, int gravity) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            // Only attached views count, so a removed window reads as null, and the gravity must
            // match in full.
            if (view.isAttachedToWindow() && ((WindowManager.LayoutParams) view.getLayoutParams()).gravity == gravity) {
                return view;
            }
        }
        return null;
    }
}
