/*
 * Runs one Android CountDownTimer at a time and reports the time left as days, hours, minutes and
 * seconds through OnCountDownCallBack. One start takes a start stamp plus a length in minutes, the
 * other takes an end stamp in milliseconds. Each start cancels any running timer through onDestroy
 * and builds a new one with getTimer. It then starts that timer or, when now falls outside the
 * counting window, calls onFinish at once. onDestroy also stops the timer when its owner goes
 * away.
 */
package com.fennovo.tianshi.util;

import android.os.CountDownTimer;

public class CountDownUtil {

    private CountDownTimer mTimer;
    /**
     * Milliseconds per second, used as the tick interval and to convert seconds and minutes.
     */
    private int timeUnit = 1000;

    public void start(long currentTimeStamp, int remainingTimeMin, final OnCountDownCallBack onCountDownCallBack) {
        long showTime = 60 * remainingTimeMin * timeUnit;
        // A 13-digit stamp is read as milliseconds, and any other length as seconds, scaled by
        // 1000.
        boolean isMills = String.valueOf(currentTimeStamp).length() == 13;
        long timeInMills = currentTimeStamp * (isMills ? 1 : timeUnit);
        long endTimeStamp = timeInMills + showTime;
        long now = System.currentTimeMillis();
        onDestroy();
        mTimer = getTimer(endTimeStamp - now, timeUnit, onCountDownCallBack);
        // When now is farther than the window from the start moment, before or after, onFinish
        // fires at once and the built timer is never started.
        if (Math.abs(now - timeInMills) > showTime) {
            if (onCountDownCallBack != null) {
                onCountDownCallBack.onFinish();
            }
        } else {
            mTimer.start();
        }
    }

    private CountDownTimer getTimer(long millisInFuture, long countDownInterval, final OnCountDownCallBack onCountDownCallBack) {
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 90061000 ms left gives 1501 min and 1 s, then 25 h 1 min, then 1 day 1
                // h 1 min 1 s.
                int minutes = (int) (millisUntilFinished / timeUnit / 60);
                int seconds = (int) ((millisUntilFinished / timeUnit) % 60);
                int hours = 0;
                if (minutes >= 60) {
                    hours = minutes / 60;
                    minutes = minutes % 60;
                }
                int days = 0;
                if (hours >= 24) {
                    days = hours / 24;
                    hours = hours % 24;
                }
                if (onCountDownCallBack != null) {
                    onCountDownCallBack.onProcess(days, hours, minutes, seconds);
                }
            }

            @Override
            public void onFinish() {
                if (onCountDownCallBack != null) {
                    onCountDownCallBack.onFinish();
                }
            }
        };
    }

    /**
     * 特定时间戳传入进行计时
     * @param timeStamp
     * @param onCountDownCallBack
     */
    public void start(long timeStamp, final OnCountDownCallBack onCountDownCallBack) {
        long now = System.currentTimeMillis();
        onDestroy();
        mTimer = getTimer(timeStamp - now, timeUnit, onCountDownCallBack);
        if (timeStamp < now) {
            if (onCountDownCallBack != null) {
                onCountDownCallBack.onFinish();
            }
        } else {
            mTimer.start();
        }
    }

    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public interface OnCountDownCallBack {

        void onProcess(int day, int hour, int min, int sec);

        void onFinish();

    }

}
