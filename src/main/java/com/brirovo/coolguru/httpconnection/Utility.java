package com.brirovo.coolguru.httpconnection;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utilities
 */
public class Utility {

    /**
     * Get current date
     *
     * @return current date
     */
    public static String getCurrent() {
        // Eight digits, year then month then day, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date());
    }

    /**
     * Read InputStream from url connections
     *
     * @param inputStream Input stream
     * @param encode      Character encoding
     * @return Response data
     */
    public static String readResponce(InputStream inputStream, String encode) {
        // Lines are joined without line breaks. On any exception the error is printed and the text
        // read so far is returned.
        StringBuffer result = new StringBuffer();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, encode));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                result.append(inputLine);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

}
