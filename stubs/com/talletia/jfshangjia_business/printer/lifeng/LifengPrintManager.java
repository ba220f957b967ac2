// Plain stand-in for the Lifeng receipt printer (a device, not rebuilt): it takes no activity result.
package com.talletia.jfshangjia_business.printer.lifeng;

import android.content.Intent;

public class LifengPrintManager {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
