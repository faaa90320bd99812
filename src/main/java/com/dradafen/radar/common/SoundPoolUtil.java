/*
 * Keeps one SoundPool for the process. Each app sound number is mapped to the sample id that
 * SoundPool returned when it loaded the raw resource, and a sound is played by that number.
 */
package com.dradafen.radar.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.dradafen.radar.R;

/**
 * Short UI sounds, loaded once at start (App.onCreate) and played by number: 1 is the click that
 * confirms a tap (controls, scenes, a device found).
 */
public class SoundPoolUtil {

    public static final int SOUND_CLICK = 1;

    private static SoundPoolUtil instance;
    private final SoundPool soundPool;
    /**
     * Maps an app sound number to its SoundPool sample id; 0 means not loaded.
     */
    private final SparseIntArray soundIds = new SparseIntArray();

    private SoundPoolUtil(Context context) {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        // SoundPool loads asynchronously, so a play right after start may come before the sample
        // is ready.
        soundIds.put(SOUND_CLICK, soundPool.load(context, R.raw.common_click, 1));
    }

    public static synchronized SoundPoolUtil getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton does not hold on to an
            // activity.
            instance = new SoundPoolUtil(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void play(int sound) {
        // An unknown sound number gives 0 and plays nothing.
        int soundId = soundIds.get(sound, 0);
        if (soundId != 0) {
            // Plays at full volume on both channels, priority 1, with no loop and at normal rate.
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
