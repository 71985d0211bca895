/*
 * Each test gets a fresh app through launch, and restart repeats the launch inside a test. close
 * tears down the activity and the service. The helpers let queued main-thread work and real-time
 * ticks run before the asserts.
 */
package com.rallarex.tickclock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;


import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as Android does: MyApplication, then ClockService created and bound to the
 * launched MainActivity (Robolectric creates no service by itself).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class AppTest {
    protected Application app;
    protected ServiceController<ClockService> service;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // Registers the remind sound as 300 ms long with no preparation delay, so
        // ShadowMediaPlayer can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.remind)),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        restart();
    }

    /** Launches MainActivity anew, as after the user closed it, with a new ClockService. */
    protected void restart() {
        close();
        Intent intent = new Intent(app, ClockService.class);
        service = Robolectric.buildService(ClockService.class, intent).create();
        // Binding must be wired before setup, since ClockActivity's onCreate binds and Robolectric
        // hands back this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ClockService.class), service.get().onBind(intent));
        // setup runs create, start and resume, and makes the activity visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs main-looper work posted during the launch, such as the service connection.
        idle();
    }

    @After
    public void close() {
        // The null check lets restart and @After both call this without tearing down twice.
        if (controller != null) {
            // The activity goes first, since its onDestroy unbinds from the service and stops it.
            controller.pause().stop().destroy();
            service.destroy();
            controller = null;
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time pass, so that ClockService's ticks come, and runs them. */
    protected static void waitTicks(long ms) throws InterruptedException {
        Thread.sleep(ms);
        idle();
    }

    /** Runs ClockService's ticks as they come until done holds, for at most five seconds. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 × 50 ms = 5 s; the final assert fails the test if done never holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            waitTicks(50);
        }
        assertTrue(done.getAsBoolean());
    }

    protected SharedPreferences prefs() {
        // Tests read and set the app's stored settings through this file, e.g. colorKey.
        return app.getSharedPreferences("map", Context.MODE_PRIVATE);
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected void tap(int id) {
        // idle runs anything the click posted before the caller asserts.
        view(id).performClick();
        idle();
    }
}
