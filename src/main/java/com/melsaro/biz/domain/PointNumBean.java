package com.melsaro.biz.domain;

/** How many messages the user has not read. */
public class PointNumBean {
    private int read;

    public int getRead() {
        return read;
    }
}
