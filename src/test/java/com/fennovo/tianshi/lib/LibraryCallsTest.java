/*
 * Runs AudioRecorder and BitmapHelper as a caller would, under Robolectric, with the application
 * that the test run sets up. Before each test, setUp clears the recorder's static singleton by
 * reflection, so the next getInstance builds a recorder against the current application. It also
 * keeps the audio manager's shadow, so a test can choose the answer to the next focus request. The
 * recording test reads the recorder's private MediaRecorder by reflection to check its state,
 * output file and source. The image test follows one EXIF-rotated JPEG through angle reading,
 * rotation, compression and saving.
 */
package com.fennovo.tianshi.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaRecorder;

import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.fennovo.baselibrary.util.AudioRecorder;
import com.fennovo.baselibrary.util.BitmapHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base library's calls with no screen (AudioRecorder, BitmapHelper), used as a caller would,
 * with the application that the app sets up at start.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
    /**
     * Shadow of the system audio manager: it sets the answer to the next focus request and records
     * the last request and the last abandoned listener.
     */
    private ShadowAudioManager mAudio;

    @Before
    public void setUp() throws Exception {
        // A new process would build the recorder anew, with this run's application.
        Field instance = AudioRecorder.class.getDeclaredField("_instance");
        // The field is private, so it must be made accessible before it can be written.
        instance.setAccessible(true);
        // The field is static, so the target object is null, and the value written is null as
        // well.
        instance.set(null, null);
        mAudio = shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE));
    }

    @Test
    public void recordsStartPauseResumeStopToTheNamedFile() throws Exception {
        // createFilePath must run before getRecordAbsPath, because the path is read back from what
        // it created.
        AudioRecorder audioRecorder = AudioRecorder.getInstance();
        audioRecorder.createFilePath();
        String path = audioRecorder.getRecordAbsPath();
        assertTrue(path.startsWith(ApplicationDelegate.getTempFolder() + "/voice/") && path.endsWith(".m4a"));

        // Focus refused, as during a phone call: nothing records and no recorder is kept.
        mAudio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        assertFalse(audioRecorder.start());
        // A refused start must leave the private recorder field null, not keep a half-set-up
        // MediaRecorder.
        assertNull(recorder(audioRecorder));

        mAudio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        assertTrue(audioRecorder.start());
        // Only the second start, the one given focus, builds the MediaRecorder whose shadow is
        // read here.
        ShadowMediaRecorder media = shadowOf(recorder(audioRecorder));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, media.getState());
        assertEquals(path, media.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, media.getAudioSource());
        // The recorder asks for transient focus, not permanent focus.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, mAudio.getLastAudioFocusRequest().durationHint);

        audioRecorder.pause();
        audioRecorder.resume();
        audioRecorder.stop(false);
        // stop(false) releases the MediaRecorder, gives up focus and leaves the output file on
        // disk.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, media.getState());
        assertNotNull(mAudio.getLastAbandonedAudioFocusListener());
        assertTrue(new File(path).isFile());
    }

    @Test
    public void compressesAndRotatesAnImageFile() throws Exception {
        // A photo 300 wide and 200 high, taken with the camera turned: EXIF says rotate by 90.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // One opaque random colour per pixel. The fixed seed 9 makes the image the same on every
        // run.
        int[] noise = new int[300 * 200];
        Random random = new Random(9);
        for (int i = 0; i < noise.length; i++) {
            // OR-ing in 0xff000000 makes alpha full, and nextInt(0xffffff) gives an RGB value from
            // 0 to 0xfffffe.
            noise[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        photo.setPixels(noise, 0, 300, 0, 0, 300, 200);
        String path = BitmapHelper.saveImage(photo, Bitmap.CompressFormat.JPEG,
                new File(ApplicationDelegate.getTempImageFolder(), "photo.jpg"));
        ExifInterface exif = new ExifInterface(path);
        // Only the EXIF tag is changed; the pixels stay 300 by 200.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        int degrees = BitmapHelper.getBitmapRotateAngle(path);
        assertEquals(90, degrees);
        Bitmap upright = BitmapHelper.createBitmap(path, degrees);
        // compressImage recycles the bitmap it is given, as the next assertion checks, so a caller
        // must not use its argument again.
        Bitmap small = BitmapHelper.compressImage(upright, 1024);
        assertTrue(upright.isRecycled());
        String saved = BitmapHelper.saveImage(small);

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, bounds);
        // Rotating 300 wide by 200 high by 90 degrees gives 200 wide by 300 high, so the rotation
        // really took place.
        assertEquals(200, bounds.outWidth);
        assertEquals(300, bounds.outHeight);
        // The saved file carries no orientation tag, so a reader does not rotate it a second time.
        assertEquals(0, BitmapHelper.getBitmapRotateAngle(saved));

        // A photo that is gone gives no bitmap, as a device decodes it.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        new File(path).delete();
        assertNull(BitmapHelper.createBitmap(path, 90));
    }

    /**
     * Reads AudioRecorder's private MediaRecorder, which is null until a start succeeds.
     */
    private static MediaRecorder recorder(AudioRecorder audioRecorder) throws Exception {
        Field field = AudioRecorder.class.getDeclaredField("recorder");
        field.setAccessible(true);
        return (MediaRecorder) field.get(audioRecorder);
    }
}
