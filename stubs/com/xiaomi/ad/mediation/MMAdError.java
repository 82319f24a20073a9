// Stand-in for the ad mediation SDK (an ad service, not rebuilt): an error with its code and message.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int NO_APP_ID = 1001;
    public static final int NO_CODE_ID = 1002;
    public static final int NO_CONTAINER = 1003;

    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this(errorCode, "error " + errorCode);
    }

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
