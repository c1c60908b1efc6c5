/*
 * Runs the backend inside the test process and sends the app's requests to it. As a JUnit rule,
 * before() clears the settings singleton, starts the server and publishes its base URL in a system
 * property, and after() clears the property and stops the server. login() drives the real login
 * screen and then blocks in await(), which pumps the main looper until a condition holds or 10 s
 * pass. The server is the only state the rule keeps, so smsCode and baseUrl work only between
 * before() and after().
 */
package com.zentera.vehiclenetwork.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Starts the replacement backend (stubs/server) in-process on a free loopback port and points
 * HttpClient at it through the "vehiclenetwork.server" property. Use as {@code @Rule public Backend backend = new Backend();}.
 */
public class Backend extends ExternalResource {
    public static final String PROPERTY = "vehiclenetwork.server";
    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        // each test has an Application of its own: the settings singleton must not keep the last one's
        java.lang.reflect.Field store = com.zentera.vehiclenetwork.util.SharedPreferenceStore.class
                .getDeclaredField("instance");
        // setAccessible lets reflection write the field whatever its access modifier, and a static
        // field is written with a null receiver.
        store.setAccessible(true);
        store.set(null, null);
        server = BackendServer.start(0);
        // Set only after start() has returned, so the URL carries the port the server actually
        // bound.
        System.setProperty(PROPERTY, server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty(PROPERTY);
        if (server != null) server.stop();
        server = null;
    }

    public BackendServer server() {
        return server;
    }

    /** Logs the seed user 13800000001/123456 in on the login screen; UserSession then holds the user and the cars. */
    public static void login() {
        // Clearing this first means the wait below can end only on this login's reply, not on cars
        // left by an earlier test.
        com.zentera.vehiclenetwork.carmonitor.UserSession.setCarInformation(null);
        android.app.Activity login = org.robolectric.Robolectric
                .buildActivity(com.zentera.vehiclenetwork.view.loginuser.LoginActivity.class).setup().get();
        ((android.widget.TextView) login.findViewById(4)).setText("13800000001");
        ((android.widget.TextView) login.findViewById(7)).setText("123456");
        login.findViewById(9).performClick();
        // The server answers on other threads and the reply is posted to the main looper, which
        // await keeps idling for up to 10 s.
        await(() -> com.zentera.vehiclenetwork.carmonitor.UserSession.getCarInformation() != null);
    }

    public String smsCode(String phone) {
        return server.smsCode(phone);
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    /** Idles the main looper (where HttpClient posts its replies) until the condition holds; fails after ~10 s. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Running the queued main-looper tasks is what delivers the posted HTTP replies;
            // without it they would stay queued and the condition would not change.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not met within 10 s");
            try {
                // This is a wall-clock pause, not looper time: it gives the server threads 20 ms
                // to answer between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so the caller's thread still sees
                // the interruption.
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted");
            }
        }
    }
}
