package com.melsaro.biz.domain;

/** A delivery staff member of the location list; the code reads none of its fields. */
public class SendUser {
}
