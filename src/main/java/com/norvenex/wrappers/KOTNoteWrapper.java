/*
 * Wraps one KOTNote so that toggling its selection also adds it to or removes it from a
 * caller-supplied shared list.
 */
package com.norvenex.wrappers;

import com.norvenex.models.KOTNote;

import java.util.List;

public class KOTNoteWrapper extends Wrapper {

    private KOTNote KOTNote;
    //this refers to the selected KOTNote list in the current KOTNotes
    private List<KOTNote> selectedKOTNotes;

    public KOTNoteWrapper(KOTNote KOTNote) {
        this.KOTNote = KOTNote;
    }

    /**
     * The note is added on true and its first equal entry removed on false; with no list set only
     * the base flag changes.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selectedKOTNotes != null) {
            if (selected) {
                selectedKOTNotes.add(this.KOTNote);
            } else {
                selectedKOTNotes.remove(this.KOTNote);
            }
        }
    }

    public KOTNote getKOTNote() {
        return KOTNote;
    }

    public void setKOTNote(KOTNote KOTNote) {
        this.KOTNote = KOTNote;
    }

    public void setSelectedKOTNotes(List<KOTNote> selectedKOTNotes) {
        this.selectedKOTNotes = selectedKOTNotes;
    }

}
