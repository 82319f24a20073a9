/*
 * Runs the whole host flow in one Robolectric test and prints each step: the splash asks for
 * permissions, the user grants them, and the splash ad hands over to the game activity. A banner
 * window then appears over the game, and the game asks for a reward video. Time moves only when
 * pass advances the paused main looper, so every timed ad step runs at once and in a fixed order.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import iu.tools.sdk.SplashActivity;
import iu.tools.sdk.ads.IURewardManager;
import iu.tools.sdk.ads.SimpleADCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;

/**
 * The start: does the host's part (launcher, a user, the game's activity) with Robolectric as the
 * Android host. Run it with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameExample {

    private static void step(String text) {
        System.out.println(">>> " + text);
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due, so delayed
     * ad work happens without real waiting.
     */
    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        step("host created " + RuntimeEnvironment.getApplication().getClass().getName()
                + "; the launcher starts SplashActivity");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        String[] asked = shadowOf(splash.get()).getLastRequestedPermission().requestedPermissions;
        step("splash asks for " + Arrays.toString(asked) + "; the user grants them");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The results array has one entry per asked permission, in the same order, all
        // PERMISSION_GRANTED, as the system would report them.
        splash.get().onRequestPermissionsResult(1009, asked, granted);

        step("splash ad shown; waiting for it to end");
        pass(2000);
        // Gives the intent the splash started, or null if it started none, in which case the next
        // line would throw.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        step("splash finishing=" + splash.get().isFinishing() + "; it starts " + next.getComponent().getClassName());
        // The splash goes through pause, stop and destroy before the game is built, so only the
        // game is resumed afterwards.
        splash.pause().stop().destroy();

        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, next).setup();
        step("game activity resumed; waiting for the banner");
        pass(3000);
        ShadowWindowManagerImpl windows = Shadow.extract(game.get().getWindowManager());
        for (View view : windows.getViews()) {
            // The activity's own decor view is skipped, so only windows added on top of it, such
            // as the banner, are printed.
            if (view != game.get().getWindow().getDecorView()) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
                step("banner window over the game: " + params.width + "x" + params.height + ", gravity " + params.gravity);
            }
        }

        step("the game calls IURewardManager.showVideo");
        IURewardManager.showVideo(game.get(), new SimpleADCallback() {
            @Override
            public void onSuccess() {
                step("reward callback: onSuccess, the player gets the reward");
            }
        });
        // Waits the stub's full play time so the video counts as played before it is closed.
        pass(MMRewardVideoAd.PLAY_TIME_MS);
        step("the reward video has played; the user closes it");
        ShadowDialog.getLatestDialog().dismiss();
        // The reward callback runs only once the looper is idled after the close.
        pass(0);
    }
}
