/*
 * Tells a listener, such as the one TTS.setCallback takes, which indexed content finished playing.
 */
package com.valdaria.dada.driver.callback;

public interface ICallBack {
    /**
     * 播放内容完成的回调
     */
    void onCompleted(int index);
}
