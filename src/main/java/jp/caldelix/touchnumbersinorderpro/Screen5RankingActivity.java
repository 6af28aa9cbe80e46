/*
 * Lists the best saved results for one order type and one difficulty, chosen with two radio
 * groups. onCreate connects both groups to one listener and draws the list once. Each draw reads
 * the checked buttons and asks getRankingList for rows. Each row is formatted as text, and a new
 * adapter replaces the ListView's old one. getRankingList filters the ranking table by both
 * choices, sorts by time and then by insertion id, caps the count at Constraints.MAX_RANKING and
 * numbers the rows from 1.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import jp.caldelix.touchnumbersinorderpro.constraints.Constraints;
import jp.caldelix.touchnumbersinorderpro.settings.RankingBean;
import jp.caldelix.touchnumbersinorderpro.utils.MySQLHelper;

public class Screen5RankingActivity extends BaseSound1Activity {

    private MySQLHelper mySql;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen5_ranking);
        setUpToolbar();

        // The helper is kept for the activity's life, and every getRankingList call opens and
        // closes its own database through it.
        mySql = new MySQLHelper(this);

        // Either radio group shows the ranking of the newly checked order type and difficulty.
        RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showRanking();
            }
        };
        ((RadioGroup) findViewById(R.id.rgOrderType)).setOnCheckedChangeListener(listener);
        ((RadioGroup) findViewById(R.id.rgDifficulty)).setOnCheckedChangeListener(listener);

        // The listener fires only when a check changes, so the rows for the buttons checked by the
        // layout are drawn here.
        showRanking();
    }

    private void showRanking() {
        String orderType = getOrderType((RadioGroup) findViewById(R.id.rgOrderType));
        int difficulty = getDifficulty((RadioGroup) findViewById(R.id.rgDifficulty));

        List<String> rows = new ArrayList<>();
        for (RankingBean bean : getRankingList(orderType, difficulty)) {
            // Gives rows such as "1.  Ann  00:20.000  " followed by the saved date text, with two
            // spaces between fields.
            rows.add(bean.no + ".  " + bean.username + "  " + bean.timestring + "  " + bean.datetime);
        }
        ((ListView) findViewById(R.id.lvRanking)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Fastest first. Equal times keep the order they were saved in, as Screen4 ranks them.
     */
    private List<RankingBean> getRankingList(String orderType, int difficulty) {
        SQLiteDatabase db = mySql.getReadableDatabase();
        // The LIMIT count is bound as a text argument, and SQLite turns it into a number;
        // RankingTest stores 25 rows and sees 20.
        String[] selectionArgs = {orderType, String.valueOf(difficulty), String.valueOf(Constraints.MAX_RANKING)};
        Cursor cursor = db.rawQuery(
                "SELECT user_name,date_time,time_string,time_int"
                        + " FROM " + MySQLHelper.TABLE_NAME_RANKING
                        + " WHERE order_type = ? AND difficulty = ?"
                        + " ORDER BY time_int, id LIMIT ?"
                , selectionArgs);

        List<RankingBean> rankingList = new ArrayList<>();
        while (cursor.moveToNext()) {
            RankingBean bean = new RankingBean();
            // The rank is the row's position in the sorted cursor, so equal times still get
            // consecutive numbers: two 00:30.000 rows become 2 and 3.
            bean.no = rankingList.size() + 1;
            bean.username = cursor.getString(0);
            bean.datetime = cursor.getString(1);
            bean.timestring = cursor.getString(2);
            bean.timeint = cursor.getInt(3);
            rankingList.add(bean);
        }
        // The cursor is closed before its database, and both are closed before returning.
        cursor.close();
        db.close();

        return rankingList;
    }
}
