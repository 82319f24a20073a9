/*
 * Implements both ADCallback methods as no-ops; a subclass can override either one alone.
 */
package iu.tools.sdk.ads;

public class SimpleADCallback implements ADCallback {


    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }
}
