/*
 * Simulates a job on a ProcessButton: each tick adds 10 to the progress and reposts itself after a
 * random delay, and the listener fires once progress reaches 100. Ten ticks, each waiting under a
 * second, make a run last under ten seconds.
 */
package com.dradafen.radar.activity.data_template;

import android.os.Handler;

import com.dd.processbutton.ProcessButton;

import java.util.Random;

public class ProgressGenerator {

    private OnCompleteListener mListener;
    private int mProgress;

    private Random random = new Random();

    public ProgressGenerator(OnCompleteListener listener) {
        mListener = listener;
    }

    public void start(final ProcessButton button) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgress += 10;
                button.setProgress(mProgress);
                if (mProgress < 100) {
                    handler.postDelayed(this, generateDelay());
                } else {
                    mListener.onComplete();
                }
            }
        }, generateDelay());

    }

    /**
     * Returns 0 to 999 ms, since the bound of nextInt is exclusive.
     */
    private int generateDelay() {
        return random.nextInt(1000);
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
