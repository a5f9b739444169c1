// Stand-in for the Baidu location SDK (com.baidu.location): reports the position set in the system property baidu.location ("lat,lng,province,city,district,street,streetNumber[,poi name]"), or a failed fix when it is unset.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = locate();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            if (option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    /**
     * The context is not used in this stub, unlike the SDK's client, which needs it to reach the
     * device's location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        registerLocationListener((BDLocationListener) listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        unRegisterLocationListener((BDLocationListener) listener);
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * This stub only ever returns 0 or 1. The SDK can also refuse with other codes, for example
     * when no listener is registered or when requests come too close together.
     */
    public int requestLocation() {
        if (!started) return 1;
        handler.removeCallbacks(report);
        handler.post(report);
        return 0;
    }

    static BDLocation locate() {
        BDLocation location = new BDLocation();
        String spec = System.getProperty("baidu.location", "");
        String[] f = spec.split(",", -1);
        if (f.length < 2 || f[0].trim().isEmpty()) return location;
        location.locType = BDLocation.TypeGpsLocation;
        location.latitude = Double.parseDouble(f[0].trim());
        location.longitude = Double.parseDouble(f[1].trim());
        // Every fix from this stub claims a 30 metre radius and the GPS type. The SDK reports the
        // accuracy and source of the real fix.
        location.radius = 30;
        location.address = new Address(part(f, 2), part(f, 3), part(f, 4), part(f, 5), part(f, 6));
        if (f.length > 7 && !f[7].isEmpty()) location.poiList.add(new Poi("1", f[7], 1));
        return location;
    }

    private static String part(String[] f, int i) {
        return f.length > i ? f[i].trim() : "";
    }
}
