/*
 * A TextView that counts down five seconds in one-second ticks, showing the whole seconds left
 * before the skip word. start tells the listener the count began, and the timer tells it when the
 * count ends. A detached view cancels its timer.
 */
package com.norneVio.GDTnativeAD;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The skip control of the native splashes: a countdown of a few seconds that shows the seconds
 * left and the skip word.
 */
public class GDTCountDownView extends TextView {
    /**
     * 5000 ms at a 1000 ms interval, so the text steps through 5, 4, 3, 2, 1 and then 0 at the
     * end.
     */
    private static final long COUNT_MILLIS = 5000;
    private static final String SKIP_TEXT = "%d 跳过";

    public interface CountDownTimerListener {
        void onStartCount();

        void onFinishCount();
    }

    private CountDownTimerListener mListener = null;
    private CountDownTimer mTimer = null;

    public GDTCountDownView(Context context) {
        super(context);
    }

    public GDTCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        mListener = listener;
    }

    /** Starts the countdown, or starts it again from the top. */
    public void start() {
        // Cancelling the running timer keeps two timers from both calling onFinishCount.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(COUNT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding absorbs tick delay: a first tick at 4998 ms gives 4.998, shown as 5,
                // where integer division would show 4.
                setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
            }

            @Override
            public void onFinish() {
                // The timer may skip its last tick when less than an interval remains, so 0 is set
                // here explicitly.
                setText(String.format(SKIP_TEXT, 0));
                if (mListener != null) {
                    mListener.onFinishCount();
                }
            }
        };
        if (mListener != null) {
            // The listener hears of the start before the timer runs, so its first tick comes after
            // onStartCount.
            mListener.onStartCount();
        }
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A removed splash ends no more.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
