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
        server = BackendServer.start(0);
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

    public String baseUrl() {
        return server.baseUrl();
    }

    /** Idles the main looper (where HttpClient posts its replies) until the condition holds; fails after ~10 s. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted");
            }
        }
    }
}
