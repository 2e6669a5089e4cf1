/*
 * Reports a request's JSON result or Volley error, keyed by request type.
 */
package com.brirovo.coolguru.Utility;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface IResult {
      void notifySuccess(String requestType, JSONObject response);
      void notifyError(String requestType, VolleyError error);
}
