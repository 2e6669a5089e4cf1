/*
 * Sends HTTP requests with Volley and passes results to an IResult callback, tagged with a
 * request-type string the caller chooses. The JSON POST and GET each build a new request queue,
 * add one JsonObjectRequest and drop any cached response for the URL. The multipart upload goes
 * through NetworkOperationHelper's queue instead. On success it shows a toast and starts
 * MainActivity itself. The progress bar and dialog exist only with the three-argument constructor,
 * and the JSON POST and dialog methods depend on them.
 */
package com.brirovo.coolguru.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * post , get data using volley
 */

public class VolleyService {
    /**
     * May be null; every callback checks it first, so with no callback the results are simply
     * dropped.
     */
    IResult mResultCallback = null;
    Context mContext;
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    /**
     * Ten seconds for the single JSON POST attempt; the other requests keep their own policies.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 10000;

    /**
     * Leaves progressBar and progressDialog null, so instances built this way suit getDataVolley
     * and the multipart upload, but not the JSON POST or the dialog methods.
     */
    public VolleyService(IResult resultCallback, Context context) {
        mResultCallback = resultCallback;
        mContext = context;
    }

    public VolleyService(IResult resultCallback, Context context, ProgressBar progressBar) {
        mResultCallback = resultCallback;
        mContext = context;
        this.progressBar = progressBar;
        // Not cancelable, so back cannot dismiss it while it is showing.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
    }

    public void postDataVolley(final String requestType, String url, JSONObject sendObj) {
        try {
            // A new queue is made for each call, so requests from different calls never share a
            // queue.
            RequestQueue queue = Volley.newRequestQueue(mContext);

            // With a non-null body this Volley constructor sends POST; a null sendObj makes it a
            // GET.
            JsonObjectRequest jsonObj = new JsonObjectRequest(url, sendObj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Hides the bar before notifying, so the loading indicator is already
                            // gone when the callback runs.
                            progressBar.setVisibility(View.GONE);
                            if (mResultCallback != null)
                                mResultCallback.notifySuccess(requestType, response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBar.setVisibility(View.GONE);
                    if (mResultCallback != null)
                        mResultCallback.notifyError(requestType, error);
                }
            });
            // no retries
            jsonObj.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Removing the cache entry right after queuing clears any response stored under this
            // URL key.
            queue.add(jsonObj);
            queue.getCache().remove(url);

        } catch (Exception e) {
            // Errors while building or queuing are only printed; neither callback method is called
            // then.
            e.printStackTrace();
        }

    }

    public void getDataVolley(final String requestType, String url) {
        try {
            RequestQueue queue = Volley.newRequestQueue(mContext);

            // Uses Volley's default retry policy and never touches the progress bar, so it works
            // with either constructor.
            JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.GET, url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (mResultCallback != null)
                                mResultCallback.notifySuccess(requestType, response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (mResultCallback != null)
                        mResultCallback.notifyError(requestType, error);
                }
            });
            // Any exception while building or queuing is dropped with no log and no callback.
            queue.add(jsonObj);
            queue.getCache().remove(url);

        } catch (Exception e) {
        }

    }

    /**
     * Only failure reaches mResultCallback. Success is handled here: a toast shows message, and
     * MainActivity starts with a true boolean extra whose name is update.
     */
    public void postDataVolley(final String requestType, String url, String imagePath, HashMap<String, String> params, final String message, final String update) {
        try {
            MultipartRequest multipartRequest = new MultipartRequest(url,
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, mContext.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                            if (mResultCallback != null)
                                mResultCallback.notifyError(requestType, error);
                        }
                    }, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d("diarypostres", response);
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra(update, true);
                    mContext.startActivity(intent);

                }


            }, params);
            // The image goes up as the part "file". A null imagePath makes the File constructor
            // throw NullPointerException, which is caught below, so no request is sent and no
            // callback fires.
            multipartRequest.addImageData("file", new File(imagePath));

            NetworkOperationHelper.getInstance(mContext).addToRequestQueue(multipartRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void showProgressDialog() {
        // Needs the three-argument constructor; otherwise progressDialog is null here.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            // hide keeps the dialog instance, so showProgressDialog can show the same dialog
            // again.
            progressDialog.hide();
        }
    }
}
