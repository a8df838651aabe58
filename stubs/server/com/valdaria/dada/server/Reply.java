// Stand-in for the app's backend server (not available here): the {Status, Message, Ext, Result} envelope.
package com.valdaria.dada.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.util.ArrayList;
import java.util.List;

public class Reply {
    /** Whole doubles go out as integers ("3", not "3.0"): the app compares many codes as strings. */
    private static final JsonSerializer<Double> NUM = (src, t, c) -> {
        if (src == null) return null;
        double v = src;
        if (!Double.isInfinite(v) && !Double.isNaN(v) && v == Math.rint(v) && Math.abs(v) < 1e15) {
            return new JsonPrimitive((long) v);
        }
        return new JsonPrimitive(v);
    };
    public static final Gson GSON = new GsonBuilder().serializeNulls()
            .registerTypeAdapter(Double.class, NUM).registerTypeAdapter(double.class, NUM).create();

    public boolean status;
    public String message = "";
    public Object ext;
    public Object result;
    /** Set by paged(): the rows of the asked page. */
    public List<?> rows;
    public int pageIndex, pageSize, pageCount, dataCount;

    public static Reply ok(Object result) {
        Reply r = new Reply();
        r.status = true;
        r.result = result;
        return r;
    }

    public static Reply ok(Object result, Object ext) {
        Reply r = ok(result);
        r.ext = ext;
        return r;
    }

    public static Reply msg(String message) {
        Reply r = ok(null);
        r.message = message;
        return r;
    }

    public static Reply okMsg(Object result, String message) {
        Reply r = ok(result);
        r.message = message;
        return r;
    }

    public static Reply fail(String message) {
        Reply r = new Reply();
        r.status = false;
        r.message = message;
        return r;
    }

    /** One page of allRows (1-based pageIndex; pageSize 0 = all rows). */
    public static Reply paged(List<?> allRows, int pageIndex, int pageSize) {
        Reply r = ok(null);
        int n = allRows == null ? 0 : allRows.size();
        if (pageIndex < 1) pageIndex = 1;
        int size = pageSize <= 0 ? Math.max(n, 1) : pageSize;
        int from = Math.min((pageIndex - 1) * size, n);
        int to = Math.min(from + size, n);
        r.rows = n == 0 ? new ArrayList<>() : new ArrayList<>(allRows.subList(from, to));
        r.pageIndex = pageIndex;
        r.pageSize = pageSize <= 0 ? n : pageSize;
        r.pageCount = (n + size - 1) / size;
        r.dataCount = n;
        return r;
    }

    /** Sets Ext (fluent). */
    public Reply ext(Object ext) {
        this.ext = ext;
        return this;
    }

    /** Sets Message (fluent). */
    public Reply message(String message) {
        this.message = message;
        return this;
    }

    public JsonObject json() {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        o.add("Ext", GSON.toJsonTree(ext));
        if (rows != null) {
            o.addProperty("PageIndex", pageIndex);
            o.addProperty("PageSize", pageSize);
            o.addProperty("PageCount", pageCount);
            o.addProperty("DataCount", dataCount);
            o.add("DataRows", GSON.toJsonTree(rows));
        } else {
            o.add("Result", GSON.toJsonTree(result));
        }
        return o;
    }

    public String toJson() {
        return GSON.toJson(json());
    }
}
