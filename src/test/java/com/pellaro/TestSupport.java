package com.pellaro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pellaro.utils.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/** The stand-in server named by the app's own setting (qytx.config "server"), and waits on the main looper. */
public final class TestSupport {
    private static StandInServer server;

    public static StandInServer server() throws Exception {
        if (server == null) {
            String url = Files.StringToMap(Files.QYTXJM(RuntimeEnvironment.getApplication(), "qytx.config"), "\n", ":").get("server");
            server = StandInServer.start(URI.create(url).getPort());
        }
        return server;
    }

    /** Stops the stand-in (a server that is down); the next server() starts a fresh one. */
    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Whether the tag "kk" logged a line containing text (the demo screen logs every result). */
    public static boolean logged(String text) {
        return ShadowLog.getLogsForTag("kk").stream().anyMatch(l -> l.msg.contains(text));
    }

    /** Starts the activity the given one asked for. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
