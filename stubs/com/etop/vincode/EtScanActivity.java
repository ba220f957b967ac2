/*
 * Stand-in for the etop VIN scanner (com.etop.vincode, not served): the scanner is not part of
 * this build, so the screen closes at once and hands back no result.
 */
package com.etop.vincode;

import android.app.Activity;
import android.os.Bundle;

public class EtScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
