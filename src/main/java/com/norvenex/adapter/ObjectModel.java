/*
 * Holds one topic string, which stays null until setTopic is called.
 */
package com.norvenex.adapter;

public class ObjectModel {
    String topic;

    public ObjectModel() {
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
