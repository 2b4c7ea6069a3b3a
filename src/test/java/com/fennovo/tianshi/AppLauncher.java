/*
 * Runs the app's start in Robolectric with native graphics. It captures the splash and its
 * agreement dialog, accepts the agreement, builds the MainActivity the splash started, and
 * captures that screen after three seconds of real time. show measures a view tree 1080 pixels
 * wide, lays it out, draws it into an ARGB bitmap and writes that bitmap as a PNG named after the
 * step. It then prints the file's path and the outline that describe builds.
 */
package com.fennovo.tianshi;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.baselibrary.R;
import com.fennovo.tianshi.login.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a person would see it, against the server stand-in: the splash with its
 * agreement, then, after "agree", the main screen. Each screen is written as a PNG to
 * target/screens and its view tree printed. A launcher, not a test: run it by name (README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {
    private final File mFolder = new File("target/screens");

    @Test
    public void launch() throws Exception {
        mFolder.mkdirs();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Activity windows are measured at an exact 1920 height. The dialog below uses AT_MOST
        // instead, so its height follows its content up to 1920.
        show("1-splash", splash.getWindow().getDecorView(), View.MeasureSpec.EXACTLY);
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("2-agreement", agreement.getWindow().getDecorView(), View.MeasureSpec.AT_MOST);
        agreement.findViewById(R.id.tv_dialog_yes).performClick();
        MainActivity main = next(splash, MainActivity.class);
        // The condition here depends on time alone, so waitUntil idles the main looper every 20 ms
        // for three seconds while the home tab's replies come in. This stays well inside
        // waitUntil's own 15 second limit.
        long end = System.currentTimeMillis() + 3000;
        waitUntil("the home tab's replies", () -> System.currentTimeMillis() > end);
        show("3-main", main.getWindow().getDecorView(), View.MeasureSpec.EXACTLY);
    }

    private void show(String name, View root, int heightMode) throws Exception {
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, heightMode));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // A view measured AT_MOST can come out with zero height, and creating a bitmap needs a
        // height of at least 1, hence the max.
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(mFolder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder tree = new StringBuilder();
        describe(root, "", tree);
        System.out.println("== " + name + " -> " + file.getAbsolutePath() + "\n" + tree);
    }

    private void describe(View view, String indent, StringBuilder out) {
        // Hidden and gone views are left out, together with everything beneath them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for an id that has no resource name. Such views are
            // listed by class alone.
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id without a name
            }
        }
        // Each level of children is indented two more spaces than its parent, and a TextView adds
        // its text in quotes only when that text is not empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
