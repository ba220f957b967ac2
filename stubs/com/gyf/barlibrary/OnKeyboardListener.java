/*
 * Stand-in for ImmersionBar 2.x's OnKeyboardListener (not served on any registry).
 */
package com.gyf.barlibrary;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
