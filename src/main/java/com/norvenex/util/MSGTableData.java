/*
 * Keeps one shared instance holding an integer printer-module flag, which starts at 0 and is read
 * through getIsNewPrinterModule().
 */
package com.norvenex.util;

public class MSGTableData {
    private static MSGTableData INSTANCE;
    private int isNewPrinterModule;



    private MSGTableData() {
        isNewPrinterModule = 0;
    }

    public static MSGTableData getInstance() {
        if (INSTANCE == null) {
            synchronized (ProfileData.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MSGTableData();
                }
            }
        }

        return INSTANCE;
    }

    public int getIsNewPrinterModule() {
        return isNewPrinterModule;
    }

    /**
     * Reads nothing from dataBase, so the flag keeps the constructor's 0.
     */
    public void setMSGTableData(DataBase dataBase) {
    }
}
