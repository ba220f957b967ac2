// Stand-in for CircleDialog (com.mylhyl.circledialog, not served on any registry): a button's text and pressed colour (0: the dialog's).
package com.mylhyl.circledialog.params;

public class ButtonParams {
    public int textColor = 0xFF007AFF;
    /** In pixels; 0 keeps the default size. */
    public int textSize;
    public int backgroundColorPress;
}
