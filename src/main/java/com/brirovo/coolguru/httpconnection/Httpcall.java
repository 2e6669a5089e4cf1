/*
 * Holds the three values with no checks of the method type or url; the fields are package-private,
 * so code in the same package can reach them without the accessors.
 */
package com.brirovo.coolguru.httpconnection;

import java.util.HashMap;

/**
 * One call for HttpRequest: method type (1 GET with the params in the query string, 2 POST with
 * them as the body), url and params.
 */
public class Httpcall {

    int methodtype;
    String url;
    HashMap<String, String> params;

    public int getMethodtype() {
        return methodtype;
    }

    public void setMethodtype(int methodtype) {
        this.methodtype = methodtype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
