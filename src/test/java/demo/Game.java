/*
 * Test helper for the demo game. serve starts a MockWebServer on the loopback address, answers
 * "/api/city" with the city response and any other path with the config response, and publishes
 * its base URL in the stubs.server system property. until polls a condition while draining the
 * main looper, and engineStarted reports whether the content view has any child.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.IOException;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers the two start-up requests from a MockWebServer that stubs.server points at, and waits
 * for the program's work on the main looper.
 */
public class Game {

    public static MockWebServer serve(final MockResponse config, final MockResponse city) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/api/city") ? city : config;
            }
        });
        // Port 0 lets the system choose a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("stubs.server", server.url("/").toString());
        return server;
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        // Gives up silently after 200 rounds of 50 ms, about ten seconds, so callers must still
        // assert the condition themselves.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    public static boolean engineStarted(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0;
    }
}
