/*
 * Base screen whose onCreate selects the bgm2 track that BaseActivity's onResume plays.
 */
package jp.caldelix.touchnumbersinorderpro;

import android.os.Bundle;

public class BaseSound2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        idBgm = R.raw.bgm2;
    }
}
