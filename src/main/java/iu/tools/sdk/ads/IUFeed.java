/*
 * Shows a Xiaomi template (feed) ad in a centered overlay window on top of the activity and
 * reports display through the inherited callback. show() reads the feed code id and initializes
 * the SDK, then showFeed() attaches an empty container window and loads one template ad into it.
 * The shared adListener makes the window touchable on display, reports success, and removes the
 * window on dismissal, click or error. Failure paths call the inherited tryLoadNext(), which does
 * nothing here, so this class is the last step of the fallback chain.
 */
package iu.tools.sdk.ads;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import iu.tools.sdk.IUTools;

import java.util.List;

public class IUFeed extends IURewardable {

    private static final String TAG = "IUFeed";

    private WindowManager wm;
    private FrameLayout view;
    private WindowManager.LayoutParams params;
    /**
     * Tracks whether view is attached, so dismiss() removes it at most once.
     */
    private boolean added;

    private MMAdTemplate mAdTemplate;

    public IUFeed(Activity activity, ADCallback callback) {
        super(activity, callback);
        wm = activity.getWindowManager();
    }

    /**
     * The code id is read before init. An init failure falls through to tryLoadNext(), which is a
     * no-op for this class.
     */
    public void show() {
        codeid = IUTools.getFeedParams(activity);
        IUTools.init(activity, appid, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                showFeed();
            }

            @Override
            public void onFailed(int errorCode) {
                Log.e(TAG, "rewardedVideo  onSdkInitFailed");
                tryLoadNext();
            }
        });
    }

    private MMTemplateAd ad;

    private void showFeed() {
        try {
            view = new FrameLayout(activity);
            params = new WindowManager.LayoutParams();
            // Centered, wrap-content window sized by the template. It stays untouchable until onAdShow.
            params.gravity = Gravity.CENTER;
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.format = PixelFormat.RGBA_8888;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The window is attached before loading because the SDK renders the template into this
            // container.
            wm.addView(view, params);
            added = true;
            mAdTemplate = new MMAdTemplate(activity.getApplication(), codeid);
            mAdTemplate.onCreate();

            MMAdConfig adConfig = new MMAdConfig();
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.setTemplateContainer(view);
            mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                    if (ads != null && ads.size() > 0) {
                        // Only the first template ad is shown. An empty or null result becomes an
                        // MMAdError with code -100 and goes through adListener.onError, like a
                        // real load error.
                        ad = ads.get(0);
                        ad.showAd(adListener);
                    } else {
                        adListener.onError(new MMAdError(-100));
                    }
                }

                @Override
                public void onTemplateAdLoadError(MMAdError error) {
                    adListener.onError(error);
                }
            });
        } catch (Throwable t) {
            // A failure while building the window or starting the load removes any attached window
            // and calls tryLoadNext().
            t.printStackTrace();
            dismiss();
            tryLoadNext();
        }
    }

    /**
     * Shared by the load on this instance. Every callback except onAdShow and onAdLoaded removes
     * the window.
     */
    private MMTemplateAd.TemplateAdInteractionListener adListener = new MMTemplateAd.TemplateAdInteractionListener() {
        @Override
        public void onAdShow() {
            // NOT_TOUCHABLE is dropped only after display, so taps reach the rendered ad. The
            // window stays non-focusable, so key input still goes to the activity.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            wm.updateViewLayout(view, params);
            success();
        }

        @Override
        public void onAdDismissed() {
            dismiss();
        }

        @Override
        public void onError(MMAdError error) {
            dismiss();
            tryLoadNext();
        }

        @Override
        public void onAdClicked() {
            // A click closes the overlay without reporting success or trying another ad.
            dismiss();
        }

        @Override
        public void onAdRenderFailed() {
            dismiss();
            tryLoadNext();
        }

        @Override
        public void onAdLoaded() {

        }
    };

    /**
     * removeViewImmediate takes the window down before returning. If it throws, the exception is
     * logged and added stays true.
     */
    public void dismiss() {
        try {
            if (!added) {
                return;
            }
            wm.removeViewImmediate(view);
            added = false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "eL:" + e.getMessage());
        }
    }

}
