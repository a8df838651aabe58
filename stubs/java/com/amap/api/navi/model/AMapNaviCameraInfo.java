// Stand-in for AMap's AMapNaviCameraInfo (AMap navigation SDK, not served here): only a callback parameter type.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
