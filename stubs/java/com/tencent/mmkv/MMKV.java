// Stand-in for MMKV: a key-value store kept in a Properties file under the app's files dir, written on each change.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class MMKV {

    private static File sRoot;
    private static MMKV sDefault;

    private final File mFile;
    private final Properties mValues = new Properties();

    /** Sets the root folder under the app's files dir and drops the cached store. */
    public static synchronized String initialize(Context context) {
        sRoot = new File(context.getFilesDir(), "mmkv");
        sRoot.mkdirs();
        sDefault = null;
        return sRoot.getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (sRoot == null) {
            throw new IllegalStateException("You should call MMKV.initialize() first.");
        }
        if (sDefault == null) {
            sDefault = new MMKV(new File(sRoot, "mmkv.default"));
        }
        return sDefault;
    }

    private MMKV(File file) {
        mFile = file;
        if (file.exists()) {
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                mValues.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** A null value removes the key. */
    public synchronized boolean encode(String key, String value) {
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.setProperty(key, value);
        }
        return save();
    }

    public synchronized void removeValueForKey(String key) {
        mValues.remove(key);
        save();
    }

    private boolean save() {
        File tmp = new File(mFile.getPath() + ".tmp");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            mValues.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return tmp.renameTo(mFile);
    }

    public synchronized String decodeString(String key) {
        return mValues.getProperty(key);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        return mValues.getProperty(key, defaultValue);
    }
}
