/*
 * Runs one POST request as an AsyncTask. onPreExecute shows a cancelable progress dialog on the
 * given context. doInBackground only builds an Httpcall from the URL and parameter map.
 * onPostExecute hands that call to an HttpRequest, whose onResponse dismisses the dialog and
 * passes the response, URL and extra text to the ResponceQueues callback.
 */
package com.brirovo.coolguru.callwebservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.brirovo.coolguru.httpconnection.HttpRequest;
import com.brirovo.coolguru.httpconnection.Httpcall;
import com.brirovo.coolguru.httpconnection.ResponceQueues;

import java.util.HashMap;

public class ApiService extends AsyncTask<Void, Void, String> {

    ProgressDialog progressDialog;
    Context context;
    ResponceQueues responceQueues;
    HashMap<String, String> hashMap;
    Httpcall httpCallPost;
    private String url, xid, token, extra_text;

    /**
     * The context must be able to host a dialog, since onPreExecute builds the ProgressDialog from
     * it.
     */
    public ApiService(Context context, ResponceQueues responceQueues, String url, HashMap<String, String> hashMap, String extra_text) {
        this.url = url;
        this.context = context;
        this.responceQueues = responceQueues;
        this.hashMap = hashMap;
        this.extra_text = extra_text;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //display a progress dialog
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        //creating a  httpcall object and passing the url
        httpCallPost = new Httpcall();
        // method type 2 is POST
        httpCallPost.setMethodtype(2);
        httpCallPost.setUrl(url);
        httpCallPost.setParams(hashMap);

        // The request is not sent here, and the returned string is ignored; httpCallPost is given
        // to HttpRequest in onPostExecute, which runs after this method.
        return "";

    }

    @Override
    protected void onPostExecute(String s) {
        new HttpRequest() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // The dialog is closed before the callback runs, so the callback starts with no
                // progress dialog showing.
                progressDialog.dismiss();
                responceQueues.responceQue(response, url, extra_text);
            }
        }.execute(httpCallPost);
    }
}
