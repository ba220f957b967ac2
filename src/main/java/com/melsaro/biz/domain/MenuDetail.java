package com.melsaro.biz.domain;

/** An entry of the app's menu. */
public class MenuDetail {
}
