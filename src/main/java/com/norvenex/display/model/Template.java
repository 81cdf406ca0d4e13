/*
 * Value holder for a display template. Code and duration come from the constructor, and groupId is
 * set separately.
 */
package com.norvenex.display.model;

/**
 * One display template: its code, play duration and the group it belongs to.
 */
public class Template {
    String templateCode;
    int duration;
    String groupId;

    /**
     * Leaves groupId null; getGroupId returns null until setGroupId has been called.
     */
    public Template(String templateCode, int duration) {
        this.templateCode = templateCode;
        this.duration = duration;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public int getDuration() {
        return duration;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
