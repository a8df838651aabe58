// Stand-in for the app's backend server (not available here): one request, its params and uploaded files.
package com.valdaria.dada.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    public String action;
    /** Query, form body and multipart fields, merged (body wins). */
    public Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts by part name. */
    public Map<String, byte[]> files = new LinkedHashMap<>();
    /** "http://host:port" of this server, for URLs to itself. */
    public String baseUrl;

    public String p(String name) {
        return params.get(name);
    }

    public String p(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public int i(String name, int def) {
        String v = params.get(name);
        if (v == null) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public double d(String name, double def) {
        String v = params.get(name);
        if (v == null) return def;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** URL under which /files serves a stored file. */
    public String fileUrl(String name) {
        return baseUrl + "/files/" + name;
    }

    /** For the log: passwords hidden, long values (image data) cut. */
    @Override
    public String toString() {
        Map<String, String> shown = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            String v = e.getValue();
            if (e.getKey().toLowerCase().contains("password")) v = "***";
            else if (v.length() > 80) v = v.substring(0, 40) + "...(" + v.length() + " chars)";
            shown.put(e.getKey(), v);
        }
        return action + " " + shown + (files.isEmpty() ? "" : " files=" + files.keySet());
    }
}
