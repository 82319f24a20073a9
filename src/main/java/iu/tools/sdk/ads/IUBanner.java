/*
 * Shows a Xiaomi mediation banner in its own application window on top of the activity, and keeps
 * rescheduling fresh attempts. show() parses a comma-separated config string and, after its delay,
 * calls initBanner(). initBanner() waits until its activity is current and no other banner is on
 * screen, then initializes the SDK. showBanner() adds an untouchable container window and loads
 * the banner into it; once the ad shows, success() makes the window touchable. The static INSTANCE
 * field lets banners see whether one is already added, and dismissals, load errors and blocked
 * attempts schedule a brand-new IUBanner after `repeat` ms.
 */
package iu.tools.sdk.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import iu.tools.sdk.IUActivityCallback;
import iu.tools.sdk.IUTools;
import iu.tools.sdk.ViewUtils;

import java.util.List;

public class IUBanner {

    private static String TAG = "IUBanner";

    private Activity activity;
    private WindowManager wm;

    private WindowManager.LayoutParams params;

    private MMAdBanner mAdBanner;

    private MMBannerAd mBannerAd;

    /**
     * True while view is attached to the window manager; other banners read it through INSTANCE so
     * they do not stack a second window.
     */
    private boolean added;

    private FrameLayout view;

    private Handler handler;

    private String appid;
    private String codeid;
    /**
     * Third config item: 0 places the banner at the bottom, and any other value places it at the
     * top.
     */
    private int pos;

    /**
     * Fourth config item: the wait in ms before a fresh IUBanner is created after a dismissal, an
     * error or a blocked attempt.
     */
    private long repeat;

    /**
     * Last banner that passed the checks in initBanner(). It is never cleared in this class, so
     * the guard depends on that instance's added flag.
     */
    public static IUBanner INSTANCE;

    /**
     * The Handler is bound to the calling thread's looper, so delayed attempts run on that thread;
     * the app id is read once per instance.
     */
    public IUBanner(Activity activity) {
        this.activity = activity;
        this.handler = new Handler();
        this.wm = activity.getWindowManager();
        this.appid = IUTools.getXiaomiAppid(activity);
    }

    public boolean isAdded() {
        return added;
    }

    /**
     * Expects the config as codeid,delay,pos,repeat. For example, "abc,3000,0,60000" gives a
     * bottom banner tried after 3 s and retried every 60 s. Fewer than four items or non-numeric
     * fields throw here. A delay of 0 or less schedules nothing, even though the fields are
     * already stored.
     */
    public void show() {
        String params = IUTools.getBannerParam(activity);
        // An empty or missing config disables the banner entirely, with no retry scheduled.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        String[] items = params.split(",");
        this.codeid = items[0];
        this.pos = Integer.valueOf(items[2]);
        this.repeat = Long.valueOf(items[3]);
        long delay = Long.valueOf(items[1]);
        Log.e(TAG, "show IUBanner :" + delay);
        if (delay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An exception from the attempt is only printed; no retry is scheduled on this
                    // path.
                    try {
                        initBanner();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }, delay);
        }
    }

    /**
     * Proceeds only while this banner's activity is the current one and no other banner is added.
     * Otherwise it retries after `repeat` ms, unless the activity is destroyed and so never comes
     * back.
     */
    private void initBanner() {
        // If another activity is in front, keep polling while this one is alive. A destroyed
        // activity ends the retry chain because it can never become current again.
        Activity act = IUActivityCallback.getInstance().getCurrentActivity();
        if (act != activity) {
            if (!activity.isDestroyed()) {
                repeat();
            }
            return;
        }
        // A banner is already on screen, so wait and try again rather than adding a second window.
        if (INSTANCE != null && INSTANCE.added) {
            repeat();
            return;
        }
        // Recorded before the asynchronous init. Other banners are blocked only once this one's
        // added flag becomes true in showBanner().
        INSTANCE = this;
        IUTools.init(activity, appid, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                showBanner();
            }

            @Override
            public void onFailed(int errorCode) {
                Log.e(TAG, "init failed :" + errorCode);
                // An init failure schedules a new IUBanner; this instance is not reused.
                repeat();
            }
        });
    }

    /**
     * Builds the container window at the bottom or top according to pos. In portrait it is full
     * width and ViewUtils.getScaleSize(160) high; in landscape it uses getScaleSize(650) by
     * getScaleSize(160). It starts non-focusable and non-touchable, so it cannot intercept input
     * before an ad renders.
     */
    private void showBanner() {
        int ori = activity.getResources().getConfiguration().orientation;
        params = new WindowManager.LayoutParams();
        view = new FrameLayout(activity);
        if (pos == 0) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = ViewUtils.getScaleSize(160, activity);
        } else {
            params.width = ViewUtils.getScaleSize(650, activity);
            params.height = ViewUtils.getScaleSize(160, activity);
        }
        params.format = PixelFormat.RGBA_8888;

        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // For a bottom banner, both this window and the activity window get translucent
        // navigation; this assignment replaces the flags set above with the same two plus that
        // one.
        if (pos == 0) {
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // The window must be attached before the SDK receives it as the banner container. added is
        // set right after so that dismiss() knows to remove it.
        wm.addView(view, params);
        added = true;
        mAdBanner = new MMAdBanner(activity, codeid); // 初始化banner，传递context
        mAdBanner.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; // 设置是否支持打开三方App
        adConfig.imageWidth = 640; // 设置期望的请求传图的长宽
        adConfig.imageHeight = 320; // 设置期望的请求传图的长宽
        adConfig.viewWidth = 600; // 设置banner view的宽度
        adConfig.viewHeight = 90; // 设置banner view的高度
        adConfig.setBannerContainer(view); // 设置广告展示的容器
        adConfig.setBannerActivity(activity); // 设置activity
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> adList) {

                // Only the first returned ad is shown. A null or empty list goes through error(),
                // which removes the window and schedules a retry.
                if (adList != null && adList.size() > 0) {
                    mBannerAd = adList.get(0);
                    mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                        @Override
                        public void onAdShow() {
                            success();
                        }

                        @Override
                        public void onAdDismissed() {
                            dismiss();
                        }

                        @Override
                        public void onAdRenderFail(int code, String message) {
                            error(message);
                        }

                        @Override
                        public void onAdClicked() {
                        }
                    });
                } else {
                    error("no ad");
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                error(error.errorMessage);
            }
        });
    }

    /**
     * Logs the message and delegates to dismiss(), so an SDK failure also schedules a fresh
     * banner.
     */
    private void error(String msg) {
        Log.e(TAG, "banner error:" + msg);
        dismiss();
    }


    /**
     * Posts creation of a new IUBanner for the same activity after `repeat` ms. The new instance
     * rereads the config and waits its own delay again, so the total gap is repeat plus delay, for
     * example 60000 + 3000 ms.
     */
    private void repeat() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new IUBanner(activity).show();
            }
        }, repeat);
    }

    /**
     * Removes the window only while it is still attached, so a second call skips the removal.
     * Every call still schedules another repeat, and a removal exception is printed before the
     * retry is posted.
     */
    private void dismiss() {
        try {
            if (added) {
                Log.e(TAG, "banner now dismiss");
                wm.removeView(view);
                added = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        repeat();
    }

    /**
     * Once the ad is visible, NOT_TOUCHABLE is dropped so taps reach it, while bottom banners keep
     * translucent navigation. If the layout update throws, the banner is dismissed and retried.
     */
    private void success() {
        try {
            if (pos == 0) {
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            } else {
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            wm.updateViewLayout(view, params);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

}
