// Stand-in for CircleDialog (com.mylhyl.circledialog, not served on any registry): sets up the text's params.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TextParams;

public interface ConfigText {
    void onConfig(TextParams params);
}
