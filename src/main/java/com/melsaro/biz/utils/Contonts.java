package com.melsaro.biz.utils;

import com.melsaro.biz.domain.SendUser;

import java.util.List;

/** What the background poll last heard: the merchant's order counters and the delivery staff. */
public class Contonts {
    public static String exception_count;
    public static String timeout_count;
    public static String refund_count;
    public static List<SendUser> senduserlist;
}
