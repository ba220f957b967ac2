package com.talletia.business.util;

/** A number typed on a keypad. */
public class NumInputView {

    /** Told of the number typed (true to accept it), or that it went past the most allowed. */
    public interface NumInputListener {
        boolean onClickNum(String num);

        void onMax();
    }
}
