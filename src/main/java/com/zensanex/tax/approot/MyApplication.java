package com.zensanex.tax.approot;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's start-up: keeps the application context for the classes that have none and sets up the
 * image loader that AsyncImageView and CircleImageView use.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once here, before any class reads getContext.
        context = getApplicationContext();
        // The image loader is set up once per process with its default configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        return context;
    }
}
