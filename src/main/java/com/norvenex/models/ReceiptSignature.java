/*
 * Holds a signature image name, readable through getImageName and empty by default.
 */
package com.norvenex.models;

public class ReceiptSignature {
    private String imageName = "";

    public String getImageName() {
        return imageName;
    }
}
