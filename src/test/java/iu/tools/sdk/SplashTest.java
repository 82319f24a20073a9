/*
 * Checks both splash screens. SplashActivity asks for storage and phone-state permissions until
 * each is granted or no longer askable, then shows its ad and starts the game. PorSplashActivity
 * shows its ad as a dialog and starts the game when that dialog closes. Permission answers go
 * through Robolectric's request intent, and time passes only through TestSupport.idle.
 */
package iu.tools.sdk;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import iu.tools.sdk.ads.IUBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static void grant(String... permissions) {
        // Grants in the shadow application, so permission checks made after an answer see these
        // permissions as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Answers the pending request through the system's result, which also ends the request.
     */
    private static void answer(Activity splash, int... results) {
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // The request started an activity for its intent, and returning a result for that same
        // intent is how the answer reaches the splash.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    private static void assertGameStarted(Activity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.example.game.GameActivity", intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAsksUntilGrantedThenShowsTheAdAndStartsTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE}, asked);

        grant(WRITE_EXTERNAL_STORAGE);
        // With a rationale for READ_PHONE_STATE the system would still ask, so denying it is
        // expected to bring a second request for that permission alone.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        answer(splash, PERMISSION_GRANTED, PERMISSION_DENIED);
        asked = shadow.getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{READ_PHONE_STATE}, asked);

        grant(READ_PHONE_STATE);
        answer(splash, PERMISSION_GRANTED);
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The ad placeholder is the single child of the splash layout's first view.
        assertEquals(1, ((ViewGroup) content.getChildAt(0)).getChildCount());
        shadow.clearNextStartedActivities();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // While the ad shows, back neither finishes the splash nor starts anything.
        assertNull(shadow.getNextStartedActivity());

        // The ad lasts 3000 ms, after which the game is started.
        TestSupport.idle(3000);
        assertGameStarted(splash);
        // The SDK's own activities get no banner.
        assertNull(IUBanner.INSTANCE);
    }

    @Test
    public void permissionsTheSystemNoLongerAsksForLetBothSplashesShowTheirAd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Rationale is false by default, so both denials count as ones the system will not ask
        // again, and each splash goes on to its ad.
        answer(splash, PERMISSION_DENIED, PERMISSION_DENIED);
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(1, ((ViewGroup) content.getChildAt(0)).getChildCount());

        PorSplashActivity porSplash = Robolectric.buildActivity(PorSplashActivity.class).setup().get();
        answer(porSplash, PERMISSION_DENIED, PERMISSION_DENIED);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void splashAdErrorStartsTheGameAtOnce() {
        grant(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        TestSupport.setMeta("pos_splash", "");
        // No idle is needed, because a splash ad error starts the game during setup.
        assertGameStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void interstitialSplashStartsTheGameWhenItsAdIsClosed() {
        grant(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        PorSplashActivity splash = Robolectric.buildActivity(PorSplashActivity.class).setup().get();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        ad.dismiss();
        TestSupport.idle(0);
        assertGameStarted(splash);
        // The later 6000 ms fallback must not start the game a second time.
        TestSupport.idle(6000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void interstitialSplashKeepsAShownAdPastTheSixSecondFallback() {
        grant(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        PorSplashActivity splash = Robolectric.buildActivity(PorSplashActivity.class).setup().get();
        // A shown ad holds the splash past the 6000 ms mark, and only closing it starts the game.
        TestSupport.idle(6000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.idle(0);
        assertGameStarted(splash);
    }
}
