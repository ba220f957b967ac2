// Plain stand-in for the Xprinter receipt printer (a device, not rebuilt): it takes no activity result.
package com.talletia.jfshangjia_business.printer.xprinter;

import android.content.Intent;

public class XprinterManager {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
