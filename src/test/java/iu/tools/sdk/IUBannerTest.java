/*
 * Checks the banner window that appears over a resumed activity: when it appears, where it sits,
 * how it is sized on different screens and how a failed load is retried. Each test finds the
 * window by its exact gravity through TestSupport.window.
 */
package iu.tools.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class IUBannerTest {
    private static final int BOTTOM = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static final int TOP = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void resumedGameActivityGetsAScaledBottomBannerAfterTheDelay() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // No banner at 2900 ms and one at 3000 ms pin the delay to the 3000 ms of the default
        // banner setting.
        TestSupport.idle(2900);
        assertNull(TestSupport.window(game, BOTTOM));
        TestSupport.idle(100);
        View banner = TestSupport.window(game, BOTTOM);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) banner.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        // At w360dp xhdpi the short side is 720 pixels, so a 160 design height becomes 160 × 720 /
        // 1080 = 106.67, cut to 106.
        assertEquals(106, params.height);
        // The touchable flag must be clear so that taps reach the banner.
        assertEquals(0, params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals(1, ((ViewGroup) banner).getChildCount());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void landscapeBannerAtTheTopIsScaledFromItsDesignWidth() {
        TestSupport.setMeta("pos_banner", "demo_banner,3000,1,60000");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.idle(3000);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) TestSupport.window(game, TOP).getLayoutParams();
        // At 640x360dp xxhdpi the short side is 1080 pixels, a ratio of 1, so the design sizes 650
        // and 160 come through unchanged.
        assertEquals(650, params.width);
        assertEquals(160, params.height);
    }

    @Test
    public void failedBannerIsRemovedAndTriedAgainAfterTheRepeatTime() {
        TestSupport.setMeta("pos_banner", ",3000,0,60000");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.idle(3000);
        assertNull(TestSupport.window(game, BOTTOM));
        TestSupport.setMeta("pos_banner", "demo_banner,3000,0,60000");
        // The banner must appear 63000 ms after the failed try at 3000 ms, which equals the 60000
        // repeat time plus the 3000 delay, and not a moment earlier.
        TestSupport.idle(62900);
        assertNull(TestSupport.window(game, BOTTOM));
        TestSupport.idle(100);
        assertNotNull(TestSupport.window(game, BOTTOM));
    }
}
