/*
 * Runs one HTTP request on a background thread and passes the response body to onResponse on the
 * main thread. doInBackground takes the first Httpcall and form-encodes its params through
 * getDataString. For method type 1 it appends them to the URL as a GET query; any other type is
 * sent as POST, with the encoded params written as the body only for type 2. The body is read only
 * on status 200, and any other status or an I/O failure yields an empty string. Subclasses
 * override onResponse to use the result.
 */
package com.brirovo.coolguru.httpconnection;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Method for HTTP url connection
 */
public class HttpRequest extends AsyncTask<Httpcall, String, String> {


    private static final String UTF_8 = "UTF-8";

    @Override
    protected String doInBackground(Httpcall... args) {
        // Only the first Httpcall is used; any further arguments are ignored.
        Httpcall httpcall = args[0];
        HttpURLConnection urlConnection = null;
        StringBuilder response = new StringBuilder();
        try {
            String data = getDataString(httpcall.getParams(), httpcall.getMethodtype());
            // Example: a URL ending "/list" with params {a=1} and type 1 becomes ".../list?a=1";
            // for type 2 the URL is left as given.
            URL url = new URL((httpcall.getMethodtype() == 1) ? httpcall.getUrl() + data : httpcall.getUrl());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod((httpcall.getMethodtype() == 1) ? "GET" : "POST");
            // Timeouts are in milliseconds: 10 s to read, 15 s to connect.
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            if (httpcall.getParams() != null && httpcall.getMethodtype() == 2) {
                urlConnection.setDoOutput(true);
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, UTF_8));
                writer.append(data);
                writer.flush();
                writer.close();
                os.close();
            }

            int responseCode = urlConnection.getResponseCode();

            // Any other status, including other 2xx codes, leaves the body unread and the result
            // empty.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String inputLine;
                // readLine strips line breaks, so a multi-line body comes back joined into one
                // line.
                while ((inputLine = reader.readLine()) != null)
                    response.append(inputLine);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // An empty string is returned both on failure and for an empty body.
        return response.toString();
    }

    /**
     * Empty hook, called on the main thread with the body or "" once the request ends.
     */
    public void onResponse(String resp) {

    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        onResponse(response);
    }

    /**
     * Joins URL-encoded key=value pairs with "&", adding "?" before the first pair only for type
     * 1; {a=x y} gives "?a=x+y" for type 1 and "a=x+y" otherwise. Pair order follows HashMap
     * iteration order, and an empty map gives "".
     */
    private String getDataString(HashMap<String, String> params, int type) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first) {
                first = false;
                if (type == 1)
                    result.append("?");
            } else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), UTF_8));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), UTF_8));
        }
        return result.toString();
    }
}
