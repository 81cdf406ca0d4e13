/*
 * Mutable holder for a named group of Modifier objects plus a group id; the list is kept exactly
 * as passed to setModifierList and is null until that setter runs.
 */
package com.norvenex.adapter;

import com.norvenex.models.Modifier;
import java.util.List;

public class ModifierGroup {
    public String groupName = "";
    private List<Modifier> modifierList;
    private String groupId = "";

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<Modifier> getModifierList() {
        return modifierList;
    }

    public void setModifierList(List<Modifier> modifierList) {
        this.modifierList = modifierList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
