package com.quavoro.qyngcom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavoro.qyngcom.base.MApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * The app keeps its state in static fields, which outlive one test in this JVM: each test
     * starts from a fresh process's state.
     */
    @Before
    public void resetServerAndApp() {
        StubServer.reset();
        MApplication.appIsRun = false;
        MApplication.usermodel = null;
        MApplication.customerModel = null;
    }

    /**
     * Runs the main looper (and its clock) until the condition holds: network answers arrive on
     * other threads and are posted to it.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
