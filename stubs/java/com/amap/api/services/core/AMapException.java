// Stand-in for AMap's AMapException (AMap search SDK, not served here): the result codes the search
// callbacks get.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
