/*
 * Reports a clicked AMap search result PoiItem with an address type string.
 */
package com.valdaria.dada.driver.callback;

import com.amap.api.services.core.PoiItem;

public interface SearchAddressItemOnClick {

    public void onClick(PoiItem pItem, String add_type);
}
