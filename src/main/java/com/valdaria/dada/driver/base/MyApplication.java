package com.valdaria.dada.driver.base;

import android.app.Application;

import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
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
        // Java memory and transcoder: the pictures load where Fresco's native libraries are absent.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build());
    }
}
