/*
 * Checks that the host builds IUApplication as the application. It also checks that
 * IUActivityCallback reports the latest resumed activity, falls back to the earlier one when the
 * latest pauses, and gives null when none is resumed.
 */
package iu.tools.sdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IUApplicationTest {

    @Before
    public void setUp() throws Exception {
        // Empties the activity list carried over from earlier tests, since stale activities in it
        // would change the answers.
        TestSupport.reset();
    }

    @Test
    public void hostCreatesTheApplicationThatTracksTheResumedActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof IUApplication);
        IUActivityCallback callback = IUActivityCallback.getInstance();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), callback.getCurrentActivity());
        second.pause();
        assertSame(first.get(), callback.getCurrentActivity());
        first.pause();
        assertNull(callback.getCurrentActivity());
    }
}
