// Stand-in for the ad mediation SDK (an ad service, not rebuilt): a template ad drawn into the
// config's template container.
package com.xiaomi.ad.mediation.template;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.AdPlaceholder;

/**
 * The stub draws a fixed coloured placeholder instead of fetched ad content; onAdLoaded fires
 * before the container check.
 */
public class MMTemplateAd {
    private static final int COLOR = 0xFFBF360C;

    private final ViewGroup container;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        listener.onAdLoaded();
        if (container == null) {
            listener.onAdRenderFailed();
            return;
        }
        container.addView(AdPlaceholder.view(container.getContext(), COLOR, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }));
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdDismissed();

        void onError(MMAdError error);

        void onAdClicked();

        void onAdRenderFailed();

        void onAdLoaded();
    }
}
