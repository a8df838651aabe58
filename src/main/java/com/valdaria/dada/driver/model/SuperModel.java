/*
 * Wraps a single typed result with a Status flag and a Message; unlike the list wrappers, Ext
 * shares the type T with Result, so both must be of the same type.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;

public class SuperModel<T> implements Serializable {
    private boolean Status;
    private String Message;
    /**
     * Because T is erased at runtime, this class does not check the actual types of Ext and
     * Result.
     */
    private T Ext;
    private T Result;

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

    public T getExt() {
        return this.Ext;
    }

    public void setExt(T ext) {
        this.Ext = ext;
    }

    public T getResult() {
        return this.Result;
    }

    public void setResult(T result) {
        this.Result = result;
    }


}
