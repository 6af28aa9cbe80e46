/*
 * Drives the difficulty screen and the game screen through taps and checks what they start and
 * show. startGame from ScreenTestBase presses OK on the start dialog and idles the main looper.
 * number finds a grid button by its exact text. The tests cover the extras passed to the game and
 * to the result screen, a miss, play in both directions, the clock stopping once the game is left,
 * numbers hidden before OK, and how a found button is recoloured at each difficulty.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends ScreenTestBase {

    @Test
    public void orderAndDifficultyGoToTheGame() {
        Screen2SelectDifficultyActivity select = Robolectric.setupActivity(Screen2SelectDifficultyActivity.class);
        // Buttons are found by their visible text; "Very hard" arrives as difficulty 3 in the
        // assertion below.
        tap(select, "Descending");
        tap(select, "Very hard");

        Intent intent = nextStarted(select);
        assertScreen(Screen3GameActivity.class, intent);
        assertEquals("desc", intent.getStringExtra("order_type"));
        // The default of 0 makes a missing extra fail instead of passing by chance.
        assertEquals(3, intent.getIntExtra("difficulty", 0));

        // The toolbar's up arrow finishes the difficulty screen.
        shadowOf(select).clickMenuItem(android.R.id.home);
        assertTrue(select.isFinishing());
    }

    @Test
    public void ascendingGameWithAMissEndsInTheResult() {
        Screen3GameActivity game = startGame("asc", 1).get();
        ImageView picture = game.findViewById(R.id.imgResult);
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);

        // Tapping 2 before 1 is a miss in ascending order.
        number(game, 2).performClick();
        assertEquals(R.mipmap.bad, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertTrue(shadowOf(vibrator).isVibrating());
        // A missed button stays enabled so it can be tapped later in order.
        assertTrue(number(game, 2).isEnabled());

        // The grid holds 1 to 36. Each correct tap disables its button and sets the grey
        // background.
        for (int n = 1; n <= 36; n++) {
            Button button = number(game, n);
            button.performClick();
            assertFalse(button.isEnabled());
            assertEquals(R.drawable.button_disabled, shadowOf(button.getBackground()).getCreatedFromResId());
            // No screen may start before the last number, so each intent taken here must be null.
            if (n < 36) {
                assertNull(nextStarted(game));
            }
        }
        assertEquals(R.mipmap.good, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // The sound pool is private, so it is read by reflection to see that the correct-tap sound
        // was played.
        assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(game, "mSoundPool")).wasResourcePlayed(R.raw.ok));

        Intent result = nextStarted(game);
        assertScreen(Screen4ResultActivity.class, result);
        assertEquals("asc", result.getStringExtra("order_type"));
        assertEquals(1, result.getIntExtra("difficulty", 0));
        // The one miss counted is the early tap of 2.
        assertEquals(1, result.getIntExtra("miss_count", 0));
        // The clear time is two-digit minutes and seconds with three-digit milliseconds.
        assertTrue(result.getStringExtra("clear_time").matches("\\d\\d:\\d\\d\\.\\d\\d\\d"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void descendingGameRunsFrom36To1() {
        Screen3GameActivity game = startGame("desc", 2).get();
        // The grid rows are shown once OK has been pressed.
        assertEquals(View.VISIBLE, game.findViewById(R.id.linearLayout1).getVisibility());

        for (int n = 36; n >= 1; n--) {
            number(game, n).performClick();
        }
        Intent result = nextStarted(game);
        assertScreen(Screen4ResultActivity.class, result);
        assertEquals("desc", result.getStringExtra("order_type"));
        // A default of -1 tells an absent extra apart from a counted zero.
        assertEquals(0, result.getIntExtra("miss_count", -1));
    }

    @Test
    public void theClockStopsWhenTheGameIsLeft() {
        ActivityController<Screen3GameActivity> game = startGame("asc", 1);
        game.get().onBackPressed();
        // Drives the game screen through the rest of its lifecycle after back, as Android would.
        game.pause().stop().destroy();

        // One second of main-looper time would run any clock tick still queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The private loopEngine handler must have no message with code 0 left once the screen is
        // gone.
        assertFalse(((Handler) ReflectionHelpers.getField(game.get(), "loopEngine")).hasMessages(0));
    }

    @Test
    public void numbersStayHiddenUntilOk() {
        Intent intent = new Intent().putExtra("order_type", "asc").putExtra("difficulty", 1);
        // The screen is built without pressing OK, unlike startGame.
        Screen3GameActivity game = Robolectric.buildActivity(Screen3GameActivity.class, intent).setup().get();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.linearLayout6).getVisibility());
    }

    @Test
    public void aFoundNumberTurnsGreyOnlyBelowVeryHardAndCrazyRecolours() {
        // Indexed by difficulty minus 2: difficulty 2 gives the grey background, and difficulty 3
        // gives the normal one.
        int[] expected = {R.drawable.button_disabled, R.drawable.button_normal};
        for (int difficulty = 2; difficulty <= 3; difficulty++) {
            Button one = number(startGame("asc", difficulty).get(), 1);
            one.performClick();
            assertEquals(expected[difficulty - 2], shadowOf(one.getBackground()).getCreatedFromResId());
        }
        // At difficulty 4 a found button takes a background that is neither of the two above.
        Button one = number(startGame("asc", 4).get(), 1);
        one.performClick();
        int background = shadowOf(one.getBackground()).getCreatedFromResId();
        assertNotEquals(R.drawable.button_disabled, background);
        assertNotEquals(R.drawable.button_normal, background);
    }
}
