/*
 * Runs a local HTTP server on a free port and checks the multipart bodies that two uploaders send
 * to it: MultipartRequest through the Volley queue, and the blocking MultipartUtility. The handler
 * records the Content-Type and the whole body in volatile fields. It answers with the chosen
 * status and the text "saved", a newline and the request method. parts() then splits the recorded
 * body at its boundary and asserts each part's framing. A fresh server is started before each test
 * and stopped after it.
 */
package com.brirovo.coolguru.Multipart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The multipart bodies MultipartRequest (Volley) and MultipartUtility (blocking) send, as a local server reads them. */
@RunWith(RobolectricTestRunner.class)
public class MultipartUploadTest {

    private HttpServer server;
    private String url;
    /**
     * Shared with the server's handler thread: status is written by a test, such as 500, and read
     * there; contentType and body flow the other way. volatile makes each write visible across
     * those threads.
     */
    private volatile int status = 200;
    private volatile String contentType;
    private volatile String body;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system choose any free port; the real one is read back after start to
        // build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", ex -> {
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream is = ex.getRequestBody();
            // Reads byte by byte to the end of the stream, then decodes as UTF-8, so non-ASCII
            // text such as the ü in a field survives.
            for (int b; (b = is.read()) != -1; ) in.write(b);
            body = in.toString("UTF-8");
            byte[] answer = ("saved\n" + ex.getRequestMethod()).getBytes("UTF-8");
            // Giving the exact length up front makes the response carry a fixed Content-Length.
            ex.sendResponseHeaders(status, answer.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(answer); }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static File file(String name, String text) throws IOException {
        // Files go into the app's cache dir; the name given here is the filename expected in the
        // part header.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(text.getBytes("UTF-8")); }
        return f;
    }

    /** Splits the body at the boundary named in the Content-Type; every part must be well formed. */
    private List<String> parts() {
        assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
        // The marker is two dashes plus the text after '='; the body must end with the marker, two
        // more dashes and CRLF.
        String boundary = "--" + contentType.substring(contentType.indexOf('=') + 1);
        assertTrue(body.endsWith(boundary + "--\r\n"));
        List<String> parts = new ArrayList<>();
        // For a body "--B\r\nX\r\n--B--\r\n", splitting gives "", "\r\nX\r\n" and "--\r\n", so
        // only the middle pieces are parts. substring then strips each part's leading and trailing
        // CRLF, leaving "X".
        String[] pieces = body.split(java.util.regex.Pattern.quote(boundary));
        for (int i = 1; i < pieces.length - 1; i++) {
            assertTrue(pieces[i].startsWith("\r\nContent-Disposition: form-data; name=\"") && pieces[i].endsWith("\r\n"));
            parts.add(pieces[i].substring(2, pieces[i].length() - 2));
        }
        return parts;
    }

    @Test
    public void volleyRequestSendsEveryParamAndEveryExistingFile() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("title", "Annual day");
        params.put("uid", "12");
        final String[] answer = new String[1];
        // The callbacks store either the response or an error string in answer[0]; the one-element
        // array lets the lambdas write a result that the test thread reads.
        MultipartRequest request = new MultipartRequest(url, error -> answer[0] = "error " + error,
                (Response.Listener<String>) response -> answer[0] = response, params);
        request.addImageData("image[]", file("one.jpg", "JPEG-1"));
        request.addImageData("image[]", file("two.jpg", "JPEG-2"));
        // A path that does not exist must be skipped without failing the request.
        request.addImageData("file", new File("/no/such/file.pdf"));
        NetworkOperationHelper.getInstance(RuntimeEnvironment.getApplication()).addToRequestQueue(request);
        // Volley delivers callbacks on the main looper, so it is idled repeatedly, for up to about
        // 5 seconds (500 × 10 ms), until a callback has set answer.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("saved\nPOST", answer[0]);
        List<String> parts = parts();
        // Two params and two images make four parts. Params come from a HashMap, so only their
        // presence is checked, while the images must follow them in the order they were added.
        assertEquals(4, parts.size());
        assertTrue(parts.contains("Content-Disposition: form-data; name=\"title\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\nAnnual day"));
        assertTrue(parts.contains("Content-Disposition: form-data; name=\"uid\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n12"));
        assertEquals("Content-Disposition: form-data; name=\"image[]\"; filename=\"one.jpg\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG-1", parts.get(2));
        assertEquals("Content-Disposition: form-data; name=\"image[]\"; filename=\"two.jpg\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG-2", parts.get(3));
        assertFalse(body.contains("file.pdf"));
    }

    @Test
    public void blockingUploadSendsFieldsAndFileAndReturnsTheAnswerLines() throws Exception {
        MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
        // The field holds a non-ASCII character so the UTF-8 charset is actually exercised.
        multipart.addFormField("title", "Homework ü");
        multipart.addFilePart("file", file("sheet.txt", "line1\nline2"));
        // finish returns the response split into lines, here the two lines of the handler's
        // answer.
        assertEquals(java.util.Arrays.asList("saved", "POST"), multipart.finish());
        List<String> parts = parts();
        assertEquals("Content-Disposition: form-data; name=\"title\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\nHomework ü", parts.get(0));
        assertEquals("Content-Disposition: form-data; name=\"file\"; filename=\"sheet.txt\"\r\nContent-Type: text/plain\r\n\r\nline1\nline2", parts.get(1));
    }

    @Test
    public void blockingUploadFailsOnAnErrorStatus() throws Exception {
        // An error status must come out as an IOException whose message names the status; fail()
        // throws AssertionError, so a finish that returns normally is not swallowed by the catch.
        status = 500;
        MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
        multipart.addFormField("uid", "1");
        try {
            multipart.finish();
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().contains("500"));
        }
    }
}
