// Stand-in for the ad mediation SDK (an ad service, not rebuilt): a banner drawn into the config's
// banner container.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.AdPlaceholder;

/**
 * The stub draws a fixed coloured placeholder into the container instead of ad content fetched
 * from the ad service.
 */
public class MMBannerAd {
    private static final int COLOR = 0xFF1B5E20;

    private final ViewGroup container;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(final AdBannerActionListener listener) {
        if (container == null) {
            listener.onAdRenderFail(MMAdError.NO_CONTAINER, "no banner container");
            return;
        }
        container.addView(AdPlaceholder.view(container.getContext(), COLOR, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdClicked();
    }
}
