// Stand-in for CircleDialog (com.mylhyl.circledialog, not served on any registry): sets up the items' params.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ItemsParams;

public interface ConfigItems {
    void onConfig(ItemsParams params);
}
