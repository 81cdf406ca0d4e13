/*
 * Data holder for an add-on group, with an id, a name and an int enable flag; the strings start
 * empty.
 */
package com.norvenex.adapter;

public class AddonGroups {
    public String groupId = "";
    public String groupName = "";
    public int isEnable;
}
