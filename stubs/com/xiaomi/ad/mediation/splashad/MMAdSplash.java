// Stand-in for the ad mediation SDK (an ad service, not rebuilt): a splash ad that fills the
// config's splash container and is dismissed once config.splashAdTimeOut ms have passed.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.AdPlaceholder;

/**
 * The stub makes no network request: it adds a placeholder at once and calls onAdDismissed after
 * splashAdTimeOut ms, whatever the user does.
 */
public class MMAdSplash {
    private static final int COLOR = 0xFF1A237E;

    private final Context context;
    private final String codeId;

    public MMAdSplash(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            listener.onError(new MMAdError(MMAdError.NO_CODE_ID, "no splash code id"));
            return;
        }
        config.splashContainer.addView(AdPlaceholder.view(context, COLOR, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, config.splashAdTimeOut);
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
