/*
 * Callback for a Volley NetworkResponse, labelled with its request kind.
 */
package com.brirovo.coolguru.Multipart;

import com.android.volley.NetworkResponse;

public interface INetworkResponseHandler<T> {
    public void onNetworkResponse(NetworkRequestType networkRequestType, NetworkResponse response);
}
