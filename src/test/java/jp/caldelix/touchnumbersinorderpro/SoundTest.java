/*
 * Drives screens through Robolectric lifecycles and reads each one's mMediaPlayer to check the
 * background music: the menu loops bgm1 while shown and releases its player on stop or on a pause
 * followed by resume, the game plays bgm2, and no player exists while sound is off.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.caldelix.touchnumbersinorderpro.settings.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundTest extends ScreenTestBase {

    @Test
    public void menuMusicLoopsWhileShownAndIsReleasedOnStop() {
        ActivityController<Screen1MainActivity> menu = Robolectric.buildActivity(Screen1MainActivity.class).setup();
        MediaPlayer player = menu.get().mMediaPlayer;
        assertEquals(R.raw.bgm1, shadowOf(player).getSourceResId());
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());

        menu.pause();
        assertFalse(player.isPlaying());
        menu.stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // The old player reached END at stop, so the player is read again from the activity after
        // restart and resume.
        menu.restart().resume();
        assertTrue(menu.get().mMediaPlayer.isPlaying());

        // Paused and resumed without a stop, as under a dialog: the paused player is released.
        MediaPlayer paused = menu.get().mMediaPlayer;
        menu.pause().resume();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        assertTrue(menu.get().mMediaPlayer.isPlaying());
    }

    @Test
    public void theGamePlaysItsOwnTrack() {
        MediaPlayer player = startGame("asc", 1).get().mMediaPlayer;
        assertEquals(R.raw.bgm2, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
    }

    @Test
    public void noMusicWhileItIsOff() {
        // Cleared before setup() so the screen is created and resumed with sound already off.
        Settings.isEnableSound = false;
        ActivityController<Screen2SelectDifficultyActivity> screen = Robolectric.buildActivity(Screen2SelectDifficultyActivity.class).setup();
        assertNull(screen.get().mMediaPlayer);
        // Runs the rest of the lifecycle so pausing, stopping and destroying are exercised with no
        // player.
        screen.pause().stop().destroy();
    }
}
