/*
 * Checks that MySQLHelper upgrades a version-1 database when it opens it. The test builds the old
 * RANKING table by hand in the same file, inserts two rows and marks the file as version 1. It
 * then reads the rows back through MySQLHelper, which must run its upgrade first. Name, time text
 * and time number are compared in insertion order.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import jp.caldelix.touchnumbersinorderpro.utils.MySQLHelper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void aVersionOneRankingGainsADigitInEveryRow() {
        Context context = RuntimeEnvironment.getApplication();
        // The file name must be the one MySQLHelper opens, or the helper would create a new empty
        // database.
        File file = context.getDatabasePath("touch_number_pro.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE RANKING(id INTEGER PRIMARY KEY AUTOINCREMENT, order_type TEXT, difficulty INTEGER,"
                + " user_name TEXT, date_time TEXT, time_string TEXT, time_int INTEGER)");
        old.execSQL("INSERT INTO RANKING(order_type, difficulty, user_name, date_time, time_string, time_int)"
                + " VALUES ('asc', 1, 'Ann', '2016/01/01 00:00:00', '01:23.45', 12345), ('desc', 4, 'Bob', '2016/01/02 00:00:00', '00:09.80', 980)");
        // A stored version of 1 below the helper's own version makes it upgrade instead of create.
        old.setVersion(1);
        old.close();

        Cursor rows = new MySQLHelper(context).getReadableDatabase()
                .rawQuery("SELECT user_name, time_string, time_int FROM RANKING ORDER BY id", null);
        StringBuilder upgraded = new StringBuilder();
        while (rows.moveToNext()) {
            upgraded.append(rows.getString(0)).append(' ').append(rows.getString(1)).append(' ').append(rows.getInt(2)).append(';');
        }
        rows.close();
        // Each time text gains a trailing 9, and each time number becomes ten times itself plus 9:
        // 12345 becomes 123459 and 980 becomes 9809.
        assertEquals("Ann 01:23.459 123459;Bob 00:09.809 9809;", upgraded.toString());
    }
}
