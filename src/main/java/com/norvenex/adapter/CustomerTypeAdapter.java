/*
 * Holds one loyalty level: row id, level id, program code, level name and minimum points, set once
 * in the constructor and read through getters. There are no setters.
 */
package com.norvenex.adapter;

/**
 * One loyalty customer level row.
 */
public class CustomerTypeAdapter {
    int id;
    String level_id;
    String program_code;
    String level_name;
    /**
     * A boxed Double, so it holds null if null is passed in, and unboxing it to a double would
     * then throw.
     */
    Double minimum_points;

    public CustomerTypeAdapter(int id, String level_id, String program_code, String level_name, Double minimum_points) {
        this.id = id;
        this.level_id = level_id;
        this.program_code = program_code;
        this.level_name = level_name;
        this.minimum_points = minimum_points;
    }

    public int getId() {
        return id;
    }

    public String getLevel_id() {
        return level_id;
    }

    public String getProgram_code() {
        return program_code;
    }

    public String getLevel_name() {
        return level_name;
    }

    public Double getMinimum_points() {
        return minimum_points;
    }
}
