// Stand-in for the ad mediation SDK (an ad service, not rebuilt): an interstitial shown in a dialog
// over the config's activity; closing the dialog dismisses the ad.
package com.xiaomi.ad.mediation.interstitialad;

import android.app.Activity;

import com.xiaomi.ad.mediation.internal.AdPlaceholder;

public class MMInterstitialAd {
    private static final int COLOR = 0xFF4A148C;

    private final Activity activity;

    MMInterstitialAd(Activity activity) {
        this.activity = activity;
    }

    public void show(final AdInsertActionListener listener) {
        AdPlaceholder.dialog(activity, COLOR, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        listener.onAdShow();
    }

    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
