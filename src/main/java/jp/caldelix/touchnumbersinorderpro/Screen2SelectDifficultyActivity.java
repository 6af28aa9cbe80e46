/*
 * Difficulty selection screen: the player picks an ascending or descending order in a radio group,
 * then taps one of four difficulty buttons to start a game. Each button handler passes its level
 * to executeGotoGameOrRanking. That method reads the order type checked at that moment and sends
 * both values to Screen3GameActivity as intent extras. The toolbar's up arrow finishes this
 * screen.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class Screen2SelectDifficultyActivity extends BaseSound1Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen2_select_difficulty);

        // Installs the toolbar as the action bar with an up arrow, the same steps setUpToolbar in
        // the base class performs.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        RadioGroup radioGroup = findViewById(R.id.rgOrderType);
        radioGroup.setBackgroundResource(R.drawable.border_radio);
        
        RadioButton radioButton = findViewById(R.id.radOrderTypeA);
        radioButton.setBackgroundResource(R.drawable.border);
        radioButton = findViewById(R.id.radOrderTypeD);
        radioButton.setBackgroundResource(R.drawable.border);

        // Create an ad
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "T");
        MobileAds.initialize(this, getString(R.string.banner_ad_app_id));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is handled here and reported as consumed; any other item goes to the base
        // handler, and its result is returned.
        int id = item.getItemId();
        
        boolean isExecute = false;
        switch (id) {
            case android.R.id.home:
                finish();
                isExecute = true;
                break;
        }
        
        if (!isExecute) {
            isExecute = super.onOptionsItemSelected(item);
        }

        return isExecute;
    }
    
    public void executeSelectDifficulty1(View view) {
        executeGotoGameOrRanking(1);
    }
    
    public void executeSelectDifficulty2(View view) {
        executeGotoGameOrRanking(2);
    }
    
    
    public void executeSelectDifficulty3(View view) {
        executeGotoGameOrRanking(3);
    }
    
    public void executeSelectDifficulty4(View view) {
        executeGotoGameOrRanking(4);
    }
    
    private void executeGotoGameOrRanking(int difficulty) {
        RadioGroup radioGroup = findViewById(R.id.rgOrderType);
        // With no button checked, the order type is an empty string, and the game screen receives
        // that value as it is.
        String orderType = getOrderType(radioGroup);
        
        Intent intent = new Intent(this, Screen3GameActivity.class);
        intent.putExtra("order_type", orderType);
        // For example, the second button with the descending order checked sends order_type desc
        // and difficulty 2.
        intent.putExtra("difficulty", difficulty);
        startActivity(intent);
    }
}
