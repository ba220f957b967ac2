package com.rennotia.bean;

/** An order being checked out; checkout keeps a field of this type and never fills it. */
public class SubmitOrderBean {
}
