/*
 * Records microphone audio as AAC in an MPEG-4 .m4a file through one shared instance.
 * createFilePath must run before start, because start writes to the absPath it sets; start then
 * claims audio focus and prepares a fresh MediaRecorder. pause and resume act only on Android N
 * and later, stop releases the recorder and gives focus back, optionally deleting the file, and
 * clearData deletes the last file and forgets its path.
 */
package com.fennovo.baselibrary.util;

import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fennovo.baselibrary.base.ApplicationDelegate;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    private static final String TAG = AudioRecorder.class.getSimpleName();
    private static volatile AudioRecorder _instance;
    private MediaRecorder recorder;
    /**
     * Base folder for recordings; null or empty makes createFilePath fall back to the app temp
     * folder.
     */
    private String recordPath;
    private String absPath;

    private AudioRecorder() {}

    public static AudioRecorder getInstance() {
        if (_instance == null) {
            _instance = new AudioRecorder();
        }
        return _instance;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public String getRecordAbsPath() {
        return absPath;
    }

    public void createFilePath() {
        if (recordPath == null || TextUtils.isEmpty(recordPath)) {
            recordPath = ApplicationDelegate.getTempFolder();
        }
        // The name is the current time in milliseconds, giving <recordPath>/voice/<millis>.m4a;
        // two calls in the same millisecond share one file, since an existing file is left as it
        // is.
        String fileName = "/voice/" + System.currentTimeMillis() + ".m4a";
        File file = new File(recordPath, fileName);
        // Parent folders are made first so createNewFile can succeed; an IOException is only
        // logged and absPath is still set.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        absPath = file.getAbsolutePath();
    }

    /**
     * Initialised with each instance, so ApplicationDelegate must have its context ready before
     * the first getInstance call.
     */
    private MXAudioManager mMXAudioManager = new MXAudioManager(ApplicationDelegate.getInstance().getContext(),
            false,
            AndroidUtil.hasTelephony(ApplicationDelegate.getInstance().getContext()));

    /**
     * Only logs focus changes; losing focus does not pause or stop the recording.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    Log.d(TAG, "onAudioFocusChange(), focusChange:" + focusChange);
                }
            };

    public boolean start() {
        recorder = new MediaRecorder();
        // Source, format and encoder are set in this order because MediaRecorder requires them
        // before setOutputFile and prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // If audio focus is refused, start() releases the recorder, returns false and nothing is
        // recorded.
        boolean audioFocus = mMXAudioManager.requestAudioFocus(mAudioFocusChangeListener);
        if (!audioFocus) {
            Log.w(TAG, "request audio focus failed.");
            recorder.release();
            recorder = null;
            return false;
        }
        Log.d(TAG, "request audio focus successful.");

        boolean startFailed = false;
        // A failure in setOutputFile, prepare or start releases the recorder, sets it to null and
        // gives back audio focus. After that, pause, resume and stop do nothing.
        try {
            recorder.setOutputFile(absPath);

            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException e) {
            Log.e(TAG, "start recording error", e);
            startFailed = true;
        } catch (IOException e) {
            Log.e(TAG, "start recording error", e);
            startFailed = true;
        } catch (RuntimeException e) {
            Log.e(TAG, "start recording error", e);
            startFailed = true;
        } finally {
            if (startFailed) {
                recorder.release();
                recorder = null;
                mMXAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            }
        }
        return !startFailed;
    }

    public void pause() {
        if (recorder == null) return;
        // pause and resume need API 24; on older devices these calls do nothing and recording
        // carries on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            recorder.pause();
        }
    }

    public void resume() {
        if (recorder == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            recorder.resume();
        }
    }

    public void stop(boolean deleteFile) {
        if (recorder == null) return;
        // MediaRecorder.stop can throw, for example when almost nothing was recorded; catching
        // Throwable lets finally still release the recorder, after which focus is given back.
        try {
            recorder.stop();
        } catch (Throwable t) {
            Log.e(TAG, "AudioRecorder stop()" + t);
        } finally {
            recorder.release();
            recorder = null;
        }
        // absPath is kept even after the file is deleted, unlike clearData, which also sets it to
        // null.
        if (deleteFile) {
            if (!TextUtils.isEmpty(absPath)) {
                File file = new File(absPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        mMXAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
    }

    public void clearData() {
        if (!TextUtils.isEmpty(absPath)) {
            File file = new File(absPath);
            if (file.exists()) {
                file.delete();
            }
        }
        absPath = null;
    }

}
