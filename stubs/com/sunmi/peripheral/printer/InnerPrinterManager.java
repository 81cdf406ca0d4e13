package com.sunmi.peripheral.printer;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import pos.stubs.DeviceLog;
import pos.stubs.EscPosText;

/**
 * Stand-in for the Sunmi printer service binder: bindService hands over a printer that writes
 * to the device log (pos.stubs.DeviceLog) under "sunmi printer". Text, images, feed, cut and
 * drawer kicks are kept while a buffered job is open and logged as one entry when it is
 * committed; outside a job each call is logged at once. Alignment and font size are not shown.
 */
public class InnerPrinterManager {
    private static final InnerPrinterManager instance = new InnerPrinterManager();

    public static InnerPrinterManager getInstance() {
        return instance;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) {
        // onConnected runs at once, on the caller's thread, before bindService returns; the real
        // binder connects to the printer service asynchronously and calls onConnected later.
        callback.onConnected(new LogPrinter());
        return true;
    }

    private static class LogPrinter implements SunmiPrinterService {
        private final ByteArrayOutputStream job = new ByteArrayOutputStream();
        private boolean buffering;

        private synchronized void add(String text) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            if (buffering) {
                job.write(bytes, 0, bytes.length);
            } else {
                DeviceLog.append("sunmi printer", bytes);
            }
        }

        private static void done(InnerResultCallback callback) {
            if (callback != null) {
                try {
                    // Always reports success here, while the real printer service can report false
                    // when a call fails.
                    callback.onRunResult(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public synchronized void printerInit(InnerResultCallback callback) {
            done(callback);
        }

        @Override
        public synchronized void enterPrinterBuffer(boolean clean) {
            if (clean) {
                job.reset();
            }
            buffering = true;
        }

        @Override
        public void exitPrinterBufferWithCallback(boolean commit, InnerResultCallback callback) {
            synchronized (this) {
                buffering = false;
                if (commit && job.size() > 0) {
                    DeviceLog.append("sunmi printer", job.toByteArray());
                }
                job.reset();
            }
            if (callback != null) {
                try {
                    callback.onPrintResult(0, commit ? "printed" : "cancelled");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void setAlignment(int alignment, InnerResultCallback callback) {
            done(callback);
        }

        @Override
        public void printTextWithFont(String text, String typeface, float fontSize, InnerResultCallback callback) {
            add(text);
            done(callback);
        }

        @Override
        public void sendRAWData(byte[] data, InnerResultCallback callback) {
            add(EscPosText.decode(data, "UTF-8"));
            done(callback);
        }

        @Override
        public void printBitmap(Bitmap bitmap, InnerResultCallback callback) {
            if (bitmap != null) {
                add("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]\n");
            }
            done(callback);
        }

        @Override
        public void lineWrap(int n, InnerResultCallback callback) {
            add("[feed " + n + "]\n");
            done(callback);
        }

        @Override
        public void cutPaper(InnerResultCallback callback) {
            add("[cut]\n");
            done(callback);
        }

        @Override
        public void openDrawer(InnerResultCallback callback) {
            add("[drawer open]\n");
            done(callback);
        }
    }
}
