package com.norvenex.models;

public class KOTNote {
    private int id;
    private String note = "";
    private String kotNoteWrapper = "";

    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getKotNoteWrapper() {
        return kotNoteWrapper;
    }
}
