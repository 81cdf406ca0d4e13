/*
 * Holds a name and a code string, both starting as empty strings.
 */
package com.norvenex.api.model;

public class LanguageModel {
    public String name = "";
    public String code = "";
}
