// Stand-in for the Baidu location SDK client: there is no positioning device, so start() posts a
// set fix to the listeners on the main thread. The fix is the one given to setFix, else one built
// from the System properties location.lat, location.lng, location.addr and location.city, each
// defaulting to a point in Shanghai.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation fix;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = currentFix();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /**
     * Sets the fix every client delivers from now on; null goes back to the System properties.
     */
    public static void setFix(BDLocation location) {
        fix = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation currentFix() {
        if (fix != null) {
            return fix;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(System.getProperty("location.lat", "31.2304")));
        location.setLongitude(Double.parseDouble(System.getProperty("location.lng", "121.4737")));
        location.setAddrStr(System.getProperty("location.addr", "中国上海市黄浦区人民大道200号"));
        location.setCity(System.getProperty("location.city", "上海市"));
        location.setLocType(BDLocation.TypeNetWorkLocation);
        return location;
    }
}
