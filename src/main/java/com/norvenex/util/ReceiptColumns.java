/*
 * Builds one fixed-width receipt line. The paper width is shared out among columns by integer
 * weights, and StringAlignUtils pads each value into its column with the alignment picked by code.
 */
package com.norvenex.util;

import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;

import java.util.ArrayList;
import java.util.List;

public class ReceiptColumns {

    public static String getRow(int[] rowWeight, int[] ad, String[] value) {
        if (rowWeight.length != ad.length || rowWeight.length != value.length) {
            return "";
        } else {
            // 48 characters per line, or 32 when the configured printer's paper size code is 1.
            int width = 48;
            int printerSize = PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter());
            if (printerSize == 1) {
                width = 32;
            }
            return buildRow(rowWeight, ad, value, width);
        }
    }

    private static String buildRow(int[] rowWeight, int[] ad, String[] value, int paperWidth) {
        StringBuilder rowString = new StringBuilder();

        int totalColumnWeight = 0;

        for (int i = 0; i < rowWeight.length; i++) {
            totalColumnWeight = totalColumnWeight + rowWeight[i];
        }
        List<Integer> strAlData = new ArrayList<Integer>();

        int remainderTotal = paperWidth;

        for (int i = 0; i < rowWeight.length; i++) {
            // The share uses integer division first, and the last column takes whatever is left.
            // With width 32 and weights {1, 2}, 32/3 is 10, so the columns are 10 and 22. A total
            // weight of zero throws ArithmeticException.
            int w = (paperWidth / totalColumnWeight) * rowWeight[i];
            if (i < (rowWeight.length - 1)) {
                remainderTotal = remainderTotal - w;
                strAlData.add(w);
            } else {
                strAlData.add(remainderTotal);
            }
        }

        for (int i = 0; i < strAlData.size(); i++) {
            rowString.append(new StringAlignUtils(strAlData.get(i), getAlignment(ad[i])).format(value[i]));
        }

        return rowString.toString();


    }

    /**
     * 0 maps to left, 1 to center, and 2 or any other code to right.
     */
    private static StringAlignUtils.Alignment getAlignment(int al) {
        StringAlignUtils.Alignment a = StringAlignUtils.Alignment.RIGHT;
        switch (al) {
            case 0:
                a = StringAlignUtils.Alignment.LEFT;
                break;
            case 1:
                a = StringAlignUtils.Alignment.CENTER;
                break;
            case 2:
                a = StringAlignUtils.Alignment.RIGHT;
        }
        return a;
    }
}
