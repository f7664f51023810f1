package com.qualarel.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualarel.shoppingguide.network.RetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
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
    protected File dataFile;

    @Before
    public void startServer() throws Exception {
        dataFile = File.createTempFile("api-data", ".json");
        Files.copy(Paths.get("src/test/resources/test-data.json"), dataFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        server = new ApiServer(dataFile, 0);
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.url());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void stopServer() {
        server.stop();
        RxJavaPlugins.reset();
        System.clearProperty(RetrofitClient.BASE_URL_PROPERTY);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
