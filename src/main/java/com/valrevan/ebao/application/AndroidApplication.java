package com.valrevan.ebao.application;

import android.app.Application;
import android.content.Context;

import cn.valrevan.app.sql.greendao.DaoMaster;
import cn.valrevan.app.sql.greendao.DaoSession;

import com.valrevan.ebao.util.FunctionConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: the instance every helper reaches through getInstance(), the image loader,
 * the local database and the session cookie.
 */
public class AndroidApplication extends Application {
    private static final String DB_NAME = "ebao-db";

    private static AndroidApplication mInstance;
    private static DaoSession daoSession;
    private static String cookie;

    public static AndroidApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        // First: the helpers created below, and the screens, read it.
        mInstance = this;
        daoSession = null;
        cookie = null;
        super.onCreate();
        initImageLoader(this);
        FunctionConfig.getInstance().setFunctionMap();
        FunctionConfig.getInstance().setRoleProhibitIDList();
    }

    /**
     * Sets the image loader up once; later calls only return it.
     */
    public ImageLoader initImageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    /**
     * The session of the local database, opened on first use; the open helper creates every table.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    /**
     * The Set-Cookie value of the last login or registration step, sent back on later requests.
     */
    public static String getCookie() {
        return cookie;
    }

    public static void setCookie(String cookie) {
        AndroidApplication.cookie = cookie;
    }
}
