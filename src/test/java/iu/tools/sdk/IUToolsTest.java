/*
 * Checks IUTools in two ways. A failed init is not remembered, so the next call tries again, while
 * a successful one is kept. The meta-data getters must return the manifest values in their
 * expected shapes.
 */
package iu.tools.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IUToolsTest {

    private Activity activity;
    private int successes;
    private int failures;
    private final IMediationConfigInitListener listener = new IMediationConfigInitListener() {
        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onFailed(int errorCode) {
            failures++;
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The activity is built but not set up, so it is never created; it serves only as a
        // context.
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    @Test
    public void failedInitIsRetriedAndASuccessfulOneIsKept() {
        IUTools.init(activity, "", listener);
        assertEquals(1, failures);
        assertFalse(IUTools.isInited());
        IUTools.init(activity, "demo_app", listener);
        assertTrue(IUTools.isInited());
        // Once init has succeeded, even an empty app id reports success, so successes reaches 2
        // while failures stays at 1.
        IUTools.init(activity, "", listener);
        assertEquals(2, successes);
        assertEquals(1, failures);
    }

    @Test
    public void metaDataGettersResolveNamesAndStripCommas() {
        assertEquals("IU Game", IUTools.getAppName(activity));
        // A name starting with a dot is expected to resolve against the package, which is
        // iu.tools.sdk here.
        TestSupport.setMeta("act_game", ".Game");
        assertEquals("iu.tools.sdk.Game", IUTools.getGameActivity(activity).getClassName());
        TestSupport.setMeta("pos_feed", "12,34");
        // The commas are dropped: 12,34 gives 1234.
        assertEquals("1234", IUTools.getFeedParams(activity));
        assertEquals("demo_banner,3000,0,60000", IUTools.getBannerParam(activity));
        // A key set to null reads back as null.
        TestSupport.setMeta("pos_inter", null);
        assertNull(IUTools.getInterParams(activity));
    }
}
