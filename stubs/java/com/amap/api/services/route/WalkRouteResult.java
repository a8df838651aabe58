// Stand-in for AMap's WalkRouteResult (AMap search SDK, not served here): only a callback parameter type.
package com.amap.api.services.route;

public class WalkRouteResult {
}
