/*
 * Shows the tutorial layout with the toolbar from setUpToolbar; MenuTest finds its text and closes
 * it with the up arrow.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.os.Bundle;

public class Screen8TutorialActivity extends BaseSound1Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen8_tutorial);
        setUpToolbar();
    }
}
