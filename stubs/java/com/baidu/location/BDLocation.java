// Plain stand-in of the device location SDK: one fix (coordinates and the city it lies in).
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    /** The setting gives no district. */
    public String getDistrict() {
        return "";
    }

    /**
     * Only the city, unlike the SDK, which gives the full street address.
     */
    public String getAddrStr() {
        return city;
    }
}
