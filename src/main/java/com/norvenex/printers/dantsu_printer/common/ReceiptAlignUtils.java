/*
 * Builds one fixed-width receipt line by splitting total_width among columns in proportion to
 * integer weights, then formatting each word into its share with StringAlignUtils and joining the
 * pieces in order.
 */
package com.norvenex.printers.dantsu_printer.common;

import com.norvenex.util.StringAlignUtils;

public class ReceiptAlignUtils {

    private static final String TAG = "ReceiptAlignUtils";

    public static String getColumn(String[] input_words, int[] f_column_len_perc, StringAlignUtils.Alignment[] alignments, int total_width) {

        // Mismatched array lengths, or weights that sum to zero, return an empty string instead of
        // throwing.
        if (input_words.length != f_column_len_perc.length || f_column_len_perc.length != alignments.length)
            return "";

        int total = 0;
        for (int i : f_column_len_perc)
            total += i;
        if (total == 0)
            return "";

        // calculate int part first
        int[] f_column_len = new int[f_column_len_perc.length];
        int int_cum = 0;
        for (int i = 0; i < f_column_len_perc.length; i++) {
            int x = f_column_len_perc[i] * total_width / total;
            f_column_len[i] = x;
            int_cum += x;
        }

        // spread the rounding remainder over the columns
        int remain = total_width - int_cum;
        for (int i = 0; i < remain; i++)
            f_column_len[i % f_column_len_perc.length] += 1;

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < f_column_len_perc.length; i++)
            result.append(new StringAlignUtils(f_column_len[i], alignments[i]).format(input_words[i]));

        return result.toString();
    }
}
