/*
 * Note with an id and text that lazily builds one KOTNoteWrapper bound to itself and keeps it for
 * later calls.
 */
package com.norvenex.models;

import com.norvenex.wrappers.KOTNoteWrapper;

public class KOTNote {
    private KOTNoteWrapper kotNoteWrapper;
    private int id;
    private String note = "";

    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The first call creates the wrapper from this note and caches it, so every later call returns
     * that same wrapper object.
     */
    public KOTNoteWrapper getKotNoteWrapper() {
        if (kotNoteWrapper == null) {
            kotNoteWrapper = new KOTNoteWrapper(this);
        }
        return kotNoteWrapper;
    }
}
