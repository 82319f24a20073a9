// Stand-in for the ad mediation SDK (an ad service, not rebuilt): init succeeds for any app id that
// is given and fails for an empty one.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(MMAdError.NO_APP_ID);
        } else {
            listener.onSuccess();
        }
    }
}
