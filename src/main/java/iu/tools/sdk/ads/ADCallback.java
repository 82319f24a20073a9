/*
 * Callback interface that reports whether an ad request ended in success or error.
 */
package iu.tools.sdk.ads;

public interface ADCallback {

    void onSuccess();

    void onError();

}
