/*
 * Holds a message's int MsgType, which reads 0 until set, and its String Id, without implementing
 * Serializable.
 */
package com.valdaria.dada.driver.model;

public class NotifityMessageModel {
    private int MsgType;

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

}
