/*
 * Volley request that turns a places JSON reply into an array of PlacesResponse and routes it to a
 * PlacesListener. parseNetworkResponse decodes the body with the charset from the response
 * headers. On status OK it maps results with Gson and attaches a Geocode to each place that is not
 * permanently closed. Any other status becomes a one-element array holding an ErrorModel, still
 * delivered as a success, and deliverResponse separates the two cases.
 */
package com.garvovio.easytasmac.webservice.utils;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.garvovio.easytasmac.interfaces.PlacesListener;
import com.garvovio.easytasmac.models.ErrorModel;
import com.garvovio.easytasmac.models.Geocode;
import com.garvovio.easytasmac.models.places.PlacesResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class PlacesRequest extends Request<PlacesResponse[]> {
    private PlacesListener listener;
    private Context context;

    public PlacesRequest(Context context, int method, String url, PlacesListener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.context = context;
    }


    @Override
    protected Response<PlacesResponse[]> parseNetworkResponse(NetworkResponse response) {
        Response res;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            JSONObject obj = new JSONObject(jsonString);
            // The status must be present and exactly "OK"; a missing status or any other value,
            // such as "ZERO_RESULTS", takes the error branch.
            if (obj.has("status") && obj.getString("status").equals("OK")) {
                String respStr = obj.getString("results");
                PlacesResponse[] resArray = new Gson().fromJson(respStr, PlacesResponse[].class);
                for (PlacesResponse item : resArray) {
                    // Permanently closed places stay in the array but get no Geocode set.
                    if (!item.isPermanentlyClosed()) {
                        // Each open place must carry geometry with a location, since only encoding
                        // and JSON exceptions are caught below.
                        Geocode geocode = new Geocode(context, item.getGeometry().getLocation().getLat(), item.getGeometry().getLocation().getLng());
                        item.setGeocode(geocode);
                    }
                }
                res = Response.success(resArray, getCacheEntry());
            } else {
                ErrorModel errorModel = new ErrorModel();
                if (obj.has("error")) {
                    JSONObject errorObj = obj.getJSONObject("error");
                    if (errorObj.has("message")) {
                        String message = errorObj.getString("message");
                        // Defaults to -1 when the error object has a message but no numeric code.
                        int code = -1;
                        if (errorObj.has("code"))
                            code = errorObj.getInt("code");
                        errorModel.setCode(code);
                        errorModel.setMessage(message);
                    } else {
                        errorModel.setCode(-1);
                        errorModel.setMessage("Error fetching places!");
                    }
                } else {
                    errorModel.setCode(-1);
                    errorModel.setMessage("Error fetching places!");
                }

                PlacesResponse placesResponse = new PlacesResponse(errorModel);
                // Wrapping the error as a success lets deliverResponse pass the server's message
                // to the listener, rather than Volley's error listener, which in getPlaces reports
                // only a fixed message.
                res = Response.success(new PlacesResponse[]{placesResponse}, getCacheEntry());
            }
        } catch (UnsupportedEncodingException | JSONException e) {
            // Undecodable or malformed bodies go to the error listener given to the constructor.
            res = Response.error(new ParseError(e));
        }
        return res;
    }

    @Override
    protected void deliverResponse(PlacesResponse[] response) {
        // A one-element array is an error only when its item has an ErrorModel. A single real
        // place still goes to onSuccess, and so does an empty results array.
        if (response.length == 1 && response[0].getErrorModel() != null) {
            listener.onError(response[0].getErrorModel());
        } else
            listener.onSuccess(response);
    }
}
