/*
 * Checks the result screen. result builds the screen from the extras the game sends, with a fixed
 * date and difficulty 1, and text reads a TextView. The tests cover the one-second penalty per
 * miss and its cap at the game's limit, refusing an empty name, and saving a row. They also cover
 * the first saved name becoming the default, ranking equal times, Again restarting the same game,
 * and ranking only the best twenty of one order and difficulty.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.caldelix.touchnumbersinorderpro.settings.Settings;
import jp.caldelix.touchnumbersinorderpro.utils.MySQLHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResultTest extends ScreenTestBase {

    static Screen4ResultActivity result(String orderType, String clearTime, int missCount) {
        // The fixed date lets the saved row be compared as text.
        Intent intent = new Intent().putExtra("order_type", orderType).putExtra("difficulty", 1)
                .putExtra("date_time", "2026/12/18 10:00:00").putExtra("clear_time", clearTime)
                .putExtra("miss_count", missCount);
        return Robolectric.buildActivity(Screen4ResultActivity.class, intent).setup().get();
    }

    static String text(Screen4ResultActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    @Test
    public void missesAddOneSecondEachAndTheTimeIsRanked() {
        Screen4ResultActivity result = result("asc", "01:58.250", 3);
        // Three misses give a penalty of three seconds, shown with two decimals.
        assertEquals("+3.00", text(result, R.id.txtPenaltyTimeV));
        // 01:58.250 plus 3 seconds gives 02:01.250.
        assertEquals("02:01.250", text(result, R.id.txtResultTimeV));
        assertEquals("Ranked No. 1!", text(result, R.id.txtRanking));

        // Misses past the hour stop at the game's limit instead of wrapping to a fast time.
        insertRows("asc", 1, 1);
        Screen4ResultActivity slow = result("asc", "59:59.999", 1);
        assertEquals("59:59.999", text(slow, R.id.txtResultTimeV));
        // The capped time still ranks, behind the 00:10.000 row.
        assertEquals("Ranked No. 2!", text(slow, R.id.txtRanking));
    }

    @Test
    public void anEmptyNameIsRefusedAndTheScreenStays() {
        Screen4ResultActivity result = result("asc", "00:30.000", 0);
        // The name field is still empty here.
        tap(result, "Main");
        assertEquals("Please enter your name.", ShadowToast.getTextOfLatestToast());
        // A refused name starts no screen and leaves this one open.
        assertNull(nextStarted(result));
        assertFalse(result.isFinishing());
    }

    @Test
    public void theResultIsSavedAndTheFirstNameBecomesTheDefault() {
        Screen4ResultActivity first = result("asc", "00:30.000", 0);
        ((EditText) first.findViewById(R.id.txtNameV)).setText(" Ann ");
        tap(first, "Main");
        Intent main = nextStarted(first);
        assertScreen(Screen1MainActivity.class, main);
        // The menu is reached with CLEAR_TOP, so it is brought forward instead of stacked again.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        SQLiteDatabase db = new MySQLHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor row = db.rawQuery("SELECT order_type, difficulty, user_name, date_time, time_string, time_int FROM RANKING", null);
        assertTrue(row.moveToFirst());
        // The time is stored both as text and as milliseconds: 00:30.000 becomes 30000.
        assertEquals("asc 1 Ann 2026/12/18 10:00:00 00:30.000 30000", row.getString(0) + " " + row.getInt(1) + " "
                + row.getString(2) + " " + row.getString(3) + " " + row.getString(4) + " " + row.getInt(5));
        row.close();
        // The first saved name goes into the preferences under the key the menu reads, spaces
        // included.
        assertEquals(" Ann ", RuntimeEnvironment.getApplication()
                .getSharedPreferences("TouchOrderNumbersProSettings", Context.MODE_PRIVATE).getString("deuaulf_name", ""));

        // An equal time ranks after the one saved before it; the default name is offered and kept.
        Screen4ResultActivity second = result("asc", "00:30.000", 0);
        assertEquals("Ranked No. 2!", text(second, R.id.txtRanking));
        // The new screen offers the stored default name.
        assertEquals(" Ann ", text(second, R.id.txtNameV));
        ((EditText) second.findViewById(R.id.txtNameV)).setText("Bob");
        // Again starts the game with the same order and difficulty.
        tap(second, "Again");
        Intent again = nextStarted(second);
        assertScreen(Screen3GameActivity.class, again);
        assertEquals("asc", again.getStringExtra("order_type"));
        assertEquals(1, again.getIntExtra("difficulty", 0));
        // After Again with Bob typed, the default name is still the first one.
        assertEquals(" Ann ", Settings.defaultName);
    }

    @Test
    public void onlyTheBestTwentyOfTheSameOrderAndDifficultyAreRanked() {
        // Only the 19 rows of ascending order at difficulty 1 compete. The rows for difficulty 2
        // and for descending order do not count.
        insertRows("asc", 1, 19);
        insertRows("asc", 2, 1);
        insertRows("desc", 1, 1);
        // A tie at 00:10.000 ranks after all 19 equal rows, giving No. 20.
        assertEquals("Ranked No. 20!", text(result("asc", "00:10.000", 0), R.id.txtRanking));

        // With a twentieth equal row, the same time would be twenty-first.
        insertRows("asc", 1, 1);
        Screen4ResultActivity slow = result("asc", "00:10.000", 0);
        // An unranked result hides the name field.
        assertEquals(View.INVISIBLE, slow.findViewById(R.id.txtNameV).getVisibility());
        // Main still returns to the menu without a name.
        tap(slow, "Main");
        assertScreen(Screen1MainActivity.class, nextStarted(slow));
        Cursor count = new MySQLHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM RANKING", null);
        count.moveToFirst();
        // 19 + 1 + 1 + 1 rows make 22, so neither 00:10.000 result was saved.
        assertEquals(22, count.getInt(0));
        count.close();
    }
}
