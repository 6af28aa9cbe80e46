/*
 * Opens the SQLite database that holds the RANKING table. SQLiteOpenHelper calls onCreate when no
 * database exists and onUpgrade when the stored version is below DB_VERSION. The upgrade first
 * reads the rows into three parallel lists and closes the cursor, then rewrites each row inside
 * one transaction.
 */
package jp.caldelix.touchnumbersinorderpro.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MySQLHelper extends SQLiteOpenHelper {
    
    private static final String DB_NAME = "touch_number_pro.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, and going
     * from 1 to 2 runs the time migration below.
     */
    private static final int    DB_VERSION = 2;
    public static final String  TABLE_NAME_RANKING = "RANKING";
    
    private static final String SQL_CREATE_TABLE_RANKING = 
            "CREATE TABLE RANKING( "
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " order_type TEXT, "
            + " difficulty INTEGER, "
            + " user_name TEXT, "
            + " date_time TEXT, "
            + " time_string TEXT, "
            + " time_int INTEGER "
            + ")";

    public MySQLHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE_RANKING);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 2 stores times with one more digit of precision
        if (oldVersion < 2) {
            // The id >= 0 condition matches every row with a non-negative id, which covers
            // AUTOINCREMENT keys.
            Cursor cursor = db.rawQuery("SELECT id,time_string,time_int FROM "+TABLE_NAME_RANKING+" WHERE id >= ?",
                    new String[]{"0"});
            
            //read all records
            List<Integer> idList = new ArrayList<Integer>();
            List<String> timeStringList = new ArrayList<String>();
            List<Integer> timeIntList = new ArrayList<Integer>();
            cursor.moveToFirst();
            // The loop is bounded by getCount, so an empty table leaves the lists empty and no
            // updates run.
            for (int i=0; i<cursor.getCount(); i++) {
                idList.add(cursor.getInt(0));
                timeStringList.add(cursor.getString(1));
                timeIntList.add(cursor.getInt(2));
                cursor.moveToNext();
            }
            cursor.close();
            
            db.beginTransaction();
            try {
                // update all records
                for (int i=0; i<idList.size(); i++) {
                    // Each row gains a trailing 9: a time_int of 12345 becomes 123459, and the
                    // time_string gets the same extra 9.
                    int id =  idList.get(i);
                    
                    // update time string
                    String newTimeString = timeStringList.get(i)+"9";
                    
                    // update time int
                    long newTimeInt = timeIntList.get(i) * 10L + 9L;
                    
                    // update sql query
                    String sql = "UPDATE " + TABLE_NAME_RANKING 
                            + " SET time_string = ?" 
                            + ", time_int = "+newTimeInt 
                            + " WHERE id = "+id;
                    
                    db.execSQL(sql, new Object[]{newTimeString});
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // If any update throws, the stack trace is printed and endTransaction rolls back
                // all updates because success was never marked, yet onUpgrade still returns
                // normally.
                e.printStackTrace();
                
            } finally {
                db.endTransaction();
            }
        }
    }

}
