/*
 * Turns a location fix into the place text on the send screen and stores its coordinates on the
 * activity. It then stops the shared client after the first fix that has a city or an address.
 */
package net.rendalio.app.send;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationListener implements BDLocationListener {
    final BaseSendActivity activity;

    LocationListener(BaseSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored and the client keeps running, so a later fix can still fill the
        // screen.
        if (location == null) {
            return;
        }
        if (!TextUtils.isEmpty(location.getCity()) || !TextUtils.isEmpty(location.getAddrStr())) {
            StringBuilder sb = new StringBuilder();
            // City and district, each when the fix has it; a fix with only an address shows that.
            if (location.getCity() != null) {
                sb.append(location.getCity());
            }
            if (location.getDistrict() != null) {
                sb.append(location.getDistrict());
            }
            String locationStr = sb.length() > 0 ? sb.toString() : location.getAddrStr();
            activity.locationTv.setText(locationStr);
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            // Stopping here, after the text and coordinates are stored, keeps later fixes from
            // replacing them; a fix with neither city nor address never gets here, so the client
            // keeps looking.
            activity.app.locationClient.stop();
        }
    }
}
