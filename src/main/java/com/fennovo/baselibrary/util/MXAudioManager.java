package com.fennovo.baselibrary.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio focus and routing while the app records: focus is asked for as transient, so other
 * players pause until it is given back, and the speakerphone is set as asked and restored after.
 */
public class MXAudioManager {

    private final AudioManager mAudioManager;
    private final boolean mSpeakerOn;
    private final boolean mHasTelephony;
    private boolean mFocused;
    private boolean mOldSpeakerOn;

    public MXAudioManager(Context context, boolean speakerOn, boolean hasTelephony) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mSpeakerOn = speakerOn;
        mHasTelephony = hasTelephony;
    }

    /**
     * Gives false when focus is refused, or when a phone call holds the microphone.
     */
    public boolean requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        if (mHasTelephony && mAudioManager.getMode() == AudioManager.MODE_IN_CALL) {
            return false;
        }
        if (mAudioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return false;
        }
        if (!mFocused) {
            mOldSpeakerOn = mAudioManager.isSpeakerphoneOn();
        }
        mAudioManager.setSpeakerphoneOn(mSpeakerOn);
        mFocused = true;
        return true;
    }

    public void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        if (!mFocused) {
            return;
        }
        mAudioManager.setSpeakerphoneOn(mOldSpeakerOn);
        mAudioManager.abandonAudioFocus(listener);
        mFocused = false;
    }
}
