/*
 * Wraps one page of rows with a Status flag, a Message, an untyped Ext, paging numbers and the
 * DataRows list; each accessor stores or returns its field unchanged. The paging ints start at 0
 * and are never derived from each other or from the list. For DataCount 45 and PageSize 10, the
 * class does not produce PageCount 5; it returns whatever setPageCount stored.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SuperPagingListModel<T> implements Serializable {
    private boolean Status;
    private String Message;
    private Object Ext;
    private int PageIndex;
    private  int PageSize;
    private int PageCount;
    private int DataCount;
    private ArrayList<T> DataRows;

    /**
     * Status is read here with getStatus, while the other wrappers use isStatus.
     */
    public boolean getStatus() {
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

    public int getPageIndex() {
        return this.PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.PageIndex = pageIndex;
    }

    public int getPageSize() {
        return this.PageSize;
    }

    public void setPageSize(int pageSize) {
        this.PageSize = pageSize;
    }
    public int getPageCount() {
        return this.PageCount;
    }

    public void setPageCount(int pageCount) {
        this.PageCount = pageCount;
    }
    public int getDataCount() {
        return this.DataCount;
    }

    public void setDataCount(int dataCount) {
        this.DataCount = dataCount;
    }

    /**
     * Returns the same list object given to setDataRows, so edits made through the returned list
     * change this model's rows.
     */
    public ArrayList<T> getDataRows() {
        return this.DataRows;
    }

    public void setDataRows(ArrayList<T> dataRows) {
        this.DataRows = dataRows;
    }


}
