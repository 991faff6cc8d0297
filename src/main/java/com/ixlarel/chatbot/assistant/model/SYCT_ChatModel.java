/*
 * A mutable chat message that is filled only through setters, since it has no constructor. Unlike
 * most models here it is not Serializable, so it cannot go into Java-serialized extras as it
 * stands.
 */
package com.ixlarel.chatbot.assistant.model;

public class SYCT_ChatModel {
    String id;
    String text;
    String address;
    String date;
    String key;
    /**
     * Defaults to false, so a new message is not marked as typing until setTypeing(true) is
     * called.
     */
    boolean typeing = false;
    /**
     * Defaults to "chat", so a message whose type was never set still reports that value instead
     * of null.
     */
    String ChatType = "chat";

    public String getAddress() {
        return address;
    }

    public String getChatType() {
        return ChatType;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public boolean isTypeing() {
        return typeing;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Accepts any string, including null, which replaces the "chat" default.
     */
    public void setChatType(String chatType) {
        ChatType = chatType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeing(boolean typeing) {
        this.typeing = typeing;
    }
}
