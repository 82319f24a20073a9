/*
 * Checks the missing-permission dialog: its positive button opens this app's details page in the
 * system settings and finishes the activity, while its negative button only finishes it.
 */
package iu.tools.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    private static Activity clickInDialog(int button) {
        // Each call builds a fresh activity, so what one click started cannot show up in the next
        // check.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionChecker.showMissingPermissionDialog(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Lets any work the click posted run before the finish is checked.
        TestSupport.idle(0);
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void settingsButtonOpensThisAppsSettingsAndExitFinishes() {
        Intent settings = shadowOf(clickInDialog(DialogInterface.BUTTON_POSITIVE)).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:iu.tools.sdk", settings.getDataString());
        // Getting no started activity shows that the exit button leaves without opening anything.
        assertNull(shadowOf(clickInDialog(DialogInterface.BUTTON_NEGATIVE)).getNextStartedActivity());
    }
}
