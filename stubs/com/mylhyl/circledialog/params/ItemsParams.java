// Stand-in for CircleDialog (com.mylhyl.circledialog, not served on any registry): the items' height in pixels (0: by their text) and pressed colour.
package com.mylhyl.circledialog.params;

public class ItemsParams {
    public int itemHeight;
    public int backgroundColorPress = 0xFFEAEAEA;
}
