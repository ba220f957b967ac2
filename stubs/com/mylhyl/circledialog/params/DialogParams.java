// Stand-in for CircleDialog (com.mylhyl.circledialog, not served on any registry): the dialog's colours.
package com.mylhyl.circledialog.params;

import android.graphics.Color;

public class DialogParams {
    public int backgroundColor = Color.WHITE;
    public int backgroundColorPress = 0xFFEAEAEA;
}
