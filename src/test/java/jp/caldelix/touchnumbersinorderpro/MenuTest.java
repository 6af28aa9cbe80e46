/*
 * Checks the main menu. Launching from the launcher intent must load saved preferences into
 * Settings, request a banner and start the music. Each menu button must start its own screen.
 * Tutorial and info must show their text and finish on the up arrow.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.caldelix.touchnumbersinorderpro.settings.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends ScreenTestBase {

    @Test
    public void launcherOpensTheMenuWithSavedSettingsBannerAndMusic() {
        Context context = RuntimeEnvironment.getApplication();
        // The preferences are written under the names the app reads. Music is left unset, so it
        // keeps its default of on, while the other two are turned off.
        context.getSharedPreferences("TouchOrderNumbersProSettings", Context.MODE_PRIVATE).edit()
                .putBoolean("effect", false).putBoolean("vibrate", false).putString("deuaulf_name", "Ann").commit();

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // launch also checks that the launcher intent names Screen1.
        Screen1MainActivity menu = launch(Screen1MainActivity.class, launch).get();

        assertTrue(Settings.isEnableSound);
        assertFalse(Settings.isEnableEffect);
        assertFalse(Settings.isEnableVibrate);
        assertEquals("Ann", Settings.defaultName);
        // The ad stand-in shows its placeholder once a banner has been requested.
        assertNotNull(menu.findViewById(R.id.adView).getBackground());
        assertTrue(menu.mMediaPlayer.isPlaying());
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        Screen1MainActivity menu = Robolectric.setupActivity(Screen1MainActivity.class);
        // Each pair is a button's text and the screen it must start.
        Object[][] buttons = {{"Game", Screen2SelectDifficultyActivity.class}, {"Ranking", Screen5RankingActivity.class},
                {"Tutorial", Screen8TutorialActivity.class}, {"Settings", Screen7SettingActivity.class},
                {"Info", Screen9InfoActivity.class}};
        for (Object[] button : buttons) {
            // tap clicks the first visible view whose text contains the given words, ignoring
            // case.
            tap(menu, (String) button[0]);
            // Taking each started intent off the queue lets every button be checked against its
            // own intent.
            assertScreen((Class<? extends Activity>) button[1], nextStarted(menu));
        }
    }

    @Test
    public void tutorialAndInfoShowTheirTextAndCloseByTheUpArrow() {
        Screen1MainActivity menu = Robolectric.setupActivity(Screen1MainActivity.class);

        tap(menu, "Tutorial");
        Activity tutorial = launch(Screen8TutorialActivity.class, nextStarted(menu)).get();
        // find throws an AssertionError when no view shows the text.
        find(tutorial, "Each miss adds one second");
        shadowOf(tutorial).clickMenuItem(android.R.id.home);
        assertTrue(tutorial.isFinishing());

        tap(menu, "Info");
        Activity info = launch(Screen9InfoActivity.class, nextStarted(menu)).get();
        find(info, "Touch Numbers in Order Pro");
        // The label string and the manifest versionName are joined with a space.
        assertEquals("Version 1.0", ((TextView) info.findViewById(R.id.txtVersion)).getText().toString());
        // Up on the info screen finishes it, as on the tutorial.
        shadowOf(info).clickMenuItem(android.R.id.home);
        assertTrue(info.isFinishing());
    }
}
