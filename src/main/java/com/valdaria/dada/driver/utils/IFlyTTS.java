/*
 * Speaks prompt text through the platform TextToSpeech engine, with one shared engine for the
 * whole app from getInstance. playText keeps the text in pending and tries to speak at once. If
 * the engine is not ready yet, speak does not return SUCCESS and pending stays set. The init
 * listener then reads it once the engine reports success, so a prompt sent at start-up is not
 * lost.
 */
package com.valdaria.dada.driver.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报：用系统的 TextToSpeech 朗读提示文字，全局一个实例。
 */
public class IFlyTTS {
    private static IFlyTTS instance;
    private TextToSpeech tts;
    private String pending;   // 引擎初始化完成前要读的文字

    private IFlyTTS(Context context) {
        // The application context is used because the shared instance lives beyond any one screen.
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.CHINESE);
                if (pending != null) {
                    speak(pending);
                    pending = null;
                }
            }
        });
    }

    public static synchronized IFlyTTS getInstance(Context context) {
        if (instance == null) {
            instance = new IFlyTTS(context);
        }
        return instance;
    }

    public void playText(String text) {
        pending = text;
        speak(text);
    }

    private void speak(String text) {
        if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "IFlyTTS") == TextToSpeech.SUCCESS) {
            pending = null;
        }
    }

    public boolean isPlaying() {
        return tts.isSpeaking();
    }

    public void stopSpeak() {
        tts.stop();
    }
}
