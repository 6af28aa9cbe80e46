/*
 * Shows the result of a finished round and updates the RANKING table. onCreate reads the game's
 * extras, adds one second per miss to the clear time, turns that time into an integer, and counts
 * stored rows to find its rank. A rank within Constraints.MAX_RANKING shows the name field; any
 * other result hides the rank and name views. Both navigation methods first call registRanking,
 * which writes the row for a ranked result and keeps the user here while the name is blank. They
 * then call saveDefaultName and open the main screen, or a new game with the same order type and
 * difficulty.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import jp.caldelix.touchnumbersinorderpro.constraints.Constraints;
import jp.caldelix.touchnumbersinorderpro.settings.Settings;
import jp.caldelix.touchnumbersinorderpro.utils.MySQLHelper;

//**************************************************************************************************
/**
 * 画面ID：Screen4Result<br>
 * 画面名：結果<br><br>
 *
 * ＜内容＞<br>
 * 結果表示用アクティビティ。<br>
 *
 */
public class Screen4ResultActivity extends BaseSound1Activity {

    /**
     * Opens the database that holds the RANKING table, read by getRanking and written by
     * registRanking.
     */
    private MySQLHelper mySql;
    private String orderType		= "";		// 順序の種類
    private int difficulty			= 0;		// 難易度
    private String dateTime			= "";		// 日時
    private String clearTime		= "";		// ゲームクリア時間
    private int missCount			= 0;		// ミスのカウント
    /**
     * In the same mm:ss.SSS form as clearTime, or the maximum value when the penalty passes one
     * hour.
     */
    private String timeString		= "";		// クリア時間＋ペナルティ時間
    /**
     * Example: "02:01.120" becomes 201120. The fields have fixed width, so the order of these
     * numbers matches the order of the times.
     */
    private int timeint				= 0;		// 上記を整数として扱う場合の値
    /**
     * Set only when getRanking returns a positive rank; otherwise registRanking writes nothing.
     */
    private boolean isNewRecord		= false;	// 新規ランキング有無判定

    //**********************************************************************************************
    /**
     * 初期化
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen4_result);

        // ツールバーを配置
        setSupportActionBar(findViewById(R.id.toolbar));

        // Intentの受け取り
        Intent intent = getIntent();
        // Uses the same fallback as the game screen, so the stored order type is never null.
        orderType	= intent.getStringExtra("order_type");
        difficulty	= intent.getIntExtra("difficulty", 0);
        if (orderType == null || "".equals(orderType)) {
            orderType = "asc";
        }
        // Stored as received, so the row's date_time is null if the extra is missing.
        dateTime	= intent.getStringExtra("date_time");
        clearTime	= intent.getStringExtra("clear_time");
        // A missing or empty clear time counts as the maximum, which also means the parsing below
        // always gets the mm:ss.SSS layout.
        if (clearTime == null || "".equals(clearTime)) {
            clearTime = Constraints.MAX_TIME_VALUE;
        }
        missCount	= intent.getIntExtra("miss_count", 0);
        // Timeに、ミスの場合に秒数を足して表示する。
        timeString = clearTime;	// 任意のtimeStringを取得
        // Example: "01:58.120" with 3 misses sets the calendar to minute 1, second 58, adds 3
        // seconds to get 02:01, and gives "02:01.120"; the milliseconds are copied unchanged.
        if (missCount > 0) {
            int minutes = Integer.parseInt(timeString.substring(0, 2));			// 分時間を取得
            int seconds = Integer.parseInt(clearTime.substring(3, 5));			// 秒時間を取得
            String milliseconds = clearTime.substring(6);						// 仮数部を取得
            // Only the minute and second fields are set and read; other fields keep the current
            // date and time and only take the carry past 59 minutes.
            Calendar calendarWork = Calendar.getInstance();						// 時刻を準備
            calendarWork.set(Calendar.MINUTE, minutes);							// 分を設定
            calendarWork.set(Calendar.SECOND, seconds);							// 秒目を設定
            calendarWork.add(Calendar.SECOND, missCount);						// ミスの数だけ秒を足す
            timeString
                    = String.format("%02d", calendarWork.get(Calendar.MINUTE))			// 分
                    + ":" + String.format("%02d", calendarWork.get(Calendar.SECOND))	// 秒
                    + "." + milliseconds;										// ミリ秒
            // Past the hour Calendar wraps the minutes to 00, so the time stops at the game's limit.
            if (minutes * 60 + seconds + missCount >= 60 * 60) {
                timeString = Constraints.MAX_TIME_VALUE;	// 59:59.999を超えた場合
            }
        }

        // ランキングの処理
        mySql = new MySQLHelper(this);
        // 検索文字を作成
        timeint = Integer.parseInt(this.timeString.replaceAll(":", "").replaceAll("\\.", ""));
        // The rank is computed before the views are filled, because it decides which views are
        // shown.
        int ranking = getRanking(this.timeint);
        // 名前入力の処理
        TextView txtOrderTypeV = findViewById(R.id.txtOrderTypeV);
        TextView txtDifficultyV = findViewById(R.id.txtDifficultyV);
        TextView txtClearTimeV = findViewById(R.id.txtClearTimeV);
        TextView txtMissCountV = findViewById(R.id.txtMissCountV);
        TextView txtPenaltyTimeV = findViewById(R.id.txtPenaltyTimeV);
        TextView txtResultTimeV = findViewById(R.id.txtResultTimeV);
        TextView txtRanking = findViewById(R.id.txtRanking);
        TextView txtNameL = findViewById(R.id.txtNameL);
        TextView txtNameV = findViewById(R.id.txtNameV);

        // 順序タイプ
        txtOrderTypeV.setText(getOrderTypeName(orderType));
        // 難易度
        txtDifficultyV.setText(getDifficultyName(difficulty));
        // 時間
        txtClearTimeV.setText(clearTime);
        txtMissCountV.setText(String.valueOf(missCount));
        if (missCount > 0) {
            // One second per miss, e.g. 3 misses shows "+3.00".
            txtPenaltyTimeV.setText("+" + missCount + ".00");
        } else {
            txtPenaltyTimeV.setText("0");
        }
        txtResultTimeV.setText(this.timeString);
        // getRanking returns -1 for a time outside the ranking and 1 when no stored time is equal
        // or faster.
        if (ranking > 0) {
            // ランキング設定
            isNewRecord = true;
            txtRanking.setText(getString(R.string.txt_text_ranking) + " " + String.valueOf(ranking) + getString(R.string.txt_text_ranking_suffix));
            // ユーザ名入力
            txtNameV.setText(Settings.defaultName);
        } else {
            // ランキング外
            txtRanking.setVisibility(TextView.INVISIBLE);
            txtNameL.setVisibility(TextView.INVISIBLE);
            txtNameV.setVisibility(TextView.INVISIBLE);
        }
        // Applied whether or not the name field is shown.
        if (Settings.defaultName != null && !"".equals(Settings.defaultName)) {
            // 既存の名前がある場合は、キーボードを隠す。
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    //**********************************************************************************************
    /**
     * メイン画面へ
     *
     */
    public void executeGotoMain(View view) {

        // Returns false only for a ranked result with a blank name; the user then stays here with
        // the toast shown.
        boolean ret = registRanking();
        if (!ret) {
            return;
        }

        // 保存
        saveDefaultName();

        // 画面遷移
        Intent intent = new Intent(this, Screen1MainActivity.class);	// Intentの宣言（自分、遷移先クラス）
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);				// フラグ
        startActivity(intent);											// 遷移先画面へ
        finish();														// このクラス終了

    }

    //**********************************************************************************************
    /**
     * 同じ条件で再プレイ
     *
     */
    public void executeGotoAgain(View view) {

        boolean ret = registRanking();
        if (!ret) {
            return;
        }

        // 保存
        saveDefaultName();

        // Only order type and difficulty are passed; the game screen builds everything else again.
        Intent intent = new Intent(this, Screen3GameActivity.class);	// Intentの宣言（自分、遷移先クラス）
        intent.putExtra("order_type", orderType);						// Intentに数字順序を付加
        intent.putExtra("difficulty", difficulty);						// Intentに難易度を付加

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);				// フラグ
        startActivity(intent);											// 遷移先画面へ
        finish();														// このクラス終了
    }

    //**********************************************************************************************
    /**
     * ランキング登録処理
     *
     */
    private boolean registRanking() {
        if (!isNewRecord) {
            // 記録なし
            return true;
        }
        // 名前チェック
        EditText txtNameV = findViewById(R.id.txtNameV);
        // A name made only of spaces counts as blank.
        if (txtNameV.getText().toString().trim().length() == 0) {
            // 登録に飛んだ場合、名前は必須
            Toast.makeText(this, getString(R.string.msg_input_your_name), Toast.LENGTH_SHORT).show();
            return false;
        }

        // The row is inserted inside a transaction and the database is closed once the insert is
        // committed.
        SQLiteDatabase db = mySql.getReadableDatabase();

        // トランザクション開始
        db.beginTransaction();
        ContentValues values = new ContentValues();			// INSERT用
        values.put("order_type", orderType);								// 順序の種類
        values.put("difficulty", difficulty);								// 難易度
        // The trimmed name is stored, while saveDefaultName stores the untrimmed text.
        values.put("user_name", txtNameV.getText().toString().trim());		// ユーザ名
        values.put("date_time", this.dateTime);								// 日時
        values.put("time_string", this.timeString);							// 時間
        // getRanking compares against this column, so it must use the same separator-free form.
        values.put("time_int", this.timeint);								// 整数に変換した場合の時間
        db.insert("RANKING", null, values);
        db.setTransactionSuccessful();
        db.endTransaction();

        //DBクローズ
        db.close();
        return true;

    }

    //**********************************************************************************************
    /**
     * ランキング取得処理
     *
     */
    private int getRanking(int targetTimeint) {

        SQLiteDatabase db = mySql.getReadableDatabase();
        // Values are passed as bound arguments, so the order type is never placed into the SQL
        // text.
        String[] selectionArgs = {orderType, String.valueOf(difficulty), String.valueOf(targetTimeint)};
        Cursor cursor = db.rawQuery(
                "SELECT user_name,date_time,time_string,time_int" + 		// カラム名
                        " FROM RANKING" +									// テーブル名
                        " WHERE order_type = ? AND difficulty = ? AND time_int <= ?" +		// WHERE句
                        " ORDER BY id"										// ソート
                , selectionArgs);
        // Only the row count matters here; ORDER BY id has no effect on the rank.
        cursor.moveToFirst();

        // ランキング取得処理
        int rankCount = 1;	// 件数を持つだけ。ランキング外の場合に-1とする。
        if (cursor.getCount() > 0) {

            // 仮登録
            while (cursor.getCount() > rankCount - 1) {
                rankCount++;
                cursor.moveToNext();
            }

            // ランキング外の場合
            if (rankCount > Constraints.MAX_RANKING) {
                rankCount = -1;
            }

        }

        // 後始末
        cursor.close();

        // Each call opens its own cursor and closes it before returning.
        return rankCount;
    }

    //**********************************************************************************************
    /**
     * ユーザーの名前保存処理
     *
     */
    private void saveDefaultName() {
        // Writes only when no default name exists yet, so a different name typed later does not
        // replace it. It runs after registRanking returns true, including results that were not
        // ranked. Any code reading the name back must use the same preferences file name and key.
        if (Settings.defaultName == null || "".equals(Settings.defaultName)) {
            // 名前を保存
            Settings.defaultName = ((EditText)findViewById(R.id.txtNameV)).getText().toString();
            SharedPreferences data = getSharedPreferences("TouchOrderNumbersProSettings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = data.edit();
            editor.putString("deuaulf_name", Settings.defaultName);	// ユーザー名
            editor.apply();
        }
    }

}
