/*
 * Saves results through the result screen and reads them back from the ranking list. save types a
 * name, taps Main and returns the rank that the result screen showed. rows copies the strings held
 * by the ranking adapter. The tests check that the fastest time comes first and that an equal time
 * ranks after the earlier one. They also check that the radio buttons filter by order and
 * difficulty and that at most twenty rows are shown.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RankingTest extends ScreenTestBase {

    /** Saves a result through the result screen and gives the rank it showed. */
    static String save(String orderType, String clearTime, String name) {
        // Always difficulty 1 and no misses, so only the order, time and name vary.
        Screen4ResultActivity result = ResultTest.result(orderType, clearTime, 0);
        ((EditText) result.findViewById(R.id.txtNameV)).setText(name);
        tap(result, "Main");
        // The rank text was set when the screen opened, before the tap saved the row.
        return ResultTest.text(result, R.id.txtRanking);
    }

    static List<String> rows(Screen5RankingActivity ranking) {
        ListAdapter adapter = ((ListView) ranking.findViewById(R.id.lvRanking)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    @Test
    public void savedResultsShowFastestFirstAtTheRankTheResultGaveThem() {
        save("asc", "00:30.000", "Bob");
        // Ann's 00:20.000 beats Bob's earlier 00:30.000.
        assertEquals("Ranked No. 1!", save("asc", "00:20.000", "Ann"));
        // Cy ties Bob at 00:30.000 and ranks after him, behind Ann and Bob.
        assertEquals("Ranked No. 3!", save("asc", "00:30.000", "Cy"));
        save("desc", "00:10.000", "Dee");

        Screen5RankingActivity ranking = Robolectric.setupActivity(Screen5RankingActivity.class);
        assertEquals(Arrays.asList("1.  Ann  00:20.000  2026/12/18 10:00:00", "2.  Bob  00:30.000  2026/12/18 10:00:00",
                "3.  Cy  00:30.000  2026/12/18 10:00:00"), rows(ranking));

        // Every save used difficulty 1, so Hard shows no rows.
        tap(ranking, "Hard");
        assertEquals(0, rows(ranking).size());
        // Normal is checked again first, so the descending list is read at difficulty 1.
        tap(ranking, "Normal");
        tap(ranking, "Descending");
        assertEquals(Arrays.asList("1.  Dee  00:10.000  2026/12/18 10:00:00"), rows(ranking));
    }

    @Test
    public void showsAtMostTheBestTwenty() {
        // 25 equal rows are stored, and the list stops at twenty.
        insertRows("asc", 1, 25);
        assertEquals(20, rows(Robolectric.setupActivity(Screen5RankingActivity.class)).size());
    }
}
