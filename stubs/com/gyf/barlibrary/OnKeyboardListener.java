/* Stand-in for ImmersionBar 2.x (not served on any registry): the soft keyboard's listener. */
package com.gyf.barlibrary;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
