/*
 * Static helpers that start the ad mediation SDK once, register the lifecycle callback, and read
 * ad position ids, the ad app id and the game activity from the app's manifest meta-data. The
 * splash activities call init with the meta-data app id, then launch the game through
 * startGameActivity, which resolves the activity from the act_game entry. Every meta-data reader
 * catches any failure and returns null instead of throwing.
 */
package iu.tools.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class IUTools {
    /**
     * Set only by a successful SDK init; once true, init skips the SDK and calls the listener's
     * onSuccess at once on the calling thread.
     */
    private static boolean inited = false;

    public static void init(Context ctx, String appid, final IMediationConfigInitListener listener) {
        if (inited) {
            listener.onSuccess();
            return;
        }
        // Passes the application context and the app label, with debug and staging modes off;
        // inited changes only in the success callback, so a failed init is tried again on the next
        // call.
        MiMoNewSdk.init(ctx.getApplicationContext(), appid, getAppName(ctx.getApplicationContext()), new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false)
                .build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                IUTools.inited = true;
                listener.onSuccess();
            }

            @Override
            public void onFailed(int errorCode) {
                listener.onFailed(errorCode);
            }
        });
    }

    public static void registerApp(Application application) {
        application.registerActivityLifecycleCallbacks(IUActivityCallback.getInstance());
    }


    /**
     * Builds the game's component from the act_game meta-data; a value starting with a dot is
     * relative to the package, so ".Main" in package a.b becomes a.b.Main.
     */
    public static ComponentName getGameActivity(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String act_game = packageInfo.applicationInfo.metaData.getString("act_game");
            if (act_game.startsWith(".")) {
                act_game = context.getPackageName() + act_game;
            }
            return new ComponentName(context.getPackageName(), act_game);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Launches the game as a launcher entry in a new task and finishes the caller, so the splash
     * screen leaves the back stack.
     */
    public static void startGameActivity(Activity activity) {
        Intent intent_in = new Intent();
        ComponentName name = getGameActivity(activity);
        intent_in.setAction(Intent.ACTION_MAIN);
        intent_in.addCategory(Intent.CATEGORY_LAUNCHER);
        intent_in.setComponent(name);
        intent_in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent_in);
        activity.finish();
    }

    public static boolean isInited() {
        return inited;
    }

    /**
     * Returns the label the package manager shows for this application.
     */
    public static String getAppName(Context context) {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = context.getPackageManager();
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) pm.getApplicationLabel(ai);
    }

    public static String getBannerParam(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Returned as stored, unlike the readers below, which strip every comma.
            return packageInfo.applicationInfo.metaData.getString("pos_banner");
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSplashParams(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Removing commas turns a stored value such as "12,34" into "1234".
            return packageInfo.applicationInfo.metaData.getString("pos_splash").replace(",", "");
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getInterParams(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            return packageInfo.applicationInfo.metaData.getString("pos_inter").replace(",", "");
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getRewardParams(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            return packageInfo.applicationInfo.metaData.getString("pos_reward").replace(",", "");
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getFeedParams(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            return packageInfo.applicationInfo.metaData.getString("pos_feed").replace(",", "");
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getXiaomiAppid(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // The app id that the splash activities hand to init.
            return packageInfo.applicationInfo.metaData.getString("xiaomi_appid").replace(",", "");
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
