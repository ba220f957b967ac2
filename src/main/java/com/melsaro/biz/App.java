package com.melsaro.biz;

import android.app.Application;

import com.melsaro.biz.domain.User;
import com.melsaro.biz.service.LocationService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talletia.business.base.ActivityManager;

public class App extends Application {
    /** The logged-in user; null when nobody is logged in. */
    public static User user;
    private static App instance;
    /** The shared location client of the screens that follow the driver's position. */
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locationService = new LocationService(this);
        ActivityManager.register(this);
        getImageLoader();
    }

    public static App getInstance() {
        return instance;
    }

    /** The key of a server session; no call of the app opens one, so there is none. */
    public static String getSessionKey() {
        return null;
    }

    /** Keeps value under key between runs. */
    public static void saveData(String key, String value) {
        instance.getSharedPreferences("app", MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** The value kept under key; "" when there is none. */
    public static String getData(String key) {
        return instance.getSharedPreferences("app", MODE_PRIVATE).getString(key, "");
    }

    /** The logged-in user's merchant id; 0 when nobody is logged in. */
    public static long getMerchantId() {
        return user == null ? 0 : user.getMerchantId();
    }

    /** The logged-in user's identity, as its log-in gives it; "" when there is none. */
    public static String getIdentify() {
        return user == null || user.getIdentify() == null ? "" : user.getIdentify();
    }

    /** The shared image loader, set up when the app starts. */
    public static ImageLoader getImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(instance));
        }
        return loader;
    }

    /** Forgets the saved user. */
    public static void logout() {
        instance.getSharedPreferences("app_data", MODE_PRIVATE).edit().remove("user_a").commit();
    }
}
