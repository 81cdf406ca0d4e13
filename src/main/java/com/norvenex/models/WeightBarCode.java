/*
 * Describes a weight barcode layout as digit counts for prefix, product code, PLU, weight, weight
 * decimals and checksum, plus type and enable flags.
 */
package com.norvenex.models;

public class WeightBarCode {
    public String barcodeTypeId;
    public String barcodeTypeName;
    public int numberOfDigitsForPrefix;
    public int numberOfDigitsForProductCode;
    public int numberOfDigitsForPLU;
    public int numberOfDigitsForWeight;
    public int numberOfDecimalForWeight;
    public int numberOfDigitsForChecksum;
    public int barcodeType;
    public int isEnable;

    /**
     * Defaults are 2 prefix digits, 5 product code digits, 1 PLU digit, 2 weight digits, 3 weight
     * decimals and 1 checksum digit; barcodeType and isEnable are 1.
     */
    public WeightBarCode() {
        barcodeTypeId = "";
        barcodeTypeName = "";
        numberOfDigitsForPrefix = 2;
        numberOfDigitsForProductCode = 5;
        numberOfDigitsForPLU = 1;
        numberOfDigitsForWeight = 2;
        numberOfDecimalForWeight = 3;
        numberOfDigitsForChecksum = 1;
        barcodeType = 1;
        isEnable = 1;
    }
}
