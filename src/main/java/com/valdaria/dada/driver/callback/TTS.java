/*
 * Abstracts a speech player that is set up, speaks text or an audio file, reports and stops
 * playback, is torn down, and notifies an ICallBack when content completes.
 */
package com.valdaria.dada.driver.callback;

public interface TTS {
    /**
     * 初始化TTS
     */
    void init();

    /**
     * 播放文字或音频文件
     */
    void playText(String text);


    /**
     * 判断是否正在播放
     */
    boolean isPlaying();

    /**
     * 停止播放
     */
    void stopSpeak();

    /**
     * 注销TTS
     */
    void destroy();


    /**
     * 设置播放内容的回调
     */
    void setCallback(ICallBack callback);

}
