// Stand-in for CircleDialog (com.mylhyl.circledialog, not served on any registry): sets up the dialog's params.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

public interface ConfigDialog {
    void onConfig(DialogParams params);
}
