// Stand-in for the ad mediation SDK (an ad service, not rebuilt): loads one template ad for any
// code id that is given.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private final String codeId;

    public MMAdTemplate(Context context, String codeId) {
        this.codeId = codeId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            listener.onTemplateAdLoadError(new MMAdError(MMAdError.NO_CODE_ID, "no template code id"));
        } else {
            listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.templateContainer)));
        }
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
