/*
 * Creates one started Volley queue on the first getInstance call and reuses it; the request
 * methods only enqueue, and Volley calls their listeners later on the main thread.
 */
package com.ralvotor.whitelabel.other.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import org.json.JSONObject;

/**
 * The app's one Volley queue.
 */
public class RequestManager2 {
    private static RequestManager2 instance;
    private final RequestQueue requestQueue;

    private RequestManager2() {
        // NoCache sends every request to the network; HurlStack uses HttpURLConnection.
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public static synchronized RequestManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager2();
        }
        return instance;
    }

    public void requestJsonObject(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener));
    }

    public void requestImage(String url, Response.Listener<Bitmap> listener) {
        // Width and height limits of 0 keep the full decoded size, and RGB_565 uses two bytes per
        // pixel without alpha; with a null error listener, a failed load calls nothing.
        requestQueue.add(new ImageRequest(url, listener, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, null));
    }
}
