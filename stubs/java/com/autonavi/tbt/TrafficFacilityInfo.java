// Stand-in for AMap's com.autonavi.tbt.TrafficFacilityInfo (AMap navigation SDK, not served here): only a
// callback parameter type.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
