// Stand-in for AMap's LocationSource (AMap map SDK, not served here): a location provider the app hands to
// AMap.setLocationSource; the map calls activate when its my-location layer is switched on and deactivate
// when it is switched off or the map is destroyed.
package com.amap.api.maps;

import com.amap.api.location.AMapLocation;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    /** Given to activate; the provider reports each fix to it and the map shows it. */
    interface OnLocationChangedListener {
        void onLocationChanged(AMapLocation location);
    }
}
