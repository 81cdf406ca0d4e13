/*
 * Read-only record of one role's setting for one module: the constructor sets all four fields and
 * the getters only return them.
 */
package com.norvenex.adapter;

/**
 * One user role module right (user_module table).
 */
public class UserModuleAdapter {
    int id;
    String role;
    String module_name;
    /**
     * The integer is stored exactly as given, with no range check.
     */
    int module_value;

    public UserModuleAdapter(int id, String role, String module_name, int module_value) {
        this.id = id;
        this.role = role;
        this.module_name = module_name;
        this.module_value = module_value;
    }

    public int getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

    public String getModule_name() {
        return module_name;
    }

    public int getModule_value() {
        return module_value;
    }
}
