/*
 * Shows the info layout. It fills txtVersion with the version label string, a space and the
 * versionName that the package manager reports for this package.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class Screen9InfoActivity extends BaseSound1Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen9_info);
        setUpToolbar();

        // The version shown is the versionName that the manifest gives.
        String versionName = "";
        // Looking up the app's own package name is expected to succeed.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the message is printed and the label is shown with an empty
            // name after the space.
            System.out.println(e.getMessage());
        }
        ((TextView) findViewById(R.id.txtVersion)).setText(getString(R.string.txt_text_version) + " " + versionName);
    }
}
