package com.melsaro.biz.adapter;

/** The cells of a home grid of recommended goods; the home tab keeps a field of this type and never fills it. */
public class MultipleItemQuickAdapter1 {
}
