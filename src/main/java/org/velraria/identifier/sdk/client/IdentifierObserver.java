/*
 * Forwards content-change notifications to a client along with the identifier id and key saved at
 * construction, so the client can tell which registration fired.
 */
package org.velraria.identifier.sdk.client;

import android.database.ContentObserver;
import android.util.Log;

/**
 * 作为onchange时回调的封装，隐藏onChange的时候调用的类
 *
 */
public class IdentifierObserver extends ContentObserver {

    private IdentifierIdClient client;

    private int identifierId;

    private String key;

    public IdentifierObserver(IdentifierIdClient client, int identifierId, String key) {
        // With a null Handler, onChange runs directly on the dispatching thread instead of being
        // posted to a looper.
        super(null);
        this.client = client;
        this.identifierId = identifierId;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        // With no client, the change is only logged and then dropped.
        if (client != null) {
            client.onIdentifierChange(identifierId, key);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }

}
