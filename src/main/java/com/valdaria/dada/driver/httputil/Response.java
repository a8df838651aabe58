/*
 * Envelope that OkHttpUtil's GET and POST helpers parse every reply into, and they read only
 * Status. Gson fills the fields by their exact capitalised names, so the names must match the
 * server's keys. Ext and Result stay untyped Objects and become maps, lists, strings or Double
 * numbers.
 */
package com.valdaria.dada.driver.httputil;

public class Response {

    /**
     * Status : true
     * Message :
     * Ext : null
     * Result : 5E77288D4F6842BE9BC9A6E145BAE550 学员不存在！
     */

    private boolean Status;
    private String Message;
    private Object Ext;
    private Object Result;

    public boolean getStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Object getExt() {
        return Ext;
    }

    public void setExt(Object Ext) {
        this.Ext = Ext;
    }

    public Object getResult() {
        return Result;
    }

    public void setResult(Object Result) {
        this.Result = Result;
    }
}
