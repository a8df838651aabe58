// Stand-in for AMap's RegeocodeAddress (AMap search SDK, not served here).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /** Province, city, district and street address, e.g. "陕西省西安市雁塔区小寨东路91号". */
    public String getFormatAddress() {
        return formatAddress;
    }
}
