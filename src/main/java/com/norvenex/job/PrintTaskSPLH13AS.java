/*
 * Prints a receipt on a printer reached through com.minipos.device.Printer, writing raw ESC/POS
 * bytes to its output stream. doInBackground opens the printer and, if it reports ready, writes an
 * optional centred header image, the body, an optional QR bitmap and an optional footer. It then
 * feeds and cuts, and closes the printer in a finally block. A non-English profile language turns
 * the first body and footer string into bitmaps, while English or empty sends text bytes. The
 * progress dialog is shown and dismissed only while the hosting activity is not finishing.
 */
package com.norvenex.job;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.minipos.device.Printer;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class PrintTaskSPLH13AS extends AsyncTask<String, String, Boolean> {

    /**
     * ESC/POS commands: LF; ESC @ resets the printer's formatting; ESC a n aligns the text, with n
     * = 0 for left, 1 for centre and 2 for right.
     */
    private static final byte[] CMD_LINE_FEED = new byte[]{0x0a};
    private static final byte[] CMD_INIT = new byte[]{0x1b, 0x40};
    private static final byte[] CMD_ALIGN_CENTER = new byte[]{0x1b, 0x61, 0x01};
    private static final byte[] CMD_ALIGN_LEFT = new byte[]{0x1b, 0x61, 0x00};
    private static final byte[] CMD_ALIGN_RIGHT = new byte[]{0x1b, 0x61, 0x02};
    /**
     * 10 and 0x0a are the same line-feed byte, so this feeds four lines and then sends GS V 1 (29
     * is GS) to cut the paper.
     */
    private static final byte[] CMD_FEED_AND_CUT = {10, 0x0a, 0x0a, 0x0a, 29, 'V', 1};

    ArrayList<String> arr;
    String path;
    Context context;
    Activity activity;
    ProgressDialog pDialog;
    Bitmap qrCode;
    ArrayList<String> footernote;

    private DataBase database;
    private String language = "";

    /**
     * con is cast to Activity here, so a non-Activity context throws ClassCastException at
     * construction. A failed language lookup leaves "", and a null lookup leaves null; both take
     * the text path.
     */
    public PrintTaskSPLH13AS(ArrayList<String> body, String img_path, Context con, Bitmap image,
                             ArrayList<String> footernote) {
        arr = body;
        path = img_path;
        context = con;
        activity = (Activity) con;
        this.qrCode = image;
        this.footernote = footernote;

            database = new DataBase(context);
            try {
                language = database.getUserDetails().get("PROFILE_LANGUAGE");
            } catch (Exception e) {
            }
    }

    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Printing, Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        try {
            // Showing a dialog over a finishing activity can throw, so the dialog is skipped then;
            // the print itself still runs.
            if (activity != null && !activity.isFinishing()) {
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // Requests a garbage collection before the bitmaps for the header and text are allocated.
        System.gc();
        boolean printed = false;
        Printer printer = null;
        try {
            printer = Printer.newInstance();
            // If ready() is false, nothing is written and printed stays false, but the finally
            // block still closes the printer.
            if (printer.ready()) {
                // header
                if (!path.equals("")) {
                    // CMD_INIT clears any earlier mode before the header is centred.
                    printer.getOutputStream().write(CMD_INIT);
                    printer.getOutputStream().write(CMD_ALIGN_CENTER);
                    try {
                        // A missing file is only logged, so the job continues without a header; a
                        // file that cannot be decoded gives null and is skipped.
                        Bitmap img = BitmapFactory.decodeStream(new FileInputStream(new File(path)));
                        if (img != null) {
                            printer.getOutputStream().write(Utility.genBitmapCode(img, false, false));
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // body

                printer.getOutputStream().write(CMD_ALIGN_LEFT);

                if (language != null && !language.equals("English") && !language.equals("")) {
                    // Only the first body string is drawn, at the Utility.LARGE size.
                    List<Bitmap> billBitmap = Utility.drawTextToBitmap(arr.get(0), context, Utility.LARGE);
                    for (Bitmap lBitmap : billBitmap) {
                        String root = Environment.getExternalStorageDirectory().toString();
                        File myDir = new File(root, "bill" + 1 + ".png");
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(myDir);
                            System.out.println("sasaSAS 1");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            System.out.println("sasaSAS 2 " + e);
                        }
                        // The PNG copy is written only when the file opened. The bitmap is printed
                        // from memory either way, so a storage failure does not stop the print.
                        if (fos != null) {
                            lBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        }
                        printer.getOutputStream().write(Utility.genBitmapCode(lBitmap, false, false));
                    }
                } else {
                    for (int i = 0; i < arr.size(); i++) {
                        // Body lines are encoded as GB2312 and written one after another.
                        printer.getOutputStream().write((arr.get(i)).getBytes("GB2312"));
                    }
                }
                // footer
                if (qrCode != null) {
                        // CMD_INIT here also resets the left alignment set for the body before the
                        // QR is centred.
                        printer.getOutputStream().write(CMD_INIT);
                        printer.getOutputStream().write(CMD_ALIGN_CENTER);

                            Bitmap bit = qrCode;

                            try {
                                printer.getOutputStream().write(Utility.getBytesFromBitmap(bit));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                }
                if (footernote != null) {

                    if (language != null && !language.equals("English") && !language.equals("")) {
                        // Non-English footers switch back to left alignment after the centred QR;
                        // the text branch below keeps whatever alignment is in effect.
                        printer.getOutputStream().write(CMD_ALIGN_LEFT);

                        List<Bitmap> footerBitmaps = Utility.drawTextToBitmap(footernote.get(0), context, Utility.LARGE);
                        for (Bitmap lBitmap : footerBitmaps) {
                            String root = Environment.getExternalStorageDirectory().toString();
                            File myDir = new File(root, "bill" + 1 + ".png");
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(myDir);
                                System.out.println("sasaSAS 1");
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                System.out.println("sasaSAS 2 " + e);
                            }
                            if (fos != null) {
                                lBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            }
                            printer.getOutputStream().write(Utility.genBitmapCode(lBitmap, false, false));
                        }
                    } else {
                        for (int i = 0; i < footernote.size(); i++) {
                            // Footer text uses the platform default charset, while the body uses
                            // GB2312.
                            printer.getOutputStream().write((footernote.get(i)).getBytes());
                        }
                    }
                }
                // Written only when every earlier write succeeded, so a failed job gets no cut.
                printer.getOutputStream().write(CMD_FEED_AND_CUT);
                printed = true;
            }
        } catch (Throwable e) {
            // The catch takes Throwable, which also covers errors such as OutOfMemoryError from
            // bitmap work, so the result becomes false instead of the task failing.
            e.printStackTrace();
        } finally {
            if (printer != null) {
                printer.close();
            }
        }
        return printed;
    }

    @Override
    protected void onPostExecute(Boolean printed) {
        try {
            // cancel is skipped when the activity is finishing; printFinish is still called, so
            // the subclass always hears the result.
            if (activity != null && !activity.isFinishing()) {
                pDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        printFinish(printed);
        super.onPostExecute(printed);
    }

    public abstract void printFinish(Boolean printed);
}
