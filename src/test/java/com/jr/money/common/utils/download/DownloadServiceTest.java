/*
 * Runs DownloadService against local HTTP servers and checks what reaches a DownloadReceiver
 * registered on the application: the order of start, progress and finish events, failure messages
 * for missing extras and duplicate ids, reruns after a failure, and no progress when the length is
 * unknown. Events are plain strings appended in arrival order, and each test waits on them by
 * idling until a given line appears.
 */
package com.jr.money.common.utils.download;

import com.jr.money.module.ServerTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.telvitix.ericwall.WallTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /** Records what the receiver hands to its listener, one line per event. */
    private final List<String> events = new ArrayList<>();

    /**
     * Registers a fresh receiver for ACTION_DOWNLOAD on each call; events land in this test
     * instance's list.
     */
    private void listen() {
        RuntimeEnvironment.getApplication().registerReceiver(new DownloadReceiver(new DownloadListener() {
            public void onDownloadStart(String id, String url, String path) { events.add("start " + id); }
            public void onDownloadFailure(String id, String url, String path, Throwable t) { events.add("failure " + id + " " + t.getMessage()); }
            public void onDownloadProcess(String id, String url, String path, int process) { events.add("process " + process); }
            public void onDownloadFinsih(String id, String url, String path) { events.add("finish " + id); }
        }), new IntentFilter(DownloadReceiver.ACTION_DOWNLOAD));
    }

    /**
     * The three extras the service reads; a null value is still put under its name.
     */
    private static Intent download(String id, String url, String path) {
        return new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("downloadId", id).putExtra("downloadUrl", url).putExtra("downloadPath", path);
    }

    /**
     * Idles through ServerTestSupport.idleUntil until the exact event text has been recorded.
     */
    private void waitFor(final String event) throws Exception {
        ServerTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return events.contains(event); }
        });
    }

    @Test
    public void downloadStartedByIntentReportsStartProgressAndFinish() throws Exception {
        WallTestSupport.startWall();
        listen();
        Application app = RuntimeEnvironment.getApplication();
        File target = new File(app.getExternalFilesDir(null), "apk/ledger.apk");
        Robolectric.buildService(DownloadService.class,
                download("d1", System.getProperty("money.wall") + "wall/apk/101", target.getPath())).create().startCommand(0, 1);
        waitFor("finish d1");
        assertEquals("start d1", events.get(0));
        // Progress starts at 1 and reaches 100 just before finish, which is the last event.
        assertEquals("process 1", events.get(1));
        assertEquals("process 100", events.get(events.size() - 2));
        // 512 KiB is the size the wall server sends for this file.
        assertEquals(512 * 1024, target.length());
        // No ledger.part file is left beside the target once the download finishes.
        assertFalse(new File(target.getParent(), "ledger.part").exists());
    }

    @Test
    public void missingExtrasOrARunningIdReportFailure() throws Exception {
        WallTestSupport.startWall();
        listen();
        String path = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "apk/weather.apk").getPath();
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
                download("d2", null, path)).create().startCommand(0, 1);
        waitFor("failure d2 download param is null.");

        // The same service takes a second intent; withIntent makes it the one that later
        // startCommand calls deliver.
        service.withIntent(download("d3", System.getProperty("money.wall") + "wall/apk/102", path)).startCommand(0, 2);
        waitFor("start d3");
        // Start id 3 repeats d3 while it is still running, so it fails as a duplicate and the
        // first transfer still finishes.
        service.startCommand(0, 3);
        waitFor("failure d3 downloadId is already exists.");
        waitFor("finish d3");
        assertTrue(new File(path).exists());
    }

    private int count(String event) {
        return Collections.frequency(events, event);
    }

    @Test
    public void aRunningIdStartedTwiceRunsOnceAndAFailedOneRunsAgain() throws Exception {
        WallTestSupport.startWall();
        listen();
        String path = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "apk/radio.apk").getPath();
        Intent intent = download("d5", System.getProperty("money.wall") + "wall/apk/103", path);
        // Only the service object is kept so onStartCommand can be called directly, twice, before
        // the looper runs.
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
        // both before the first task's start message has been handled
        service.onStartCommand(intent, 0, 1);
        service.onStartCommand(intent, 0, 2);
        waitFor("finish d5");
        // Exactly one start and one duplicate failure for the two requests.
        assertEquals("[1, 1]", "[" + count("start d5") + ", " + count("failure d5 downloadId is already exists.") + "]");

        // nothing listens on port 1, so the download fails; asked again, it runs again
        Intent refused = download("d6", "http://127.0.0.1:1/apk/104", path);
        service.onStartCommand(refused, 0, 3);
        waitFor("start d6");
        // Waits until a failure for d6 is the latest event, so the first attempt is over.
        ServerTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return events.get(events.size() - 1).startsWith("failure d6"); }
        });
        // A failed id no longer counts as running, so the same request starts a second time.
        service.onStartCommand(refused, 0, 4);
        ServerTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return count("start d6") == 2; }
        });
    }

    @Test
    public void aDownloadOfUnknownLengthReportsNoProgress() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // length 0: the body is sent in chunks, with no content length
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(new byte[64 * 1024]);
                exchange.close();
            }
        });
        server.start();
        try {
            listen();
            String path = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "apk/chunked.apk").getPath();
            Robolectric.buildService(DownloadService.class, download("d7",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/apk", path)).create().startCommand(0, 1);
            waitFor("finish d7");
            // Without a content length only start and finish are reported, with no process events.
            assertEquals("[start d7, finish d7]", events.toString());
            // All 64 KiB still reach the file.
            assertEquals(64 * 1024, new File(path).length());
        } finally {
            server.stop(0);
        }
    }
}
