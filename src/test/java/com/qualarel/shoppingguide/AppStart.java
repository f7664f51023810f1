/*
 * Runs the launcher against a live stub server and keeps a text and image record of every bottom
 * tab. The order matters: the base-URL property must be set and the token saved before the
 * activity is built, because setup already makes the first requests. After each tab click, settle
 * lets responses from the server arrive and be handled. Only then are collectTexts and the
 * decor-view drawing run, so both see the same settled screen.
 */
package com.qualarel.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.network.RetrofitClient;
import com.qualarel.shoppingguide.page.index.IndexActivity;
import com.qualarel.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stub.api.ApiServer;

/**
 * The app's start under Robolectric (README): the stub API server on a copy of stubs/api-data.json
 * and its images (port 8090), the launcher, then each tab in turn: its texts printed and a PNG saved under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        File out = new File("target/start");
        out.mkdirs();
        // REPLACE_EXISTING lets a second run overwrite the copies left by the first instead of
        // failing with FileAlreadyExistsException.
        for (String file : new String[]{"api-data.json", "ad.png", "category.png"}) {
            Files.copy(new File("stubs", file).toPath(), new File(out, file).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        File data = new File(out, "api-data.json");
        ApiServer server = new ApiServer(data, 8090);
        // Set before buildActivity so that requests made during setup already go to the stub
        // server's URL.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.url());
        // Saved before the activity exists so the pages find the token when they first load.
        LoginUtil.saveToken(RuntimeEnvironment.getApplication(), "token-demo");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.index_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            // The click only switches the page; data comes back from the server on other threads,
            // so settle runs before anything is read or drawn.
            settle();
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            // Tab numbers are one-based, like the PNG names, and the label is read by casting each
            // tab child to TextView, so every child of index_tabs must be one.
            System.out.println("== tab " + (i + 1) + " " + ((TextView) tabs.getChildAt(i)).getText() + ":" + texts);
            // The decor view has a size because setup laid it out under the w360dp-h640dp-xhdpi
            // qualifiers, that is 720 by 1280 pixels at 2x density; a zero width or height would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // PNG is lossless, so the quality argument 100 has no effect; try-with-resources
            // closes the file even if compress fails.
            try (FileOutputStream png = new FileOutputStream(new File(out, "tab-" + (i + 1) + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        server.stop();
    }

    /**
     * Alternates 20 times between moving the paused main looper 100 ms forward and sleeping 50 ms
     * of real time: 2 s of simulated time and at least 1 s of wall time. The sleeps give server
     * responses time to be posted, and the next idleFor runs what was posted.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Depth first, in child order, appends each non-empty TextView's text in brackets, giving for
     * example " [a] [b]".
     */
    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is hidden, has a hidden ancestor, or is wholly clipped is skipped with its
        // whole subtree, so off-screen pager pages add nothing.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Buttons extend TextView, so their labels are collected as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
