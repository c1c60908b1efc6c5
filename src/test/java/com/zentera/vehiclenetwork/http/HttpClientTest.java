/*
 * Tests HttpClient against the Backend JUnit rule under Robolectric. One test goes through
 * CarModelPresenterImpl and waits for the brand list. The other sends one request to an unknown
 * path and one to a port with no listener, and checks that both end in onFailure on the main
 * looper. Each test waits with Backend.await until a callback has written its result.
 */
package com.zentera.vehiclenetwork.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zentera.vehiclenetwork.model.mainpage.WorldAllCarResultModel;
import com.zentera.vehiclenetwork.presenter.mainpage.addeditcar.CarModelPresenterImpl;
import com.zentera.vehiclenetwork.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class HttpClientTest {
    @Rule
    public Backend backend = new Backend();

    /** The car model picker's presenter: carmodelchoice, then the list URL the server hands out, both sent to the server. */
    @Test
    public void requestsGoToTheServerNamedByTheProperty() {
        AtomicReference<List<WorldAllCarResultModel.ResultBean>> brands = new AtomicReference<>();
        // brands::set receives the parsed list, and the checks below compare its first brand and
        // that brand's first model with the backend's data.
        new CarModelPresenterImpl(brands::set).loadCarModels();
        Backend.await(() -> brands.get() != null);
        assertEquals("奥迪", brands.get().get(0).getN());
        assertEquals("奥迪A4L", brands.get().get(0).getList().get(0).getN());
    }

    /** A non-200 status and a refused connection both reach the caller's onFailure, on the main thread. */
    @Test
    public void failuresReachOnFailureOnTheMainThread() throws Exception {
        Result notFound = new Result();
        // The backend has no route for this path, so the call must fail, and the message is
        // expected to start with the backend's text.
        new HttpClient().getJson("http://api.example/api/v2.0/nosuchpath", new HashMap<>(), false, notFound);
        Backend.await(() -> notFound.failure != null);
        assertTrue(notFound.failure.startsWith("no such path"));
        assertSame(Looper.getMainLooper(), notFound.looper);

        int closedPort;
        // Binding port 0 takes a free port, and closing the socket when the try ends frees it, so
        // nothing listens there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(Backend.PROPERTY, "http://127.0.0.1:" + closedPort);
        Result refused = new Result();
        // The host written in the URL is not what counts: the request goes to the address in the
        // property, so the connection is refused.
        new HttpClient().postJson("http://api.example/api/v2.0/login", new HashMap<>(), true, refused);
        Backend.await(() -> refused.failure != null);
        assertNotNull(refused.failure);
        // A refused call must not also report success.
        assertEquals(null, refused.success);
        assertSame(Looper.getMainLooper(), refused.looper);
    }

    /**
     * Records which callback ran, its argument and the calling thread's looper. The fields are
     * volatile because the callbacks and the test's checks may run on different threads.
     */
    static class Result implements HttpCallback {
        volatile String success, failure;
        volatile Looper looper;

        @Override
        public void onSuccess(String result) {
            success = result;
            looper = Looper.myLooper();
        }

        @Override
        public void onFailure(String result) {
            failure = result;
            looper = Looper.myLooper();
        }
    }
}
