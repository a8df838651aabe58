// Stand-in for AMap's AMapLocation (AMap location SDK, not served here): one fix, or an error
// (getErrorCode() != 0) when the device has none. Made by the AMapLocationClient stand-in.
package com.amap.api.location;

/**
 * The SDK's class extends android.location.Location, but this one extends nothing, so Location's
 * methods are absent.
 */
public class AMapLocation {

    int errorCode;
    String errorInfo = "success";
    double latitude;
    double longitude;
    float accuracy;
    float bearing;
    float speed;
    long time;
    int locationType;
    String provider = "";
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";
    String address = "";
    String aoiName = "";
    String adCode = "";
    String cityCode = "";

    AMapLocation() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getProvider() {
        return provider;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAddress() {
        return address;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
