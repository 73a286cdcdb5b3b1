package com.dalremex.kojicam.util;

import android.os.Handler;
import android.widget.TextView;

/**
 * Counts down once a second on the main thread, showing "00:SS" in the text view, and calls the
 * finish listener at 0.
 */
public class CountdownController {
    public interface OnFinishListener {
        void onFinish(CountdownController sender);
    }

    private final TextView textView;
    private Integer seconds;
    private OnFinishListener onFinishListener;
    private final Handler handler = new Handler();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            showSeconds();
            if (seconds <= 0) {
                if (onFinishListener != null)
                    onFinishListener.onFinish(CountdownController.this);
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    public CountdownController(TextView textView, Integer seconds) {
        this.textView = textView;
        this.seconds = seconds;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
        showSeconds();
    }

    public void start() {
        handler.postDelayed(tick, 1000);
    }

    /**
     * Cancels the next tick, so the listener is not called.
     */
    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void showSeconds() {
        textView.setText("00:" + (seconds < 10 ? "0" + seconds : "" + seconds));
    }
}
