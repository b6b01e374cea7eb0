/*
 * Builds and sends a Volley GET request for places data. getPlaces creates a PlacesRequest with
 * JSON headers and an error listener. If ConnectionCheck reports the device online, it logs the
 * request and hands it to start, which sets a three-minute timeout with no retries and adds it to
 * the shared queue. When offline, the listener gets an error at once instead. The connection is
 * checked twice, once in getPlaces and again in start.
 */
package com.garvovio.easytasmac.webservice;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvovio.easytasmac.R;
import com.garvovio.easytasmac.helpers.EasyTasmacLog;
import com.garvovio.easytasmac.interfaces.PlacesListener;
import com.garvovio.easytasmac.models.ErrorModel;
import com.garvovio.easytasmac.webservice.utils.ConnectionCheck;
import com.garvovio.easytasmac.webservice.utils.PlacesRequest;
import com.garvovio.easytasmac.webservice.utils.QueueSingleton;

import java.util.HashMap;
import java.util.Map;

public class PlacesServices {

    private static final int TIMEOUT = 60000;

    /**
     * Applied by start to every request: 60000 * 3 = 180000 ms, with zero retries and a 0.0
     * backoff multiplier, so a timed-out request fails on its first attempt.
     */
    private static final int UPLOAD_TIMEOUT = 60000 * 3;
    private static final int UPLOAD_RETRY = 0;

    /**
     * Adds the two JSON headers to the map passed in and returns that same map; ctx plays no part
     * in the result.
     */
    private static Map<String, String> getDefaultHeaderMap(Context ctx, Map<String, String> headerMap) {
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Accept", "application/json");
        return headerMap;
    }

    private static boolean checkForConnection(Context context) {
        return ConnectionCheck.checkOnline(context);
    }

    /**
     * If the connection drops between the check in getPlaces and this one, nothing is queued and
     * no listener callback fires.
     */
    private static void start(Context context, Request request) {
        if (checkForConnection(context)) {
            request.setRetryPolicy(new DefaultRetryPolicy(UPLOAD_TIMEOUT,
                    UPLOAD_RETRY,
                    0.0f));
            QueueSingleton.getInstance(context).addToRequestQueue(request);
        }
    }

    public static PlacesRequest getPlaces(final Context context, String url, final PlacesListener listener) {
        // Any Volley failure, including a ParseError raised by PlacesRequest, reaches the listener
        // as code -1 with a fixed message, and the VolleyError details are dropped.
        PlacesRequest req = new PlacesRequest(context, Request.Method.GET, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorModel errorModel = new ErrorModel();
                errorModel.setCode(-1);
                errorModel.setMessage("Error fetching places!");
                listener.onError(errorModel);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerMap = new HashMap<>();
                return getDefaultHeaderMap(context, headerMap);
            }
        };

        // Offline, the listener is called synchronously with the no_internet string, and the
        // returned request is never queued.
        if (checkForConnection(context)) {
            EasyTasmacLog.d("Request", req + "");
            start(context, req);
        } else {
            listener.onError(new ErrorModel(-1, context.getString(R.string.no_internet)));
        }

        return req;
    }

}
