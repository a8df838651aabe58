// Stand-in for AMap's AMapLaneInfo (AMap navigation SDK, not served here): only a callback parameter type.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
