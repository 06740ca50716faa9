// Stand-in for the Baidu location SDK LocationClient: delivers fixes on the main looper every scanSpan ms between start() and stop().
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    /** Makes a fix for a client; may return null. */
    public interface FixSource {
        BDLocation getFix(Context context, LocationClientOption option);
    }

    /** Where every client takes its fixes from; tests may replace it. */
    public static volatile FixSource fixSource = new LastKnownFixSource();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = fixSource.getFix(context, option);
            if (option.scanSpan < 1000) {
                started = false;
            }
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(fix);
            }
            if (started) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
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

    /** The first fix follows at once; a second start while running changes nothing. */
    public void start() {
        if (!started) {
            started = true;
            handler.post(tick);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    /**
     * The newest last known position of the device providers the option allows; without one, a
     * TypeServerError fix at 0,0.
     */
    static class LastKnownFixSource implements FixSource {
        @Override
        public BDLocation getFix(Context context, LocationClientOption option) {
            List<String> providers = new ArrayList<String>();
            if (option.locationMode != LocationClientOption.LocationMode.Battery_Saving && option.openGps) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
            if (option.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
                providers.add(LocationManager.NETWORK_PROVIDER);
            }
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : providers) {
                try {
                    Location l = lm == null ? null : lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                } catch (RuntimeException e) {
                    // no permission or no such provider
                }
            }
            BDLocation fix = new BDLocation();
            if (best == null) {
                return fix;
            }
            boolean gps = LocationManager.GPS_PROVIDER.equals(best.getProvider());
            fix.setLocType(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            fix.setLatitude(best.getLatitude());
            fix.setLongitude(best.getLongitude());
            fix.setRadius(best.getAccuracy());
            fix.setSpeed(best.getSpeed() * 3.6f);
            fix.setDirection(best.getBearing());
            fix.setSatelliteNumber(best.getExtras() == null ? 0 : best.getExtras().getInt("satellites"));
            fix.setTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", best.getTime()).toString());
            return fix;
        }
    }
}
