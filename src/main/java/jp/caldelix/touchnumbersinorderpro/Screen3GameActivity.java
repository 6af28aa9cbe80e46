/*
 * Runs one round of the tap-the-numbers game on a 6×6 grid of buttons. onCreate shuffles 1 to 36
 * onto the buttons, styles them by difficulty, hides the grid and shows a start dialog that cannot
 * be cancelled. Pressing OK reveals the grid, records the start time and starts LoopEngine, which
 * calls update every 10 ms or more to refresh the time label and timeString. onClick checks each
 * tap against nextNumber, counts misses and steps nextNumber toward the end target. The final
 * correct tap stops the loop and passes the results to Screen4ResultActivity.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import jp.caldelix.touchnumbersinorderpro.constraints.Constraints;
import jp.caldelix.touchnumbersinorderpro.settings.Settings;
import jp.caldelix.touchnumbersinorderpro.utils.RandomUtility;

//**************************************************************************************************
/**
 * 画面ID：Screen3Game<br>
 * 画面名：ゲーム<br><br>
 *
 * ＜内容＞<br>
 * ゲーム用アクティビティ。<br>
 *
 */
public class Screen3GameActivity extends BaseSound2Activity implements View.OnClickListener {

    /**
     * Read from the "order_type" extra; "asc" counts up and any other value counts down.
     */
    private String orderType		= "";	// 順序の種類
    /**
     * Thresholds used below: 2 or more gives random text colors, 3 or more random fonts, and 4 or
     * more random text and background colors that are rolled again after every correct tap.
     */
    private int difficulty			= 0;	// 難易度
    /**
     * Counts wrong taps; the result screen adds one second per miss.
     */
    private int missCount			= 0;	// ミスカウント
    /**
     * Holds the value update wrote last, so the clear time sent to the result screen can trail the
     * real finish by up to one loop tick.
     */
    private String timeString		= "";	// 時間を表す文字列
    /**
     * Starts at 1 for ascending and 36 for descending, and moves one step after each correct tap.
     */
    private int nextNumber			= 1;    // タップの正解となる次の数字
    /**
     * First used as the grid size, then reset in onCreate to the last number of the run: 36 for
     * ascending, 1 for descending.
     */
    private int maxNumber			= 1;	// ゲーム終了となる数字
    /**
     * The Handler is built while the activity is being constructed on the main thread, so its
     * ticks run there and update can touch views.
     */
    private LoopEngine loopEngine	= new LoopEngine(); // ループ制御
    /**
     * Set in the dialog's OK handler; update subtracts it from the current time.
     */
    private long startDatetime;		// 開始日時

    /**
     * Each of the six layouts receives one button per pass of the outer loop in onCreate, six
     * buttons in all, and onClick walks all six to recolor.
     */
    private LinearLayout linearLayout1;
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout4;
    private LinearLayout linearLayout5;
    private LinearLayout linearLayout6;
    private TextView txtTime;
    private ImageView imgResult;

    /**
     * Rebuilt in every onResume and released in every onPause, so the two sound ids are valid only
     * for the current pool.
     */
    private SoundPool mSoundPool;
    /* OK音 */
    private int mSoundIdT;
    /* NG音 */
    private int mSoundIdF;
    private Vibrator vibrator;

    //**********************************************************************************************
    /**
     * 初期化
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen3_game);

        // ツールバーを配置
        Toolbar tb = findViewById(R.id.toolbar);

        // Intentの受け取り
        Intent intent = getIntent();
        // A missing or empty extra falls back to "asc"; a missing difficulty gives 0, which adds
        // no color or font changes.
        orderType	= intent.getStringExtra("order_type");
        difficulty	= intent.getIntExtra("difficulty", 0);
        if (orderType == null || "".equals(orderType)) {
            orderType = "asc";
        }

        // ツールバー：タイトルを設定
        tb.setTitle(getString(R.string.txt_text_game) + " ( " + getOrderTypeName(orderType) + " : " + getDifficultyName(difficulty) + " )");
        setSupportActionBar(tb);

        // Advanced once per button, so the 36 buttons take the 36 shuffled numbers in order.
        int mNum = 0;													// 配置用の数字
        // レイアウトを取得
        linearLayout1 = findViewById(R.id.linearLayout1);
        linearLayout2 = findViewById(R.id.linearLayout2);
        linearLayout3 = findViewById(R.id.linearLayout3);
        linearLayout4 = findViewById(R.id.linearLayout4);
        linearLayout5 = findViewById(R.id.linearLayout5);
        linearLayout6 = findViewById(R.id.linearLayout6);
        // Used here only as the number of values to shuffle; it gets its final-target meaning
        // further down.
        maxNumber = 36;
        int[] mNumList = createRandomNumbers(maxNumber);

        // 数字のボタンを作成
        for (int i = 0; i < 6; i++) {
            // The button made at outer index i and inner index j shows mNumList[i*6+j] and goes
            // into layout j+1.
            for (int j = 0; j < 6; j++) {
                Button button = new Button(this);									// ボタンを生成
                // onClick parses this text back into an int, so the label must stay a plain
                // number.
                String sNum = Integer.toString(mNumList[mNum++]);					// 表示用の数字を取得
                button.setText(sNum);												// 表示用の数字を設定
                button.setBackgroundResource(R.drawable.button_normal);				// ボタンの背景を設定
                button.setOnClickListener(this);									// クリックイベントを設定

                // 難易度で数字の配色を設定
                if (difficulty >= 4) {
                    // setButtonColor also sets the background, replacing the button_normal one set
                    // above.
                    setButtonColor(button);		// 背景とセットで色を変更
                } else if (difficulty >= 2) {
                    // Any returned value other than 0, 1 or 2 leaves the text black.
                    int colorNum = RandomUtility.getRandomNumberFrom0(3); // 配色決定
                    switch (colorNum) {
                        case 0: button.setTextColor(Color.RED); break;		// 赤
                        case 1: button.setTextColor(Color.BLUE); break;		// 青
                        case 2: button.setTextColor(Color.rgb(92, 163, 99)); break;		// 緑
                        default: button.setTextColor(Color.BLACK); break;	// 黒
                    }
                }
                // 難易度でフォントを設定
                if (difficulty >= 3) {
                    // Case 3 repeats bold, and any other value keeps the default typeface.
                    int fontNum = RandomUtility.getRandomNumberFrom0(3); // フォント決定
                    switch (fontNum) {
                        case 0: button.setTypeface(Typeface.DEFAULT, Typeface.NORMAL); break;	// 標準
                        case 1: button.setTypeface(Typeface.DEFAULT, Typeface.BOLD); break;		// 太字
                        case 2: button.setTypeface(Typeface.DEFAULT, Typeface.ITALIC); break;	// 斜体
                        case 3: button.setTypeface(Typeface.DEFAULT, Typeface.BOLD); break;		// 太字
                        default: break;
                    }
                }
                // パラメータ設定
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(	// 縦横サイズ指定
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Weight 1 on each of the six buttons shares the layout's space evenly between
                // them.
                lParams.weight = 1;													// 均等配分
                // リニアレイアウトにボタンを配置
                switch (j) {
                    case 0: linearLayout1.addView(button, lParams); break;
                    case 1: linearLayout2.addView(button, lParams); break;
                    case 2: linearLayout3.addView(button, lParams); break;
                    case 3: linearLayout4.addView(button, lParams); break;
                    case 4: linearLayout5.addView(button, lParams); break;
                    case 5: linearLayout6.addView(button, lParams); break;
                    default: break;
                }
            }
        }
        // Example: ascending starts at 1 and ends on 36; descending takes nextNumber from
        // maxNumber while it still holds 36, then sets maxNumber to 1, the end target.
        if (orderType.equals("asc")) {
            nextNumber = 1;
            maxNumber = 36;
        } else {
            nextNumber = maxNumber;
            maxNumber = 1;
        }


        // 時間
        txtTime = findViewById(R.id.txtTime);
        // Starts in the same mm:ss.SSS form that update writes.
        txtTime.setText(getString(R.string.txt_text_time) + "00:00.000");

        // 画像
        imgResult = findViewById(R.id.imgResult);
        imgResult.setImageResource(R.mipmap.none);

        // ボタンを非表示
        linearLayout1.setVisibility(LinearLayout.INVISIBLE);
        linearLayout2.setVisibility(LinearLayout.INVISIBLE);
        linearLayout3.setVisibility(LinearLayout.INVISIBLE);
        linearLayout4.setVisibility(LinearLayout.INVISIBLE);
        linearLayout5.setVisibility(LinearLayout.INVISIBLE);
        linearLayout6.setVisibility(LinearLayout.INVISIBLE);

        // バイブレータを準備
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Bundle使用年齢制限を作成してバナー広告をロードする
        final Bundle extras = new Bundle();
        // Limits banner ads to content rated Teen or lower; the bundle is attached to the request
        // through the AdMob adapter.
        extras.putString("max_ad_content_rating", "T");   // T = Teen
        MobileAds.initialize(this, getString(R.string.banner_ad_app_id));
        // mAdView is not declared in this class and comes from the parent activity.
        mAdView = findViewById(R.id.adView);
        AdRequest ar = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(ar);

        // Shown last; the clock starts only in the dialog's OK handler.
        showDialog();
    }

    //**********************************************************************************************
    /**
     * 終了（ホームボタン押下などで一時停止になる。）
     *
     */
    @Override
    public void onPause() {
        // Releasing here is paired with the new pool built in onResume, so a pause and resume
        // leaves a working pool.
        super.onPause();

        /*
         *	音源の解放
         */
        mSoundPool.release();
    }

    //**********************************************************************************************
    /**
     * 破棄（ゲーム途中で戻った場合もループを止める。）
     *
     */
    @Override
    public void onDestroy() {
        // stop only clears the flag, so a tick still queued when the activity is destroyed runs
        // handleMessage without calling update.
        loopEngine.stop();		// ループ停止
        super.onDestroy();
    }

    //**********************************************************************************************
    /**
     * (再表示)
     *
     */
    @Override
    public void onResume() {
        super.onResume();
        /*
         *	(再)音源準備
         */
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        mSoundIdT = mSoundPool.load(getApplicationContext(), R.raw.ok, 0);
        mSoundIdF = mSoundPool.load(getApplicationContext(), R.raw.ng, 0);
    }

    //**********************************************************************************************
    /**
     * クリックイベント。<br><br>
     * 数字のチェックと、ゲーム終了のコントロール。<br>
     *
     */
    @Override
    public void onClick(View view) {
        Button button = (Button)view;
        // Every button with this listener has a numeric label, which the cast and the parse depend
        // on.
        int clickNumber = Integer.parseInt(button.getText().toString());

        // A correct button is disabled at once, so each number can be matched only once; taps on
        // any other enabled button count as misses.
        if (nextNumber == clickNumber) {	// 正解

            button.setEnabled(false);	// ボタンの無効化
            // ボタンの変更については、難易度依存
            if (difficulty >= 4) {
                // 難易度が4以上の場合は、全ボタンに色を設定
                int i = 0;
                // Difficulty 4 and above rolls new colors for all 36 buttons, disabled ones
                // included, so found numbers get no grey background.
                for (i = 0; i < linearLayout1.getChildCount(); i++) {
                    Button mButton = (Button)linearLayout1.getChildAt(i);
                    setButtonColor(mButton);
                }
                for (i = 0; i < linearLayout2.getChildCount(); i++) {
                    Button mButton = (Button)linearLayout2.getChildAt(i);
                    setButtonColor(mButton);
                }
                for (i = 0; i < linearLayout3.getChildCount(); i++) {
                    Button mButton = (Button)linearLayout3.getChildAt(i);
                    setButtonColor(mButton);
                }
                for (i = 0; i < linearLayout4.getChildCount(); i++) {
                    Button mButton = (Button)linearLayout4.getChildAt(i);
                    setButtonColor(mButton);
                }
                for (i = 0; i < linearLayout5.getChildCount(); i++) {
                    Button mButton = (Button)linearLayout5.getChildAt(i);
                    setButtonColor(mButton);
                }
                for (i = 0; i < linearLayout6.getChildCount(); i++) {
                    Button mButton = (Button)linearLayout6.getChildAt(i);
                    setButtonColor(mButton);
                }
            } else if (difficulty == 3) {
                // 難易度3の場合は背景を変更しない
            } else {
                // 難易度が3未満の場合
                button.setBackgroundResource(R.drawable.button_disabled);								// 正解したボタンをグレーに設定
            }

            // The sound and vibration run before the end check, so the last correct tap also plays
            // them.
            soundVibrate(vibrator, true);	// 正解の効果音、バイブ
            imgResult.setImageResource(R.mipmap.good);	// 正解の画像を設定

            // maxNumber holds the end target here, so this is true on 36 when ascending and on 1
            // when descending.
            if (maxNumber == nextNumber) {
                // 終了条件
                loopEngine.stop();												// ループ停止

                Calendar calendar = Calendar.getInstance();						// 時刻取得
                // The pattern comes from a string resource and is formatted in the device's local
                // time.
                String datetime = new SimpleDateFormat(getString(R.string.format_date_time)).format(calendar.getTime());	// 時刻フォーマット。日時形式。


                Intent intent = new Intent(this, Screen4ResultActivity.class);	// Intentの宣言（自分、遷移先クラス）
                intent.putExtra("order_type", orderType);						// Intentに順序タイプを付加
                intent.putExtra("difficulty", difficulty);						// Intentに難易度を付加
                intent.putExtra("date_time", datetime);							// Intentに現在時刻を付加
                // timeString is the value from the last tick and is not recomputed at this tap.
                intent.putExtra("clear_time", timeString);						// Intentに時間を付加
                intent.putExtra("miss_count", missCount);						// Intentにミスカウントを付加
                // CLEAR_TOP together with finish keeps this game screen off the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);				// フラグ
                startActivity(intent);											// 遷移先画面へ
                finish();														// このクラス終了
            } else {
                // 通常は次の数字へ
                if (orderType.equals("asc")) {
                    // Only reached when the end target was not hit, so nextNumber stays within 1
                    // to 36.
                    nextNumber++;
                } else {
                    nextNumber--;
                }
            }

        } else {

            // 不正解の処理
            missCount++;
            // A wrong tap only adds to missCount; nextNumber stays the same.
            soundVibrate(vibrator, false);	// 不正解の効果音、バイブ
            imgResult.setImageResource(R.mipmap.bad);	// 不正解の画像を設定

        }
    }

    //**********************************************************************************************
    /**
     * 1～の連番で、ランダムな並びの数字を作成する。<br>
     * 同じ数字が2つ以上含まれることはないように管理している。<br>
     *
     */
    private int[] createRandomNumbers(int arraySize) {
        // 宣言と初期化
        int[] array = new int[arraySize];				// 作成する数字リスト
        // Equals arraySize, so the loop below runs once per slot from the last slot down to index
        // 0.
        int removeCount = arraySize;					// 最大値
        List<Integer> numberStock = new ArrayList<>();	// 数字のストック

        // ストックに連番で設定
        int x = 0;
        // The stock starts as 1 to arraySize in order, and each value is removed as soon as it is
        // placed, so no value repeats.
        while (x < arraySize) {
            numberStock.add(x + 1);		// 1～arraySizeのストック
            x++;
        }

        // ランダムに数字を示唆
        for (int i = (removeCount - 1); i >= 0; i--) {
            // On pass i the stock holds i+1 values, so x has to be between 0 and i. Example with
            // 3: picks from [1,2,3] with x=1 gives array[2]=2, then from [1,3] with x=0 gives
            // array[1]=1, then array[0]=3, so the result is [3,1,2].
            x = RandomUtility.getRandomNumberFrom0(i);		// ランダムな0～数字
            int value = numberStock.get(x);	// 該当の数字をストックから取得
            numberStock.remove(x);			// 該当の数字をストックから削除
            array[i] = value;				// 該当の数字を数字リストに設定
        }

        // An arraySize of 0 skips both loops and returns an empty array.
        return array;
    }

    //**********************************************************************************************
    /**
     * 時間更新
     *
     */
    public void update() {
        // 時間計算
        long mSec = System.currentTimeMillis() - startDatetime;	// 経過時間を取得
        // A new formatter is built on every tick; minutes are two digits and there is no hour
        // field.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");
        // Formatting in UTC turns epoch milliseconds into a plain duration: 75,250 ms becomes
        // "01:15.250" with no offset added.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));	// 経過時間なのでタイムゾーンの影響を受けないようにする
        timeString = sdf.format(mSec);				// フォーマット
        // At one hour (3,600,000 ms) the mm field would roll back to 00, so the time is fixed at
        // the maximum instead.
        if (mSec >= 60 * 60 * 1000) {
            // 59:59.999を超えた場合
            timeString = Constraints.MAX_TIME_VALUE;
            // After this stop the label stays at the maximum, but taps are still checked and
            // misses still counted.
            loopEngine.stop();						// ループ停止
        }
        // update runs on every tick, so this label is rewritten every 10 ms or more.
        txtTime.setText(getString(R.string.txt_text_time) + timeString);
    }

    //**********************************************************************************************
    /**
     * 効果音、バイブレーション
     *
     */
    private void soundVibrate(Vibrator vibrator, boolean correct){
        // Both flags are read from Settings on each call, so a change takes effect on the next
        // tap.
        if(Settings.isEnableEffect) {
            if (correct) {
                // 正解の場合
                mSoundPool.play(mSoundIdT, 1.0f, 1.0f, 0, 0, 1);
            } else {
                // 不正解の場合
                mSoundPool.play(mSoundIdF, 1.0f, 1.0f, 0, 0, 1);
            }
        }
        if(Settings.isEnableVibrate){
            // Correct and wrong taps vibrate the same 50 ms.
            vibrator.vibrate(50);
        }
    }

    //**********************************************************************************************
    /**
     * 開始前ダイアログ表示
     *
     */
    private void showDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // The title is empty, so the dialog shows only the start message and OK.
        alert.setTitle("");
        alert.setMessage(getString(R.string.msg_text_start_game));
        alert.setPositiveButton(getString(R.string.btn_text_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        //OKボタンをクリックした時の処理
                        linearLayout1.setVisibility(LinearLayout.VISIBLE);
                        linearLayout2.setVisibility(LinearLayout.VISIBLE);
                        linearLayout3.setVisibility(LinearLayout.VISIBLE);
                        linearLayout4.setVisibility(LinearLayout.VISIBLE);
                        linearLayout5.setVisibility(LinearLayout.VISIBLE);
                        linearLayout6.setVisibility(LinearLayout.VISIBLE);
                        // Set just before the loop starts, so the first update shows close to
                        // zero.
                        startDatetime = System.currentTimeMillis();
                        // start runs the first tick at once and then queues the following ones.
                        loopEngine.start();
                    }
                });
        // With cancel off, OK is the only way to close the dialog, which keeps the grid from
        // staying hidden behind a dismissed dialog.
        alert.setCancelable(false);
        alert.create().show();
    }


    //**********************************************************************************************
    /**
     * ランダムにボタンの色を設定する。
     *
     */
    private void setButtonColor(Button button) {
        // Cases 0 to 29 are handled; any other value gives black text and keeps the current
        // background.
        int colorNum = RandomUtility.getRandomNumberFrom0(29); // 配色決定

        // 左が文字色、右が背景色
        switch (colorNum) {
            // 青系統
            case 0: button.setTextColor(Color.BLACK); button.setBackgroundResource(R.drawable.button_blue); break;
            case 1: button.setTextColor(Color.WHITE); button.setBackgroundResource(R.drawable.button_blue); break;
            case 2: button.setTextColor(Color.RED); button.setBackgroundResource(R.drawable.button_blue); break;
            case 3: button.setTextColor(Color.YELLOW); button.setBackgroundResource(R.drawable.button_blue); break;
            case 4: button.setTextColor(Color.rgb(100, 255, 100)); button.setBackgroundResource(R.drawable.button_blue); break;
            // 緑系統
            case 5: button.setTextColor(Color.BLACK); button.setBackgroundResource(R.drawable.button_green); break;
            case 6: button.setTextColor(Color.WHITE); button.setBackgroundResource(R.drawable.button_green); break;
            case 7: button.setTextColor(Color.RED); button.setBackgroundResource(R.drawable.button_green); break;
            case 8: button.setTextColor(Color.BLUE); button.setBackgroundResource(R.drawable.button_green); break;
            // 紫系統
            case 9: button.setTextColor(Color.BLACK); button.setBackgroundResource(R.drawable.button_purple); break;
            case 10: button.setTextColor(Color.WHITE); button.setBackgroundResource(R.drawable.button_purple); break;
            case 11: button.setTextColor(Color.YELLOW); button.setBackgroundResource(R.drawable.button_purple); break;
            case 12: button.setTextColor(Color.WHITE); button.setBackgroundResource(R.drawable.button_black); break;
            case 13: button.setTextColor(Color.rgb(100, 255, 100)); button.setBackgroundResource(R.drawable.button_purple); break;
            case 14: button.setTextColor(Color.rgb(100, 100, 255)); button.setBackgroundResource(R.drawable.button_purple); break;
            // 赤系統
            case 15: button.setTextColor(Color.BLACK); button.setBackgroundResource(R.drawable.button_red); break;
            case 16: button.setTextColor(Color.WHITE); button.setBackgroundResource(R.drawable.button_red); break;
            case 17: button.setTextColor(Color.GREEN); button.setBackgroundResource(R.drawable.button_red); break;
            case 18: button.setTextColor(Color.BLACK); button.setBackgroundResource(R.drawable.button_red); break;
            case 19: button.setTextColor(Color.YELLOW); button.setBackgroundResource(R.drawable.button_red); break;
            // 空色系統
            case 20: button.setTextColor(Color.BLACK); button.setBackgroundResource(R.drawable.button_sky); break;
            case 21: button.setTextColor(Color.rgb(77, 0, 77)); button.setBackgroundResource(R.drawable.button_sky); break;
            case 22: button.setTextColor(Color.RED); button.setBackgroundResource(R.drawable.button_sky); break;
            // 白系統
            case 23: button.setTextColor(Color.BLACK); button.setBackgroundResource(R.drawable.button_white); break;
            case 24: button.setTextColor(Color.RED); button.setBackgroundResource(R.drawable.button_white); break;
            case 25: button.setTextColor(Color.GREEN); button.setBackgroundResource(R.drawable.button_white); break;
            // 黄系統
            case 26: button.setTextColor(Color.BLACK); button.setBackgroundResource(R.drawable.button_yellow); break;
            case 27: button.setTextColor(Color.RED); button.setBackgroundResource(R.drawable.button_yellow); break;
            case 28: button.setTextColor(Color.BLUE); button.setBackgroundResource(R.drawable.button_yellow); break;
            // 黒系統
            case 29: button.setTextColor(Color.YELLOW); button.setBackgroundResource(R.drawable.button_black); break;
            default: button.setTextColor(Color.BLACK); break;
        }
    }

    //**********************************************************************************************
    /**
     * ループエンジン
     *
     */
    class LoopEngine extends Handler {
        /**
         * Checked on each tick; stop only clears it, and the next tick then ends the chain by
         * queuing nothing.
         */
        private boolean isUpdate;
        public void start() {
            isUpdate = true;
            // Calls handleMessage directly, so the first update runs on the caller's thread before
            // any delay.
            handleMessage(new Message());
        }
        public void stop() {
            isUpdate = false;
        }
        @Override
        public void handleMessage(Message msg) {
            // Removes any queued tick first, so calling start again while running still leaves at
            // most one tick pending.
            removeMessages(0);
            if (isUpdate) {
                update();
                // The delay is 10 ms plus the time update takes, but elapsed time is read from the
                // clock, so late ticks do not change the time shown.
                sendMessageDelayed(obtainMessage(0), 10);
            }
        }
    }

}
