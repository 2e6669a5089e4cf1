/*
 * Streams a multipart/form-data POST over HttpURLConnection, writing each part straight into the
 * connection as it is added. Calls must go constructor, then any mix of addFormField and
 * addFilePart, then finish exactly once, which writes the closing boundary, ends the body and
 * reads the status and reply. Text goes through the PrintWriter in the given charset while file
 * bytes go to the raw stream, so every switch between the two flushes first to keep the bytes in
 * order.
 */
package com.brirovo.coolguru.Multipart;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Blocking multipart/form-data POST over HttpURLConnection (run it off the main thread): the
 * constructor opens the connection, each add writes a part, finish ends the body and returns the
 * server's answer line by line.
 */
public class MultipartUtility {

    private static final String LINE_FEED = "\r\n";
    /**
     * One boundary per instance, taken from the clock at construction; it is both announced in the
     * Content-Type header and written between the parts.
     */
    private final String boundary = "----MultipartBoundary" + System.currentTimeMillis();
    private final String charset;
    private final HttpURLConnection httpConn;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Asking for the output stream opens the connection, so the method and headers must all be
        // set before this line.
        outputStream = httpConn.getOutputStream();
        // The autoflush flag does not act on append, which is why each method flushes the writer
        // by hand.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_FEED)
                .append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED)
                .append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED)
                .append(LINE_FEED).append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String type = URLConnection.guessContentTypeFromName(uploadFile.getName());
        writer.append("--").append(boundary).append(LINE_FEED)
                .append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(uploadFile.getName()).append("\"").append(LINE_FEED)
                .append("Content-Type: ").append(type == null ? "application/octet-stream" : type).append(LINE_FEED)
                .append(LINE_FEED);
        // The part header must reach the stream before the raw file bytes below, or they would
        // come out of order.
        writer.flush();
        try (FileInputStream in = new FileInputStream(uploadFile)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) outputStream.write(buffer, 0, n);
        }
        outputStream.flush();
        // Ends the file content so the next boundary starts on its own line.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /** Ends the body and returns the answer's lines; a status other than 200 is an IOException. */
    public List<String> finish() throws IOException {
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        // Closing the writer also closes the output stream and ends the request body; no part can
        // be added after this.
        writer.close();
        // Blocks until the server has answered.
        int status = httpConn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            httpConn.disconnect();
            throw new IOException("Server returned non-OK status: " + status);
        }
        List<String> response = new ArrayList<>();
        // Decoded with the same charset as the request; readLine drops the line breaks, so each
        // entry is one line without its terminator.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), charset))) {
            for (String line; (line = reader.readLine()) != null; ) response.add(line);
        }
        httpConn.disconnect();
        return response;
    }
}
