/*
 * Stand-in for the camera scanner screen (a device, not rebuilt): it scans no picture. The code
 * "scanned" is that of the setting scanner.code; without it the screen closes with no result.
 * With it, the result is RESULT_OK and the boolean barcode tells whether the code is the goods'
 * barcode (extra goods_barcode) or, where none is given, its goods id (extra goods_Id).
 */
package com.melsaro.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MipcaActivityCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = System.getProperty("scanner.code");
        if (code == null) {
            setResult(RESULT_CANCELED);
        } else {
            String expected = getIntent().getStringExtra("goods_barcode");
            if (expected == null) {
                expected = getIntent().getStringExtra("goods_Id");
            }
            setResult(RESULT_OK, new Intent().putExtra("barcode", code.equals(expected)));
        }
        finish();
    }
}
