// Stand-in for the Baidu LBS cloud search SDK's client: sends a nearby search to the replacement
// cloud search server and hands the answer to the listener on the main thread.
package com.baidu.mapapi.cloud;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public class CloudManager {
    /**
     * Every search goes to this fixed server, unlike the real SDK, which queries Baidu's own LBS
     * cloud service.
     */
    private static final String NEARBY_URL = "https://api.example:8080/lbs/nearby";
    private static final CloudManager instance = new CloudManager();

    private volatile CloudListener listener;

    public static CloudManager getInstance() {
        return instance;
    }

    public void init(CloudListener listener) {
        this.listener = listener;
    }

    /**
     * Searches on a worker thread. The result reaches onGetSearchResult with error 0, or empty
     * with error -1 when the server cannot be read.
     */
    public boolean nearbySearch(final NearbySearchInfo info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CloudSearchResult result;
                int error;
                try {
                    // info.ak is never sent in this stub, whereas the real SDK passes it to
                    // Baidu's service as the access key of the request.
                    result = parse(get(NEARBY_URL + "?location=" + encode(info.location)
                            + "&radius=" + info.radius + "&geotable_id=" + info.geoTableId
                            + "&q=" + encode(info.q) + "&sortby=" + encode(info.sortby)));
                    error = 0;
                } catch (IOException | JSONException e) {
                    result = new CloudSearchResult();
                    error = -1;
                }
                deliver(result, error);
            }
        }).start();
        return true;
    }

    /**
     * Drops the listener, so a search still running delivers nothing.
     */
    public void destroy() {
        listener = null;
    }

    private void deliver(final CloudSearchResult result, final int error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CloudListener current = listener;
                if (current != null) {
                    current.onGetSearchResult(result, error);
                }
            }
        });
    }

    private static String encode(String value) throws IOException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads {"status":0,"total":N,"size":N,"contents":[{"title":..,"location":[lng,lat],..}]}.
     */
    private static CloudSearchResult parse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        CloudSearchResult result = new CloudSearchResult();
        result.status = json.getInt("status");
        result.total = json.optInt("total");
        result.size = json.optInt("size");
        JSONArray contents = json.optJSONArray("contents");
        for (int i = 0; contents != null && i < contents.length(); i++) {
            JSONObject content = contents.getJSONObject(i);
            CloudPoiInfo poi = new CloudPoiInfo();
            poi.extras = new HashMap<String, Object>();
            Iterator<String> keys = content.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if ("title".equals(key)) {
                    poi.title = content.getString(key);
                } else if ("location".equals(key)) {
                    JSONArray location = content.getJSONArray(key);
                    poi.longitude = location.getDouble(0);
                    poi.latitude = location.getDouble(1);
                } else {
                    poi.extras.put(key, extra(content.get(key)));
                }
            }
            result.poiList.add(poi);
        }
        return result;
    }

    /**
     * Whole numbers become Integer, JSON null becomes null; anything else is kept as parsed.
     */
    private static Object extra(Object value) {
        if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).intValue()) {
            return ((Number) value).intValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
