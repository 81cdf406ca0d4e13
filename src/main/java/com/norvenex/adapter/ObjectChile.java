/*
 * Holds an id and three text values fixed by the constructor and offered only through getters. The
 * fields are package-private, so code in this package can still change them.
 */
package com.norvenex.adapter;

public class ObjectChile {
    int id;
    String txt1,txt2,txt3;

    public ObjectChile(int id,String txt1,String txt2,String txt3){
        this.id =id;
        this.txt1 = txt1;
        this.txt2 = txt2;
        this.txt3 = txt3;
    }

    public int getId() {
        return id;
    }

    public String getTxt1() {
        return txt1;
    }

    public String getTxt2() {
        return txt2;
    }

    public String getTxt3() {
        return txt3;
    }
}
