/*
 * Keeps one StandInServer for a test class in static fields. start() launches it on a free port
 * and points both the host system property and NetConstant.host at it. stop() puts the earlier
 * property back and shuts the server down. The helpers in between forward to that same server, so
 * start() has to run first; before it, server is null.
 */
package com.lorvalix.taocheapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvalix.standin.server.StandInServer;
import com.ralvadex.commonlib.NetConstant;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The stand-in server for the app's tests. Started before the test class (before Robolectric
 * creates the application), it becomes the host setting, so the application's own start-up
 * requests already reach it.
 */
public final class StandIn {

    private static StandInServer server;
    private static String previousHost;

    private StandIn() {
    }

    public static void start() {
        // Port 0 lets the system choose a free port, which getPort() then reports.
        server = StandInServer.start(0);
        // Kept so stop() can put the property back, or clear it when it was unset (null).
        previousHost = System.getProperty(NetConstant.HOST_PROPERTY);
        String host = "127.0.0.1:" + server.getPort();
        System.setProperty(NetConstant.HOST_PROPERTY, host);
        // Both the property and the static field are set, so app code reading either one reaches
        // this server.
        NetConstant.host = host;
    }

    public static void stop() {
        if (previousHost == null) {
            System.clearProperty(NetConstant.HOST_PROPERTY);
        } else {
            System.setProperty(NetConstant.HOST_PROPERTY, previousHost);
        }
        server.stop();
    }

    /** How often the server has counted the key (what the app reported to it). */
    public static int count(String key) {
        return server.count(key);
    }

    /** Publishes an article on the server (see StandInServer.addArticle); returns its Aid. */
    public static String addArticle(String type, String title) {
        return server.addArticle(type, title);
    }

    /** Runs the main looper and the clock until the condition holds (the server's answers arrive there). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 30 s of wall time, so a condition that never holds fails the test with an
        // AssertionError instead of hanging it.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Each round advances Robolectric's main looper clock by 20 ms, so callbacks posted
            // there, including delayed ones, get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + condition);
            }
            // The real sleep gives the server's and the network threads time to answer between
            // rounds.
            Thread.sleep(20);
        }
    }
}
