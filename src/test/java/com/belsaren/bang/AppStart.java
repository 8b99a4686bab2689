/*
 * Runs the app outside a test suite. main runs the nested Robolectric test through JUnitCore,
 * prints any failure's trace and exits with status 0 on success or 1 otherwise. The test points
 * the app's URL and long-link settings at the Backend, launches the splash screen and walks
 * through each screen that follows.
 */
package com.belsaren.bang;

import android.app.Activity;

import com.belsaren.bang.constant.UrlConstant;
import com.belsaren.bang.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * The app's start (README): the backend stand-in runs on 127.0.0.1 and the app's settings point
 * at it; Robolectric creates the real MyApplication from the manifest, then the launcher
 * SplashActivity runs; every screen reached is printed with its visible texts.
 */
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() {
            UrlConstant.BASE_URL = Backend.get().baseUrl();
            UrlConstant.MARS_LONG_LINK_HOST = "127.0.0.1";
            UrlConstant.MARS_LONG_LINK_PORT = Backend.get().longLinkPort();
            Screens.provideMarsService();
            System.out.println("backend: " + UrlConstant.BASE_URL);
            Activity screen = Screens.launch(SplashActivity.class);
            // Each screen gets three seconds of idle time to start its successor; the walk ends
            // when Screens.next returns null.
            while (screen != null) {
                System.out.println("screen: " + Screens.describe(screen));
                Screens.idleFor(3000);
                screen = Screens.next();
            }
        }
    }
}
