package jp.caldelix.touchnumbersinorderpro;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

import jp.caldelix.touchnumbersinorderpro.settings.Settings;
import jp.caldelix.touchnumbersinorderpro.utils.MySQLHelper;

import static org.robolectric.Shadows.shadowOf;

/** Host set-up and a user's taps, shared by the screen tests. */
abstract class ScreenTestBase {

    @Before
    public void setUpHost() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // What Screen1 loads from a new install; the static Settings outlive a test otherwise.
        Settings.isEnableSound = true;
        Settings.isEnableEffect = true;
        Settings.isEnableVibrate = true;
        Settings.defaultName = "";
    }

    /** The first visible view whose text holds the given text, ignoring case. */
    static View find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows " + text);
        }
        return found.get(0);
    }

    static void tap(Activity activity, String text) {
        find(activity, text).performClick();
    }

    /** The number button of the game grid that shows the given number. */
    static Button number(Activity game, int number) {
        ArrayList<View> found = new ArrayList<>();
        game.getWindow().getDecorView().findViewsWithText(found, String.valueOf(number), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(String.valueOf(number))) {
                return (Button) view;
            }
        }
        throw new AssertionError("no button " + number);
    }

    /** Starts the screen that the intent names, as Android would. */
    static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
        assertScreen(screen, intent);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static void assertScreen(Class<? extends Activity> screen, Intent intent) {
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts a game and presses OK on its start dialog. */
    static ActivityController<Screen3GameActivity> startGame(String orderType, int difficulty) {
        Intent intent = new Intent().putExtra("order_type", orderType).putExtra("difficulty", difficulty);
        ActivityController<Screen3GameActivity> game = Robolectric.buildActivity(Screen3GameActivity.class, intent).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** Saves count results of 00:10.000 in the given order type and difficulty, as Screen4 does. */
    static void insertRows(String orderType, int difficulty, int count) {
        SQLiteDatabase db = new MySQLHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (int i = 0; i < count; i++) {
            ContentValues values = new ContentValues();
            values.put("order_type", orderType);
            values.put("difficulty", difficulty);
            values.put("user_name", "P" + i);
            values.put("date_time", "2026/01/01 00:00:00");
            values.put("time_string", "00:10.000");
            values.put("time_int", 10000);
            db.insert("RANKING", null, values);
        }
        db.close();
    }
}
