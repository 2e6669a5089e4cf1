/*
 * Uploads one file with form fields as a multipart request through a shared request queue, showing
 * a blocking progress dialog while it runs and reporting the result by toast. The dialog is a
 * static field set only in the constructor, so an ApiCall must be constructed before postonServer
 * or the show and hide methods are used. On success the dialog is hidden, msg is toasted and
 * MainActivity is started; on error the error text is toasted.
 */
package com.brirovo.coolguru.httpconnection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class ApiCall {
    /**
     * Shared by every caller of the static methods; each constructor call replaces it with a
     * dialog bound to the newest context.
     */
    public static ProgressDialog pDialog;
    Context context;

    public ApiCall(Context context) {
        this.context = context;
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
    }

    /**
     * Returns as soon as the request is queued; the listeners run later, when the upload finishes,
     * and are the only place the dialog is hidden.
     */
    public static void postonServer(final Context context, String url, final String msg, HashMap<String, String> params, MultipartRequest multipartPostRequest, String imageFile) {
        try {
            showProgressDialog();
            MultipartRequest uploadRequest = new MultipartRequest(url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ApiCall.hideProgressDialog();
                    Log.d("DocError", error.toString());
                    Toast.makeText(context, "" + error.toString(), Toast.LENGTH_LONG).show();
                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ApiCall.hideProgressDialog();
                    Log.d("diarypostres", response);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    Intent mIntent = new Intent(context, MainActivity.class);
                    // The started activity receives the boolean extra "update" set to true.
                    mIntent.putExtra("update", true);
                    context.startActivity(mIntent);
                }
            }, params);
            // The file is sent under the part name "file", alongside the params map.
            uploadRequest.addImageData("file", new File(imageFile));
            NetworkOperationHelper.getInstance(context).addToRequestQueue(uploadRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showProgressDialog() {
        // The guards stop repeated show or hide calls from acting twice on the one shared dialog.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    public static void hideProgressDialog() {
        if (pDialog.isShowing()) {
            // hide keeps the dialog object, so the next show reuses it.
            pDialog.hide();
        }
    }
}
