package com.valdaria.dada.driver.base;

import android.app.Application;

import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.valdaria.dada.driver.R;

public class MyApplication extends Application {
    /**
     * 头像加载配置: round crop, the head icon while loading and when the load fails.
     */
    public static RequestOptions requestOptions = new RequestOptions()
            .circleCrop()
            .placeholder(R.mipmap.new_iconhead_local)
            .error(R.mipmap.new_iconhead_local);

    @Override
    public void onCreate() {
        super.onCreate();
        // SimpleDraweeView in the layouts needs Fresco set up before any of them is inflated.
        Fresco.initialize(this);
    }
}
