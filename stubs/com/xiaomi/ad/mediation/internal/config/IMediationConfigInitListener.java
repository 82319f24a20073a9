// Stand-in for the ad mediation SDK (an ad service, not rebuilt): the outcome of MiMoNewSdk.init.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {

    void onSuccess();

    void onFailed(int errorCode);
}
