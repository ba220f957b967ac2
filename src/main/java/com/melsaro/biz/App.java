package com.melsaro.biz;

import android.app.Application;

import com.melsaro.biz.domain.User;

public class App extends Application {
    /** The logged-in user; null when nobody is logged in. */
    public static User user;
}
