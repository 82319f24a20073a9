/*
 * Checks that IdentifierObserver passes its own id and key to its client when the watched URI
 * changes. It also checks that an observer with a null client writes one log entry instead.
 */
package org.velraria.identifier.sdk.client;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IdentifierObserverTest {
    private static final Uri URI = Uri.parse("content://iu.tools.sdk.identifier/oaid");

    private int changedId;
    private String changedKey;

    @Test
    public void changeCallsTheClientWithItsIdAndKeyAndANullClientOnlyLogs() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.registerContentObserver(URI, false, new IdentifierObserver(new IdentifierIdClient() {
            @Override
            public void onIdentifierChange(int identifierId, String key) {
                changedId = identifierId;
                changedKey = key;
            }
        }, 2, "OAID"));
        // Both observers watch the same URI, so one notifyChange reaches both.
        resolver.registerContentObserver(URI, false, new IdentifierObserver(null, 3, "VAID"));
        // The observers have run by the time notifyChange returns here, so the asserts can follow
        // at once.
        resolver.notifyChange(URI, null);
        assertEquals(2, changedId);
        assertEquals("OAID", changedKey);
        assertEquals(1, ShadowLog.getLogsForTag("VMS_IDLG_SDK_Observer").size());
    }
}
