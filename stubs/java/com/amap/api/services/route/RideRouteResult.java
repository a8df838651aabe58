// Stand-in for AMap's RideRouteResult (AMap search SDK, not served here): only a callback parameter type.
package com.amap.api.services.route;

public class RideRouteResult {
}
