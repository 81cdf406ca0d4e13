/*
 * Both log methods and Stream.write lead into the private decode, which walks the bytes once:
 * printable bytes, newline and tab collect in a text buffer, which is flushed into the result
 * whenever a control byte starts a command. escArgs and gsArgs give the argument count for
 * commands that have no length rule of their own.
 */
package pos.stubs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Helper of the device stand-ins: turns an ESC/POS-style byte stream, as the app sends it to a
 * receipt printer or display, into readable text for DeviceLog. Text bytes are decoded with the
 * caller's charset, command sequences are dropped and raster images become "[image WxH]".
 */
public final class EscPosText {
    private EscPosText() {
    }

    /** Appends the text of data to the device log; command-only data leaves no entry. */
    public static void log(String device, byte[] data, String charset) {
        String text = decode(data, charset);
        if (!text.isEmpty()) {
            DeviceLog.append(device, text);
        }
    }

    public static void log(String device, String text, String charset) {
        log(device, text.getBytes(charset(charset)), charset);
    }

    private static Charset charset(String name) {
        try {
            return Charset.forName(name == null ? "UTF-8" : name);
        } catch (Exception e) {
            return Charset.forName("UTF-8");
        }
    }

    public static String decode(byte[] data, String charset) {
        return decode(data, 0, data == null ? 0 : data.length, charset);
    }

    public static String decode(byte[] data, int off, int len, String charset) {
        return decode(data, off, len, charset, new int[1]);
    }

    /**
     * A device's byte stream written in pieces: image data cut off at the end of one piece is
     * skipped at the start of the next, and an image sent as a run of equal strips is logged
     * once.
     */
    public static class Stream {
        private final String device;
        private final String charset;
        private int pending;
        private String last = "";

        public Stream(String device, String charset) {
            this.device = device;
            this.charset = charset;
        }

        public synchronized void write(byte[] data, int len) {
            int skip = Math.min(pending, len);
            pending -= skip;
            int[] over = new int[1];
            String text = decode(data, skip, len - skip, charset, over);
            pending += over[0];
            if (!text.isEmpty()) {
                // A real printer prints every strip it receives, but here an image entry that
                // equals the previous entry, as when the strips of one image decode alike, is
                // written to the log only once.
                if (!(text.startsWith("[image") && text.equals(last))) {
                    DeviceLog.append(device, text);
                }
                last = text;
            }
        }
    }

    private static String decode(byte[] data, int off, int len, String charset, int[] over) {
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        Charset cs = charset(charset);
        int end = data == null ? 0 : Math.min(data.length, off + len);
        int i = off;
        while (i < end) {
            int b = data[i] & 0xFF;
            if (b >= 0x20 || b == '\n' || b == '\t') {
                text.write(b);
                i++;
                continue;
            }
            sb.append(new String(text.toByteArray(), cs));
            text.reset();
            int c = i + 1 < end ? data[i + 1] & 0xFF : -1;
            int skip = 1;
            if (b == 0x1B) {            // ESC
                skip = 2 + escArgs(c);
                if (c == '*' && i + 4 < end) {
                    int n = (data[i + 3] & 0xFF) + (data[i + 4] & 0xFF) * 256;
                    int m = data[i + 2];
                    skip = 5 + (m == 0 || m == 1 ? n : 3 * n);
                    sb.append("[image ").append(n).append(" dots]\n");
                } else if (c == 'D') {
                    skip = 2;
                    while (i + skip < end && data[i + skip] != 0) skip++;
                    skip++;
                }
            } else if (b == 0x1D) {     // GS
                skip = 2 + gsArgs(c);
                if (c == 'v' && i + 7 < end) {
                    int w = (data[i + 4] & 0xFF) + (data[i + 5] & 0xFF) * 256;
                    int h = (data[i + 6] & 0xFF) + (data[i + 7] & 0xFF) * 256;
                    skip = 8 + w * h;
                    sb.append("[image ").append(w * 8).append('x').append(h).append("]\n");
                } else if (c == 'V' && i + 2 < end && (data[i + 2] == 65 || data[i + 2] == 66)) {
                    skip = 4;
                } else if (c == 'k' && i + 2 < end) {
                    int m = data[i + 2] & 0xFF;
                    int s = i + 3;
                    int e = s;
                    if (m <= 6) {
                        while (e < end && data[e] != 0) e++;
                        skip = e - i + 1;
                    } else if (s < end) {
                        s = s + 1;
                        e = s + (data[i + 3] & 0xFF);
                        skip = e - i;
                    }
                    sb.append("[barcode ").append(new String(data, s, Math.max(0, Math.min(e, end) - s), cs)).append("]\n");
                } else if (c == '(' && i + 4 < end) {
                    skip = 5 + (data[i + 3] & 0xFF) + (data[i + 4] & 0xFF) * 256;
                }
            } else if (b == 0x1C) {     // FS
                skip = 2 + (c == 'p' ? 2 : c == '!' || c == 'C' ? 1 : 0);
            } else if (b == 0x10 || b == 0x12) { // DLE, DC2
                skip = c == 'T' || c == -1 ? 2 : 3;
            } else if (b == 0x0C) {
                sb.append('\n');
            }
            i += skip;
        }
        sb.append(new String(text.toByteArray(), cs));
        over[0] = Math.max(0, i - end);
        return sb.toString();
    }

    private static int escArgs(int c) {
        switch (c) {
            case '@': case '2': case '<': case 'i': case 'm':
                return 0;
            case 'p': case '7':
                return 3;
            case '$': case '\\': case 'c':
                return 2;
            default:
                return 1;
        }
    }

    private static int gsArgs(int c) {
        switch (c) {
            case 'L': case 'W': case 'P':
                return 2;
            case 'v':
                return 6;
            default:
                return 1;
        }
    }
}
