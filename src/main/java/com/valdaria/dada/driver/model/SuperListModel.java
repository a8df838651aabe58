/*
 * Wraps a list result with a Status flag, a Message and an untyped Ext value; getResult returns
 * the same ArrayList passed to setResult, so changes made through either reference show in both.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SuperListModel<T> implements Serializable {
    private boolean Status;
    private String Message;
    /**
     * Ext is Object, so callers must cast it themselves.
     */
    private Object Ext;
    private ArrayList<T> Result;

    public boolean isStatus() {
        return this.Status;
    }

    public void setStatus(boolean status) {
        this.Status = status;
    }

    public String getMessage() {
        return this.Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public Object getExt() {
        return this.Ext;
    }

    public void setExt(Object ext) {
        this.Ext = ext;
    }

    public ArrayList<T> getResult() {
        return this.Result;
    }

    public void setResult(ArrayList<T> result) {
        this.Result = result;
    }


}
