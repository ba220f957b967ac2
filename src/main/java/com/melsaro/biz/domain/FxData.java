package com.melsaro.biz.domain;

/** The app's share information, as the server gives it. */
public class FxData {
}
