// Stand-in for AMap's GeocodeResult (AMap search SDK, not served here): only a callback parameter type.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
