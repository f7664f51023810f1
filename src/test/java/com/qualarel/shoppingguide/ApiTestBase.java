/*
 * Gives each Robolectric test a stub API server that reads a temporary copy of test-data.json.
 * RetrofitClient is pointed at that server through a system property, and RxJava's io work runs on
 * the calling thread. startServer and stopServer bracket every test. Tests then start
 * IndexActivity on a tab, drive touches and clicks, and edit the data file between requests to
 * change what the server answers. idle drains the main looper so that posted work, such as the
 * results of those in-line requests, lands before a test checks views.
 */
package com.qualarel.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.page.index.IndexActivity;

import com.qualarel.shoppingguide.network.RetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stub.api.ApiServer;

/** Runs each test against the stub API server on a copy of test-data.json; requests run in line. */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase {

    protected ApiServer server;
    protected ActivityController<IndexActivity> controller;
    protected IndexActivity activity;
    protected File dataFile;

    @Before
    public void startServer() throws Exception {
        dataFile = File.createTempFile("api-data", ".json");
        // Working on a copy means editData never changes the shared resource file, and each test
        // starts from the same contents.
        Files.copy(Paths.get("src/test/resources/test-data.json"), dataFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        server = new ApiServer(dataFile, 0);
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.url());
        // With the trampoline scheduler, work the app subscribes on Schedulers.io() runs at once
        // on the caller, so a request ends before the call that made it returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void stopServer() {
        server.stop();
        // Resetting the plugins and clearing the property keep one test's scheduler and server
        // from leaking into the next.
        RxJavaPlugins.reset();
        System.clearProperty(RetrofitClient.BASE_URL_PROPERTY);
    }

    protected void restartServer() throws Exception {
        // Reuses the port in the base URL, so the URL the app already holds reaches the new
        // server.
        server = new ApiServer(dataFile, URI.create(System.getProperty(RetrofitClient.BASE_URL_PROPERTY)).getPort());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher and shows the tab; answers that tab's page view. */
    protected View startOnTab(int tab) {
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        idle();
        ((ViewGroup) activity.findViewById(R.id.index_tabs)).getChildAt(tab).performClick();
        idle();
        ViewPager pager = activity.findViewById(R.id.index_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    protected Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void pullDown(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The touch moves 390 px down from y 10 in two steps, a downward pull at the view's
        // horizontal center.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x, 400, 0));
        idle();
    }

    /** Adds thirty goods, enough to scroll, to the home tab "today", the nine tab "nine_best" and round r10. */
    protected void addThirtyGoods() throws Exception {
        StringBuilder goods = new StringBuilder("\"goods\": [");
        for (int i = 0; i < 30; i++) {
            // Each entry ends with a comma, so the original array needs an entry after the
            // insertion point; the ids run m0 to m29.
            goods.append("{\"id\": \"m").append(i).append("\", \"title\": \"纸巾\", \"price\": \"1\", \"tags\": [\"today\", \"nine_best\"], \"round\": \"r10\"}, ");
        }
        editData("\"goods\": [", goods.toString());
    }

    /** Scrolls the list: the float button shows its numbers, and its to-top part brings the list back. */
    protected static void scrollAndBackToTop(RecyclerView list, View floatButton) {
        // 2000 px down moves the first visible item past 0, which is what makes the float button
        // show.
        list.scrollBy(0, 2000);
        idle();
        assertEquals(View.VISIBLE, floatButton.getVisibility());
        assertEquals("32", ((TextView) floatButton.findViewById(R.id.tv_float_btn_num_total)).getText());
        floatButton.findViewById(R.id.linear_float_btn_to_top).performClick();
        idle();
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /** Rewrites the data file the server reads on each request. */
    protected void editData(String from, String to) throws Exception {
        String data = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        // String.replace changes every occurrence of from, not only the first.
        Files.write(dataFile.toPath(), data.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }
}
