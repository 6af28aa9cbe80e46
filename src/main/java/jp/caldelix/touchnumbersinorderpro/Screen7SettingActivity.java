/*
 * Shows the music, effect sound and vibration switches and the default name, and saves them when
 * the screen pauses. onCreate fills the widgets from the static Settings fields. onPause releases
 * this screen's music first. It then copies the widgets back into Settings and writes them to the
 * settings preferences with the keys in Constraints. The resumed screen below reads the static
 * fields at once, and a later start reads the preferences.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;

import jp.caldelix.touchnumbersinorderpro.constraints.Constraints;
import jp.caldelix.touchnumbersinorderpro.settings.Settings;

public class Screen7SettingActivity extends BaseSound1Activity {

    private Switch swMusic;
    private Switch swEffect;
    private Switch swVibrate;
    private EditText txtDefaultName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen7_setting);
        setUpToolbar();

        swMusic = findViewById(R.id.swMusic);
        swEffect = findViewById(R.id.swEffect);
        swVibrate = findViewById(R.id.swVibrate);
        txtDefaultName = findViewById(R.id.txtDefaultName);

        // The widgets start from whatever Settings holds at creation, which the menu loads from
        // the preferences.
        swMusic.setChecked(Settings.isEnableSound);
        swEffect.setChecked(Settings.isEnableEffect);
        swVibrate.setChecked(Settings.isEnableVibrate);
        txtDefaultName.setText(Settings.defaultName);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The screen below resumes before this one stops, so the values are saved here. This
        // screen's track is released first, under the setting it was started with, because
        // onStop already reads the new one.
        if (Settings.isEnableSound) {
            mMediaPlayer.release();
        }
        // Saving after the release means the release test above still sees the music setting that
        // this screen started with.
        saveSettings();
    }

    private void saveSettings() {
        Settings.isEnableSound = swMusic.isChecked();
        Settings.isEnableEffect = swEffect.isChecked();
        Settings.isEnableVibrate = swVibrate.isChecked();
        Settings.defaultName = txtDefaultName.getText().toString();

        // apply writes to disk in the background. The static fields above already carry the new
        // values for screens running in this process.
        SharedPreferences.Editor editor = getSharedPreferences(Constraints.PREFERENCE_SETTINGS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Constraints.PREF_KEY_SETTINGS_MUSIC, Settings.isEnableSound);
        editor.putBoolean(Constraints.PREF_KEY_SETTINGS_EFFECT, Settings.isEnableEffect);
        editor.putBoolean(Constraints.PREF_KEY_SETTINGS_VIBRATE, Settings.isEnableVibrate);
        editor.putString(Constraints.PREF_KEY_SETTINGS_DEFAULT_NAME, Settings.defaultName);
        editor.apply();
    }
}
