/*
 * Builds a multipart/form-data POST body for Volley and passes the reply, decoded as text, to a
 * listener. Text parts are encoded once, in the constructor, into textParts; file parts are only
 * recorded by addImageData, and their bytes are read from disk each time getBody runs, after the
 * text parts and before the closing boundary. getBodyContentType announces the same BOUNDARY that
 * separates the parts.
 */
package com.brirovo.coolguru.Multipart;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Volley POST with a multipart/form-data body: every entry of params is a text part, every
 * addImageData a file part (a missing file is left out). The answer is handed on as a String.
 */
public class MultipartRequest extends com.android.volley.Request<String> {

    /**
     * Static, so every request in the process shares one value, taken from the clock when the
     * class loads; the text must not occur inside any part's content.
     */
    private static final String BOUNDARY = "----MultipartBoundary" + System.currentTimeMillis();
    private final Response.Listener<String> mListener;
    /**
     * Already encoded text parts, each opening with its own boundary line; getBody copies them in
     * first.
     */
    private final ByteArrayOutputStream textParts = new ByteArrayOutputStream();
    /**
     * fileNames and files are parallel lists: index i of each gives one file part, and
     * addImageData appends to both together.
     */
    private final List<String> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            Map<String, String> params) throws UnsupportedEncodingException {
        super(Method.POST, url, errorListener);
        mListener = listener;
        // Volley never stores the reply in its cache.
        setShouldCache(false);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            write(textParts, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + entry.getValue() + "\r\n");
        }
    }

    public synchronized void addImageData(String partName, File file) {
        // A null, a directory or a missing path is dropped without notice, and the request then
        // goes out without that part.
        if (file != null && file.isFile()) {
            fileNames.add(partName);
            files.add(file);
        }
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    /**
     * Synchronized like addImageData, so the parallel lists cannot change while the body is being
     * written.
     */
    @Override
    public synchronized byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            textParts.writeTo(body);
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // Guessed from the file's extension, for example photo.jpg gives image/jpeg; an
                // unknown extension gets application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileNames.get(i)
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                        + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
                try (FileInputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies the file in 8192-byte chunks until read returns -1 at end of file.
                    for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                }
                write(body, "\r\n");
            }
            // The boundary followed by two dashes marks the end of the whole body.
            write(body, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            // getBody cannot throw IOException, so a failed read, such as a file removed after
            // addImageData, is rethrown unchecked.
            throw new IllegalStateException("multipart body", e);
        }
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws UnsupportedEncodingException {
        byte[] bytes = text.getBytes("UTF-8");
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            // The charset comes from the Content-Type header; Volley's parseCharset falls back to
            // ISO-8859-1 when none is given.
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name leaves the bytes decoded with the platform default charset.
            text = new String(response.data);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
