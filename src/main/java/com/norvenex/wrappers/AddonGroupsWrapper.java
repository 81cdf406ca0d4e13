/*
 * Pairs the selectable base wrapper with one modifier group, read and replaced through plain
 * accessors.
 */
package com.norvenex.wrappers;

import com.norvenex.adapter.ModifierGroup;

public class AddonGroupsWrapper extends Wrapper {

    private ModifierGroup groups;

    public ModifierGroup getGroups() {
        return groups;
    }

    public void setGroups(ModifierGroup groups) {
        this.groups = groups;
    }

}
