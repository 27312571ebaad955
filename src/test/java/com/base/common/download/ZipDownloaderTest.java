package com.base.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipDownloaderTest {
    private HttpServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("pack/lut.txt"));
            zip.write("lut".getBytes(StandardCharsets.UTF_8));
        }
        // The whole archive, with one entry "pack/lut.txt" holding "lut".
        server.createContext("/pack.zip", exchange -> {
            exchange.sendResponseHeaders(200, bytes.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes.toByteArray());
            }
        });
        server.createContext("/cut.zip", exchange -> {
            // A whole download of an archive that ends inside its first entry's name.
            exchange.sendResponseHeaders(200, 35);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes.toByteArray(), 0, 35);
            }
        });
        server.createContext("/broken.zip", exchange -> {
            // Promises more bytes than it sends, so the download breaks off part-way.
            exchange.sendResponseHeaders(200, 100000);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.getResponseBody().flush();
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void download(String path, File targetDir) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // A new receiver is added on every call. Two successful downloads in one test would record
        // the second broadcast twice.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                events.add("broadcast " + intent.getStringExtra("urlGroupName") + " " + intent.getStringExtra("flag"));
            }
        }, new IntentFilter("all_download_successful"));
        // "portrait" is the group name and "portrait_b1" the flag. The archive is kept as
        // portrait_b1.zip in the target directory until it is unpacked or fails.
        ZipDownloader.getInstance(context).download(url(path), targetDir.getPath(), new ZipDownloader.DownloadListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onDownloadSuccess(String urlGroupName, String flag) {
                events.add("success " + urlGroupName + " " + flag);
            }

            @Override
            public void onDownloadFailed(String urlGroupName, String flag) {
                events.add("failed " + urlGroupName + " " + flag);
            }
        }, "portrait", "portrait_b1");
        // The download runs off the main thread and posts its results, so the looper is drained
        // for a fixed 3 s (100 x 30 ms). There is no early exit.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void downloadUnpacksDeletesZipAndAnnounces() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "filters");
        download("/pack.zip", dir);
        assertEquals("lut", new String(Files.readAllBytes(new File(dir, "pack/lut.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(dir, "portrait_b1.zip").exists());
        assertTrue(events.contains("success portrait portrait_b1"));
        assertTrue(events.contains("broadcast portrait portrait_b1"));
    }

    @Test
    public void failedDownloadOrUnpackDeletesZipAndTellsTheListener() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "filters");
        download("/broken.zip", dir);
        assertFalse(new File(dir, "portrait_b1.zip").exists());
        // A failure gives exactly start and failed, with no success and no broadcast.
        assertEquals(Arrays.asList("start", "failed portrait portrait_b1"), events);

        events.clear();
        download("/cut.zip", dir);
        assertFalse(new File(dir, "portrait_b1.zip").exists());
        assertEquals(Arrays.asList("start", "failed portrait portrait_b1"), events);
    }
}
