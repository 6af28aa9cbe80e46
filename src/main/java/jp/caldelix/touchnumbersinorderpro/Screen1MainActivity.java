/*
 * Title screen: it loads the stored music, effect, vibration and name settings into the static
 * Settings fields, requests a banner ad, and opens one of five screens from its button handlers.
 * The settings load runs in onCreate, before the first onResume, so BaseActivity's sound check
 * already sees the stored music choice.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import jp.caldelix.touchnumbersinorderpro.settings.Settings;

public class Screen1MainActivity extends BaseSound1Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_screen1_main);
        
        getSettings();

        Bundle extras = new Bundle();
        // The extra, passed to the AdMob adapter with the request, limits ad content to the T
        // rating.
        extras.putString("max_ad_content_rating", "T");
        MobileAds.initialize(this, getString(R.string.banner_ad_app_id));
        // Assigning mAdView here lets BaseActivity resume, pause and destroy this ad.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        mAdView.loadAd(adRequest);
    }

    public void executeGotoTutorial(View view) {
        Intent intent = new Intent(this, Screen8TutorialActivity.class);
        startActivity(intent);
    }

    public void executeGotoGame(View view) {

        Intent intent = new Intent(this, Screen2SelectDifficultyActivity.class);
        startActivity(intent);
    }

    public void executeGotoRanking(View view) {
        
        Intent intent = new Intent(this, Screen5RankingActivity.class);
        startActivity(intent);
    }

    public void executeGotoSettings(View view) {
        
        Intent intent = new Intent(this, Screen7SettingActivity.class);
        startActivity(intent);
    }

    public void executeGotoInfo(View view) {
        
        Intent intent = new Intent(this, Screen9InfoActivity.class);
        startActivity(intent);
    }
    
    private void getSettings() {
        
        SharedPreferences settings = getSharedPreferences("TouchOrderNumbersProSettings", Context.MODE_PRIVATE);
        // Each flag defaults to true, and the name to an empty string, when its key has never been
        // written.
        Settings.isEnableSound = settings.getBoolean("music", true);
        Settings.isEnableEffect = settings.getBoolean("effect", true);
        Settings.isEnableVibrate = settings.getBoolean("vibrate", true);
        Settings.defaultName = settings.getString("deuaulf_name", "");
    }
}
