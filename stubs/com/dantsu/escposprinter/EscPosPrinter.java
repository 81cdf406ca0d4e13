package com.dantsu.escposprinter;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.exceptions.EscPosBarcodeException;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;
import com.dantsu.escposprinter.exceptions.EscPosEncodingException;
import com.dantsu.escposprinter.exceptions.EscPosParserException;
import com.dantsu.escposprinter.textparser.PrinterTextParserImg;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the DantSu ESC/POS library's EscPosPrinter: turns formatted text into ESC/POS bytes
 * and writes them to the connection. Each line holds columns opened by [L], [C] or [R] (the line
 * width is shared out evenly between them); inside a column <b>, <u> and
 * <font size='wide|tall|big|normal' color='red|black'> style the text, and <img>hex</img> prints
 * the raster image made by PrinterTextParserImg.
 */
public class EscPosPrinter extends EscPosPrinterSize {
    private static final Pattern COLUMN = Pattern.compile("\\[([LCR])\\]");
    /**
     * Only b, u, font and img are matched here, so the library's <barcode> and <qrcode> tags reach
     * the paper as plain text.
     */
    private static final Pattern TAG = Pattern.compile("<(/?)(b|u|font|img)([^>]*)>");

    private EscPosPrinterCommands printer;
    private final EscPosCharsetEncoding charsetEncoding;

    public EscPosPrinter(DeviceConnection printerConnection, int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine, EscPosCharsetEncoding charsetEncoding) throws EscPosConnectionException {
        super(printerDpi, printerWidthMM, printerNbrCharactersPerLine);
        if (printerConnection == null) {
            throw new EscPosConnectionException("No printer connection.");
        }
        this.charsetEncoding = charsetEncoding;
        this.printer = new EscPosPrinterCommands(printerConnection, charsetEncoding).connect();
    }

    public void disconnectPrinter() {
        if (printer != null) {
            printer.disconnect();
            printer = null;
        }
    }

    public EscPosPrinter printFormattedText(String text) throws EscPosConnectionException, EscPosParserException, EscPosEncodingException, EscPosBarcodeException {
        // Nothing is fed after the text here, while the library's one-argument form feeds 20 mm of
        // paper.
        return printFormattedText(text, 0);
    }

    /** Prints the text, then feeds the paper by the given number of dots. */
    public EscPosPrinter printFormattedText(String text, int dotsFeedPaper) throws EscPosConnectionException, EscPosParserException, EscPosEncodingException, EscPosBarcodeException {
        if (printer == null) {
            throw new EscPosConnectionException("Printer is disconnected.");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, charsetEncoding.getCommand());
        String[] lines = text.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i == lines.length - 1 && lines[i].isEmpty()) {
                break;
            }
            printLine(out, lines[i]);
        }
        printer.write(out.toByteArray());
        printer.feedPaper(dotsFeedPaper);
        return this;
    }

    public EscPosPrinter printFormattedTextAndCut(String text, int dotsFeedPaper) throws EscPosConnectionException, EscPosParserException, EscPosEncodingException, EscPosBarcodeException {
        printFormattedText(text, dotsFeedPaper);
        printer.cutPaper();
        return this;
    }

    public EscPosPrinter printFormattedTextAndOpenCashBox(String text, int dotsFeedPaper) throws EscPosConnectionException, EscPosParserException, EscPosEncodingException, EscPosBarcodeException {
        printFormattedTextAndCut(text, dotsFeedPaper);
        printer.openCashBox();
        return this;
    }

    private void printLine(ByteArrayOutputStream out, String line) throws EscPosParserException, EscPosEncodingException {
        Matcher columns = COLUMN.matcher(line);
        java.util.List<String> aligns = new java.util.ArrayList<>();
        java.util.List<String> contents = new java.util.ArrayList<>();
        int start = -1;
        while (columns.find()) {
            if (start >= 0) {
                contents.add(line.substring(start, columns.start()));
            } else if (columns.start() > 0) {
                aligns.add("L");
                contents.add(line.substring(0, columns.start()));
            }
            aligns.add(columns.group(1));
            start = columns.end();
        }
        if (start >= 0) {
            contents.add(line.substring(start));
        } else {
            aligns.add("L");
            contents.add(line);
        }

        if (contents.size() == 1 && contents.get(0).contains("<img>")) {
            String content = contents.get(0);
            int end = content.indexOf("</img>");
            if (end < 0) {
                throw new EscPosParserException("Invalid <img> tag: no </img>.");
            }
            String align = aligns.get(0);
            write(out, align.equals("C") ? EscPosPrinterCommands.TEXT_ALIGN_CENTER : align.equals("R") ? EscPosPrinterCommands.TEXT_ALIGN_RIGHT : EscPosPrinterCommands.TEXT_ALIGN_LEFT);
            write(out, PrinterTextParserImg.hexadecimalStringToBytes(content.substring(content.indexOf("<img>") + 5, end).trim()));
            write(out, EscPosPrinterCommands.TEXT_ALIGN_LEFT);
            return;
        }

        int columnWidth = printerNbrCharactersPerLine / contents.size();
        for (int c = 0; c < contents.size(); c++) {
            int width = c == contents.size() - 1 ? printerNbrCharactersPerLine - columnWidth * c : columnWidth;
            printColumn(out, contents.get(c), aligns.get(c), width);
        }
        write(out, EscPosPrinterCommands.TEXT_SIZE_NORMAL);
        write(out, EscPosPrinterCommands.TEXT_WEIGHT_NORMAL);
        write(out, EscPosPrinterCommands.TEXT_UNDERLINE_OFF);
        write(out, EscPosPrinterCommands.TEXT_COLOR_BLACK);
        write(out, new byte[]{'\n'});
    }

    private void printColumn(ByteArrayOutputStream out, String content, String align, int width) throws EscPosParserException, EscPosEncodingException {
        // First pass: the printed width of the column's text (double-width sizes count twice).
        int textWidth = 0;
        boolean wide = false;
        Matcher tags = TAG.matcher(content);
        int last = 0;
        while (tags.find()) {
            textWidth += (tags.start() - last) * (wide ? 2 : 1);
            if (tags.group(2).equals("img")) {
                throw new EscPosParserException("An <img> tag must stand alone on its line.");
            }
            if (tags.group(2).equals("font")) {
                wide = tags.group(1).isEmpty() && isWide(tags.group(3));
            }
            last = tags.end();
        }
        textWidth += (content.length() - last) * (wide ? 2 : 1);

        int space = Math.max(0, width - textWidth);
        int left = align.equals("L") ? 0 : align.equals("C") ? space / 2 : space;
        text(out, repeat(' ', left));

        tags = TAG.matcher(content);
        last = 0;
        while (tags.find()) {
            text(out, content.substring(last, tags.start()));
            boolean open = tags.group(1).isEmpty();
            String tag = tags.group(2);
            if (tag.equals("b")) {
                write(out, open ? EscPosPrinterCommands.TEXT_WEIGHT_BOLD : EscPosPrinterCommands.TEXT_WEIGHT_NORMAL);
            } else if (tag.equals("u")) {
                // Attributes of <u> are ignored here, so the library's double underline
                // (type='double') prints as a single one.
                write(out, open ? EscPosPrinterCommands.TEXT_UNDERLINE_ON : EscPosPrinterCommands.TEXT_UNDERLINE_OFF);
            } else if (open) {
                String attributes = tags.group(3);
                // Any size containing big prints as big here, so the library's big-2 to big-6 all
                // come out as big.
                write(out, isWide(attributes) ? (attributes.contains("big") ? EscPosPrinterCommands.TEXT_SIZE_BIG : EscPosPrinterCommands.TEXT_SIZE_DOUBLE_WIDTH)
                        : attributes.contains("tall") ? EscPosPrinterCommands.TEXT_SIZE_DOUBLE_HEIGHT : EscPosPrinterCommands.TEXT_SIZE_NORMAL);
                // The colour is matched by substring, so the library's bg-red gives plain red text
                // here, not a red background, and bg-black gives plain black.
                write(out, attributes.contains("red") ? EscPosPrinterCommands.TEXT_COLOR_RED : EscPosPrinterCommands.TEXT_COLOR_BLACK);
            } else {
                write(out, EscPosPrinterCommands.TEXT_SIZE_NORMAL);
                write(out, EscPosPrinterCommands.TEXT_COLOR_BLACK);
            }
            last = tags.end();
        }
        text(out, content.substring(last));
        text(out, repeat(' ', space - left));
    }

    private static boolean isWide(String attributes) {
        return attributes.contains("wide") || attributes.contains("big");
    }

    private static String repeat(char c, int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) {
            s.append(c);
        }
        return s.toString();
    }

    private void text(ByteArrayOutputStream out, String text) throws EscPosEncodingException {
        try {
            write(out, text.getBytes(charsetEncoding.getName()));
        } catch (UnsupportedEncodingException e) {
            throw new EscPosEncodingException(e.getMessage());
        }
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}
