/*
 * Checks that settings changed on the settings screen reach the menu below it and a later fresh
 * start. It also checks that with effect sound and vibration off, a correct tap makes no sound or
 * vibration. The first test runs Android's lifecycle order by hand: the menu pauses before the
 * settings screen starts and stops after it. On leaving, the settings screen pauses, the menu
 * resumes, and then the settings screen stops.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import jp.caldelix.touchnumbersinorderpro.settings.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ScreenTestBase {

    @Test
    public void changedSettingsRuleTheScreenBelowAndAFreshStart() {
        ActivityController<Screen1MainActivity> menu = Robolectric.buildActivity(Screen1MainActivity.class).setup();
        // The menu's player is kept so the test can later check that the menu still holds the same
        // object.
        MediaPlayer menuPlayer = menu.get().mMediaPlayer;
        tap(menu.get(), "Settings");
        ActivityController<Screen7SettingActivity> settings = Robolectric.buildActivity(Screen7SettingActivity.class, nextStarted(menu.get()));
        // The menu pauses before the new screen is set up and stops only after it.
        menu.pause();
        settings.setup();
        menu.stop();

        Screen7SettingActivity screen = settings.get();
        assertTrue(((Switch) screen.findViewById(R.id.swMusic)).isChecked());
        // Tapping each switch by its label turns off music, effect sound and vibration.
        tap(screen, "Music");
        tap(screen, "Effect sound");
        tap(screen, "Vibration");
        ((EditText) screen.findViewById(R.id.txtDefaultName)).setText("Eve");
        // Up finishes the settings screen; the values are saved later, in its onPause.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
        // Android's order on leaving: this screen pauses, the menu resumes, then this screen stops.
        settings.pause();
        menu.restart().resume();
        settings.stop().destroy();

        // The menu keeps its own player across the round trip.
        assertSame(menuPlayer, menu.get().mMediaPlayer);
        // The settings screen's player was released, because music was on when that screen
        // started.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.mMediaPlayer).getState());
        // All three switches were saved as off.
        assertFalse(Settings.isEnableSound || Settings.isEnableEffect || Settings.isEnableVibrate);
        assertEquals("Eve", Settings.defaultName);

        // A new process starts with the static defaults; the menu reads the saved values back.
        setUpHost();
        Robolectric.setupActivity(Screen1MainActivity.class);
        // The menu has read the saved values back from the preferences.
        assertFalse(Settings.isEnableSound || Settings.isEnableEffect || Settings.isEnableVibrate);
        assertEquals("Eve", Settings.defaultName);
    }

    @Test
    public void withEffectAndVibrationOffACorrectTapIsSilentAndStill() {
        // Both are set before the game starts, so the game sees them from its first tap.
        Settings.isEnableEffect = false;
        Settings.isEnableVibrate = false;
        Screen3GameActivity game = startGame("asc", 1).get();
        number(game, 1).performClick();
        assertFalse(shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // The correct-tap sound is not played, checked on the private sound pool read by
        // reflection.
        assertFalse(shadowOf((SoundPool) ReflectionHelpers.getField(game, "mSoundPool")).wasResourcePlayed(R.raw.ok));
    }
}
