/*
 * Wraps one addon so that toggling its selection also keeps a caller-supplied shared list of
 * selected addons in step.
 */
package com.norvenex.wrappers;

import com.norvenex.adapter.Addons;

import java.util.List;

public class AddonsWrapper extends  Wrapper{

    private Addons addons;
    //this refers to the selected addons list in the current addons group
    private List<Addons> selectedAddons;

    public AddonsWrapper(Addons addons) {
        this.addons = addons;
    }

    /**
     * With no shared list set, only the base flag changes; true adds the addon and false removes
     * its first equal entry.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selectedAddons != null) {
            if (selected) {
                selectedAddons.add(addons);
            } else {
                selectedAddons.remove(addons);
            }
        }
    }

    public Addons getAddons() {
        return addons;
    }

    public void setAddons(Addons addons) {
        this.addons = addons;
    }

    public void setSelectedAddons(List<Addons> selectedAddons) {
        this.selectedAddons = selectedAddons;
    }
}
