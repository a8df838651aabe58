package com.valdaria.dada.driver.model;

/**
 * EventBus event between screens; receivers switch on messageType (e.g. "closeActivity").
 */
public class MessageEventBus {
    private String messageType;
    private String message;

    public MessageEventBus(String messageType, String message) {
        this.messageType = messageType;
        this.message = message;
    }

    public String getMessageType() {
        return messageType;
    }
}
