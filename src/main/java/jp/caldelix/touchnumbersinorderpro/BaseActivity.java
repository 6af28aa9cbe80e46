/*
 * Base class for the app's screens: it ties a looping background track and a banner ad to the
 * activity lifecycle, and turns radio-button ids into difficulty levels, order-type codes and
 * labels. Subclasses set idBgm in onCreate and may assign mAdView. When Settings.isEnableSound is
 * set, onResume builds and starts a player for idBgm, onPause pauses it, and onStop stops and
 * releases it. The ad view is resumed, paused and destroyed in the same callbacks, and each ad
 * call is skipped while mAdView is null.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.media.MediaPlayer;
import android.view.MenuItem;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import jp.caldelix.touchnumbersinorderpro.settings.Settings;

public class BaseActivity  extends AppCompatActivity {

    /**
     * Banner view that subclasses assign after setContentView; while it stays null, the ad
     * lifecycle calls here are skipped.
     */
    protected AdView mAdView;
    
    /**
     * Background player owned by this activity: created in onResume and released in onStop, and
     * the field still holds the released object after that.
     */
    protected MediaPlayer mMediaPlayer;

    /**
     * Raw resource id of the background track; it must be set before onResume, as
     * BaseSound1Activity and BaseSound2Activity do in onCreate.
     */
    protected int idBgm;
        
    @Override
    protected void onResume() {
        super.onResume();
                
        if (mAdView != null) {
            mAdView.resume();
        }

        if (Settings.isEnableSound) {
            // A new player is created on each resume. The previous one is released first, as a
            // pause without a stop leaves it paused; after onStop it is released already.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = MediaPlayer.create(this, idBgm);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        }
    }
    
    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();

        // isSoundPlaying guards the pause, so a player that is not running, or a null field, never
        // reaches pause().
        if (Settings.isEnableSound && isSoundPlaying()) {
            try {
                mMediaPlayer.pause();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (Settings.isEnableSound) {
            if (isSoundPlaying()) {
                try {
                    mMediaPlayer.stop();
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
    
            // Release runs whether or not stop succeeded, so the player is freed at each stop
            // while the sound setting is on.
            try {
                mMediaPlayer.release();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }
    
    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Installs the layout's toolbar as the action bar, with an up arrow that finishes the screen.
     */
    protected void setUpToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps the checked difficulty button to 1 through 4; any other id, such as -1 when none is
     * checked, gives 0, which getDifficultyName turns into an empty string.
     */
    protected int getDifficulty(int checkedId) {
        int difficulty = 0;
        if (checkedId == R.id.radDifficulty1) {
            difficulty = 1;
        } else if (checkedId == R.id.radDifficulty2) {
            difficulty = 2;
        } else if (checkedId == R.id.radDifficulty3) {
            difficulty = 3;
        } else if (checkedId == R.id.radDifficulty4) {
            difficulty = 4;
        }
        
        return difficulty;
    }

    protected String getOrderType(RadioGroup radioGroup) {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        return getOrderType(checkedId);
    }

    /**
     * Returns asc or desc for the two order-type buttons and an empty string for any other id.
     */
    protected String getOrderType(int checkedId) {
        String orderType = "";
        if (checkedId == R.id.radOrderTypeA) {
            orderType = "asc";
        } else if (checkedId == R.id.radOrderTypeD) {
            orderType = "desc";
        }
        return orderType;
    }

    /**
     * Turns a code from getOrderType back into its label; an unknown or null code gives an empty
     * string, since equals is called on the literal.
     */
    protected String getOrderTypeName(String orderType) {
        String orderTypeName = "";
        if ("asc".equals(orderType)) {
            orderTypeName = getString(R.string.rad_text_order_type_1);
        } else if ("desc".equals(orderType)) {
            orderTypeName = getString(R.string.rad_text_order_type_2);
        }
        return orderTypeName;
    }

    protected String getOrderTypeName(int checkedId) {
        String orderTypeName = "";
        if (checkedId == R.id.radOrderTypeA) {
            orderTypeName = getString(R.string.rad_text_order_type_1);
        } else if (checkedId == R.id.radOrderTypeD) {
            orderTypeName = getString(R.string.rad_text_order_type_2);
        }
        return orderTypeName;
    }

    protected int getDifficulty(RadioGroup radioGroup) {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        return getDifficulty(checkedId);
    }

    /**
     * The argument is a difficulty level from 1 to 4, as returned by getDifficulty. Other values
     * give an empty string.
     */
    protected String getDifficultyName(int difficulty) {
        String difficultyName = "";
        switch(difficulty) {
            case 1:
                difficultyName = getString(R.string.btn_text_normal);
                break;
            case 2:
                difficultyName = getString(R.string.btn_text_hard);
                break;
            case 3:
                difficultyName = getString(R.string.btn_text_very_hard);
                break;
            case 4:
                difficultyName = getString(R.string.btn_text_crazy);
                break;
            default:
                break;
    
        }
        return difficultyName;
    }


    /**
     * Any exception from the query, including a NullPointerException when mMediaPlayer is null, is
     * printed and counted as not playing.
     */
    private boolean isSoundPlaying() {
        boolean isPlaying = false;
        try {
            isPlaying = mMediaPlayer.isPlaying();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            isPlaying = false;
        }
        return isPlaying;
    }
}
