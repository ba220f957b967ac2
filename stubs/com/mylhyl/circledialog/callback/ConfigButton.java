// Stand-in for CircleDialog (com.mylhyl.circledialog, not served on any registry): sets up the button's params.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
    void onConfig(ButtonParams params);
}
