// Stand-in for CircleDialog (com.mylhyl.circledialog, not served on any registry): the message's padding in pixels (left, top, right, bottom).
package com.mylhyl.circledialog.params;

public class TextParams {
    public int[] padding = {50, 10, 50, 70};
}
