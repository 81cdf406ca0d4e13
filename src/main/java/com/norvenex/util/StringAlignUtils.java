/*
 * Implements java.text.Format, so callers can use format(text). format first cuts the text into
 * pieces with splitInputString, then pads each piece by currentAlignment into the caller's buffer.
 * Both settings are fixed when the instance is built.
 */
package com.norvenex.util;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays a text out in a column of maxChars characters for plain-text receipts: the text is padded
 * with spaces to the column width on the side the alignment gives, and a text longer than the
 * column is wrapped onto further lines of the same width (joined by "\n", no trailing "\n").
 */
public class StringAlignUtils extends Format {

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    private final Alignment currentAlignment;
    private final int maxChars;

    public StringAlignUtils(int maxChars, Alignment align) {
        this.maxChars = maxChars;
        this.currentAlignment = align;
    }

    @Override
    public StringBuffer format(Object input, StringBuffer where, FieldPosition ignore) {
        // String.valueOf turns a null input into the text "null".
        List<String> lines = splitInputString(String.valueOf(input));
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                where.append("\n");
            }
            String wanted = lines.get(i);
            // Never negative while wrapping is on, since every piece is at most maxChars long;
            // with maxChars of 0 or less it can be, and pad then adds nothing.
            int toAdd = maxChars - wanted.length();
            switch (currentAlignment) {
                case RIGHT:
                    pad(where, toAdd);
                    where.append(wanted);
                    break;
                case CENTER:
                    // An odd remainder puts the extra space on the right: maxChars 10 and "abc"
                    // give toAdd 7, so 3 spaces left and 4 right.
                    pad(where, toAdd / 2);
                    where.append(wanted);
                    pad(where, toAdd - toAdd / 2);
                    break;
                default:
                    where.append(wanted);
                    pad(where, toAdd);
                    break;
            }
        }
        return where;
    }

    private void pad(StringBuffer to, int howMany) {
        for (int i = 0; i < howMany; i++) {
            to.append(' ');
        }
    }

    private List<String> splitInputString(String str) {
        List<String> list = new ArrayList<>();
        // A width of 0 or less turns wrapping off; it also keeps the loop below from stepping by
        // 0.
        if (maxChars <= 0 || str.length() <= maxChars) {
            list.add(str);
            return list;
        }
        // "abcdefg" at 3 gives "abc", "def" and "g", and only the last piece gets padding.
        for (int i = 0; i < str.length(); i += maxChars) {
            list.add(str.substring(i, Math.min(str.length(), i + maxChars)));
        }
        return list;
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        // Hands the source back unchanged; no padding is stripped.
        return source;
    }
}
