// Stand-in for the app's backend server (not available here): a queued push message for an alias or tag.
package com.valdaria.dada.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushMsg {
    public String Target = "";
    public String Title = "";
    public String Content = "";
    public Map<String, String> Extras = new LinkedHashMap<>();
}
