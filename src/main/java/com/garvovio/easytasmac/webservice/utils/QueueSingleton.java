/*
 * Builds one Volley RequestQueue lazily on the first getInstance call and returns the same
 * instance on every later call. Every request added through addToRequestQueue goes into that one
 * queue.
 */
package com.garvovio.easytasmac.webservice.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue of the app.
 */
public class QueueSingleton {

    private static QueueSingleton mInstance;
    private RequestQueue mRequestQueue;

    private QueueSingleton(Context context) {
        // The application context keeps the static instance from holding on to whichever activity
        // asked first.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized so that two threads calling at once cannot each build a queue. The context
     * given on later calls is ignored.
     */
    public static synchronized QueueSingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new QueueSingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
