// Stand-in for the ad mediation SDK (an ad service, not rebuilt): loads one interstitial for any
// code id that is given.
package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdInterstitial {
    private final String codeId;

    public MMAdInterstitial(Context context, String codeId) {
        this.codeId = codeId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, InsertAdListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            listener.onInsertAdLoadError(new MMAdError(MMAdError.NO_CODE_ID, "no interstitial code id"));
        } else {
            listener.onInsertAdLoaded(Collections.singletonList(new MMInterstitialAd(config.insertActivity)));
        }
    }

    public interface InsertAdListener {
        void onInsertAdLoaded(List<MMInterstitialAd> ads);

        void onInsertAdLoadError(MMAdError error);
    }
}
