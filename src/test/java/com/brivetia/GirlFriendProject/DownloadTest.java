/*
 * Tests AndroidMgr's file downloads against a local HTTP server started for each test on a free
 * port. The server serves BODY at /file from the Range start, serves it whole at /whole whatever
 * the Range, and answers 404 elsewhere. It also remembers the last Range header in range. The
 * asynchronous download is checked by the notifications the game receives and by comparing the
 * target file with BODY. The resume tests first plant the first 1000 bytes in the cache file named
 * after the URL.
 */
package com.brivetia.GirlFriendProject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

public class DownloadTest extends GameTest {
    /**
     * Byte i holds i cast to byte, so the pattern repeats every 256 bytes and a shifted or
     * repeated range breaks the final comparison.
     */
    private static final byte[] BODY = new byte[10000];

    static {
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) i;
        }
    }

    private HttpServer server;
    /**
     * Written by the server thread on each request; null when the request had no Range.
     */
    private String range;
    private File target;

    /** Serves BODY at /file, from the byte a Range asks for, whole at /whole, and 404 elsewhere. */
    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            range = exchange.getRequestHeaders().getFirst("Range");
            String path = exchange.getRequestURI().getPath();
            if (!path.equals("/file") && !path.equals("/whole")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // Keeps only the digits of the Range, so bytes=1000- gives 1000; a missing Range or
            // the /whole path starts at 0.
            int from = range == null || path.equals("/whole") ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // Answers 206 with the remaining length for a partial request, for example 9000 bytes
            // from offset 1000, and 200 with all 10000 bytes otherwise.
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, BODY.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY, from, BODY.length - from);
            }
        });
        server.start();
        target = new File(activity.getFilesDir(), "pack.bin");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void downloadWithProgressReportsStartProgressAndSuccess() throws Exception {
        AndroidMgr.downloadFileAysnc(url("/file"), target.getPath());
        await("notifyObserverSync 10303", 1);

        // Only the first five calls are checked: a size of 0.0, then 10300, one progress step of
        // 4096 of 10000 bytes, then 10301.
        assertEquals(Arrays.asList("setFloat str_download_file_size 0.0", "notifyObserverSync 10300",
                "setFloat str_download_progress_downloaded_size 4096.0", "setFloat str_download_progress_total_size 10000.0",
                "notifyObserverSync 10301"), ShadowAndroidMgr.received.subList(0, 5));
        assertArrayEquals(BODY, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void downloadResumesFromTheBytesAlreadyThere() throws Exception {
        downloadOverAPartialFile("/file");
        // The request asks to continue right after the 1000 bytes planted in the temp file.
        assertEquals("bytes=1000-", range);
    }

    @Test
    public void downloadStartsOverWhenTheServerIgnoresTheRange() throws Exception {
        // /whole ignores the Range and answers 200 with the full body, so the download must start
        // over rather than append to the planted bytes, or the file would not equal BODY.
        downloadOverAPartialFile("/whole");
    }

    @Test
    public void downloadWithProgressReportsAMissingFile() throws Exception {
        AndroidMgr.downloadFileAysnc(url("/missing"), target.getPath());
        await("notifyObserverSync 10302", 1);
    }

    @Test
    public void plainDownloadWritesTheFileOrFails() throws Exception {
        AndroidMgr.downloadFile(url("/file"), target.getPath());
        await("onDownloadSucceed", 1);
        assertArrayEquals(BODY, Files.readAllBytes(target.toPath()));

        AndroidMgr.downloadFile(url("/missing"), target.getPath());
        // A socket bound to port 0 and then closed leaves a port with nothing listening, so that
        // connection fails.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AndroidMgr.downloadFile("http://127.0.0.1:" + closedPort + "/file", target.getPath());
        // Two failures are expected: the 404 and the refused connection.
        await("onDownloadFailed", 2);
    }

    /** Downloads path with its first 1000 bytes already in the temp file, and checks the total and the file. */
    private void downloadOverAPartialFile(String path) throws Exception {
        String url = url(path);
        // The partial download sits in the cache directory under the URL's URL-safe, unwrapped
        // Base64 text, and holds the first 1000 bytes of BODY.
        Files.write(new File(activity.getCacheDir(), Base64.encodeToString(url.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP)).toPath(),
                Arrays.copyOf(BODY, 1000));

        AndroidMgr.downloadFileAysnc(url, target.getPath());
        await("notifyObserverSync 10303", 1);
        // The total must be the full 10000 bytes even when resuming, not the 9000 still to come.
        assertTrue(ShadowAndroidMgr.received.contains("setFloat str_download_progress_total_size 10000.0"));
        assertArrayEquals(BODY, Files.readAllBytes(target.toPath()));
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
