// Plain stand-in of the device location SDK: start() reports the fix that the system property
// "rendalio.location" = "lat,lng,city" gives, on the main thread; without it there is no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * The option is ignored here, unlike the SDK, where it sets the mode, coordinate type and
     * whether an address is looked up.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        String[] setting = System.getProperty("rendalio.location", "").split(",", 3);
        if (setting.length < 3) {
            return;
        }
        final BDLocation fix = new BDLocation(Double.parseDouble(setting[0].trim()),
                Double.parseDouble(setting[1].trim()), setting[2].trim());
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    if (started) {
                        listener.onReceiveLocation(fix);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }
}
