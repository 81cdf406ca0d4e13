/*
 * Shared helpers for receipt and kitchen-ticket printing: preparing bitmaps for a printer's paper
 * width, and checking which printer model and print style are configured. The image helpers build
 * a new bitmap on a white background or rescale one, and mmToPx converts paper millimetres to dots
 * for them. The receipt, auto-print and model checks read the external printer held by the
 * ProfileData singleton, while the KOT checks and getPaperSize read the adapter passed in.
 * KOTPrinterTextUtilities calls getKOTStylePrintEnable to choose between its markup styles.
 */
package com.norvenex.printers.dantsu_printer.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.util.ProfileData;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PrinterCommonMethods {

    private static final String TAG = "PrinterCommonMethods";

    //Preparing Logo Image
    public static Bitmap getLogo(String imagePath) {
        // Returns null for a null or empty path, a missing file, or a file BitmapFactory cannot
        // decode, so callers must handle a missing logo.
        if (imagePath != null && !imagePath.equals("")) {
            File f = new File(imagePath);
            if (f.exists()) {
                Bitmap logo = BitmapFactory.decodeFile(imagePath);
                if (logo != null) {
                    return logo;
                }
            }
        }
        return null;
    }

    /**
     * The canvas is paperWidth wide and bitHeight tall, so any image rows below bitHeight are cut
     * off. Example: paper 384 and image 300 gives basePointX (384 - 300) / 2 = 42, leaving 42
     * white pixels each side.
     */
    public static Bitmap centerPrintPicture(Bitmap bmp, int bmpWidth, int bitHeight, int paperWidth) {
        int bgWidth = paperWidth;
        int bgHeight = bitHeight;
        Bitmap bg = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(bg);
        int basePointX = (bgWidth - bmpWidth) / 2;
        // An image wider than the paper is placed at the left edge, and its right part falls
        // outside the canvas.
        if (basePointX < 0) {
            basePointX = 0;
        }
        int basePointY = 0;
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        // RGB_565 has no alpha, so the area is painted white first; without this the margins
        // around the image would not be white.
        cv.drawRect(0, 0, bgWidth, bgHeight, p);
        cv.drawBitmap(bmp, basePointX, basePointY, null);
        return bg;
    }

    /**
     * The image stays at x 0 and only 32 white pixels are added on the right.
     */
    public static Bitmap padPictureRight(Bitmap bmp) {
        int bgWidth = bmp.getWidth() + 32;
        int bgHeight = bmp.getHeight();
        Bitmap bg = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(bg);
        int basePointX = 0;
        int basePointY = 0;
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        cv.drawRect(0, 0, bgWidth, bgHeight, p);
        cv.drawBitmap(bmp, basePointX, basePointY, null);
        System.out.println("_centerPrintPicture_ " + bg.getWidth());
        return bg;
    }

    public static int mmToPx(float mm, int dpi) {
        // Example: 58 mm at 203 dpi gives 58 * 203 / 25.4 = 463.54, rounded to 464 dots.
        return Math.round(((float)mm * (float)dpi) / 25.4f);
    }

    /**
     * The longer side becomes newSize and the other keeps the aspect ratio. Example: 800x400 with
     * newSize 200 gives ratio 2 and a 200x100 result; a square image takes the else branch and
     * becomes newSize by newSize.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float ratio = (float)width / (float)height;

        int newWidth, newHeight;
        if (ratio > 1.0) {
            newWidth = newSize;
            newHeight = (int)(newSize / ratio);
        } else {
            newHeight = newSize;
            newWidth = (int)(newSize * ratio);
        }

        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    /**
     * Shrinks the bitmap to fit within 1080x1920 while keeping its aspect ratio, then round-trips
     * it through JPEG at quality 85; images already inside those bounds keep their size.
     */
    public static Bitmap getCompressedBitmap(Bitmap bm) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.outHeight = bm.getHeight();
        options.outWidth = bm.getWidth();
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        float imgRatio = (float)actualWidth / (float)actualHeight;
        float maxHeight = 1920.0f;
        float maxWidth = 1080.0f;
        float maxRatio = maxWidth / maxHeight;
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // A taller-than-target shape is bound by height. Example: 1000x4000 has ratio 0.25
            // below 0.5625, so the scale is 1920 / 4000 = 0.48, giving 480x1920.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / (float) actualHeight;
                actualWidth = (int) (imgRatio * (float) actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / (float) actualWidth;
                actualHeight = (int) (imgRatio * (float) actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // outWidth and outHeight still hold the source size set above, so these are the shrink
        // factors from source to target.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;
        Matrix scaleMatrix = new Matrix();
        // Scaling about the centre while drawing the source centred on that same point makes the
        // scaled image span exactly from 0 to actualWidth and from 0 to actualHeight.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bm, middleX - bm.getWidth() / 2, middleY - bm.getHeight() / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            Matrix m = new Matrix();
            // This copies the result through an identity matrix with filtering; if the copy
            // throws, the drawn bitmap is kept.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                    m, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The returned bitmap is decoded from the JPEG bytes, so it carries JPEG compression loss
        // and no transparency.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        byte[] byteArray = out.toByteArray();
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    /**
     * Picks a power-free downsampling factor: a rounded size ratio, raised until the sampled pixel
     * count is at most twice the requested area. Example: a 1000x4000 source with request 480x1920
     * rounds both ratios to 2, and 4,000,000 / 4 = 1,000,000 stays under the cap of 1,843,200, so
     * 2 is returned.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
            int widthSampleSize = Math.round((float) width / (float) reqWidth);
            // keep the smaller of the two ratios
            if (inSampleSize > widthSampleSize) {
                inSampleSize = widthSampleSize;
            }
        }
        float totalPixels = width * height;
        float totalReqPixelsCap = reqWidth * reqHeight * 2;
        // If rounding gives 0, the float division yields infinity and the loop raises the factor
        // to at least 1.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * True only for the "OTHER MODEL" printer set to graphic output, judged on the adapter passed
     * in rather than the profile printer.
     */
    public static boolean getDantsuPaxGLKOTPrinterAvailable(ExternalPrinterAdapter externalPrinterAdapter) {
        if (externalPrinterAdapter != null && externalPrinterAdapter.printerModel != null && externalPrinterAdapter.printerModel.equals("OTHER MODEL") && externalPrinterAdapter.textOrGraphic == PrinterConstant.PRINTER_GRAPHIC) {
            return true;
        }
        return false;
    }

    public static boolean getDantsuPaxGLReceiptPrinterAvailable() {
        // Same test as the KOT check, applied to the printer stored in ProfileData.
        if (ProfileData.getInstance().getExternalPrinter() != null && ProfileData.getInstance().getExternalPrinter().printerModel != null && ProfileData.getInstance().getExternalPrinter().printerModel.equals("OTHER MODEL") && ProfileData.getInstance().getExternalPrinter().textOrGraphic == PrinterConstant.PRINTER_GRAPHIC) {
            return true;
        }
        return false;
    }

    public static boolean getDantsuTextReceiptPrinterAvailable() {
        // Differs from the graphic check only in requiring text output.
        return ProfileData.getInstance().getExternalPrinter() != null
                && ProfileData.getInstance().getExternalPrinter().printerModel != null
                && ProfileData.getInstance().getExternalPrinter().printerModel.equals("OTHER MODEL")
                && ProfileData.getInstance().getExternalPrinter().textOrGraphic == PrinterConstant.PRINTER_TEXT;
    }

    public static boolean getDantsuPrinterAvailable() {
        // Matches the model string exactly, so any other spelling or case counts as unavailable.
        return ProfileData.getInstance().getExternalPrinter() != null
                && ProfileData.getInstance().getExternalPrinter().printerModel != null
                && ProfileData.getInstance().getExternalPrinter().printerModel.equals("OTHER MODEL");
    }

    public static boolean getSunmiPrinterAvailable() {
        return ProfileData.getInstance().getExternalPrinter() != null
                && ProfileData.getInstance().getExternalPrinter().printerModel != null
                && ProfileData.getInstance().getExternalPrinter().printerModel.equals("SUNMI");
    }

    public static boolean getEpsonPrinterAvailable() {
        return ProfileData.getInstance().getExternalPrinter() != null
                && ProfileData.getInstance().getExternalPrinter().printerModel != null
                && ProfileData.getInstance().getExternalPrinter().printerModel.equals("EPSON - TM-U220");
    }

    public static int getPaperSize(ExternalPrinterAdapter externalPrinterAdapter) {
        // A null adapter falls back to paper size 1.
        return externalPrinterAdapter != null ? externalPrinterAdapter.paperSize : 1;
    }

    private static boolean receiptStylePrint() {
        // Styled receipts need the profile printer's styled-header flag to equal
        // receiptPrintStyleText and the model to be one of the three recognised ones.
        return ProfileData.getInstance().getExternalPrinter() != null
                && ProfileData.getInstance().getExternalPrinter().getIsStyledHeaderReceiptEnable() == PrinterConstant.receiptPrintStyleText
                && (getSunmiPrinterAvailable() || getDantsuPrinterAvailable() || getEpsonPrinterAvailable());
    }

    public static boolean isReceiptStylePrintEnable() {
        return receiptStylePrint();
    }

    public static boolean isReceiptPlainTextPrintEnable() {
        // Exact negation of the styled check, so with no external printer configured the
        // plain-text path is chosen.
        return !receiptStylePrint();
    }

    /**
     * printerModel is null-checked here, as in the other model checks.
     */
    public static boolean getKOTStylePrintEnable(ExternalPrinterAdapter externalPrinterAdapter) {
        // Any other model, or a missing adapter, makes KOTPrinterTextUtilities emit plain lines.
        if (externalPrinterAdapter != null
                && externalPrinterAdapter.isStyledKOTEnable == PrinterConstant.kotPrintStyleText
                && externalPrinterAdapter.printerModel != null
                && (externalPrinterAdapter.printerModel.equals("OTHER MODEL")
                || externalPrinterAdapter.printerModel.equals("SUNMI")
                || externalPrinterAdapter.printerModel.equals("EPSON - TM-U220"))) {
            return true;
        }
        return false;
    }

    public static boolean autoPrintEnable() {
        // Auto print needs a printer with a model set and an autoPrint value of exactly 1; any
        // other value disables it.
        if (ProfileData.getInstance().getExternalPrinter() != null && ProfileData.getInstance().getExternalPrinter().printerModel != null && ProfileData.getInstance().getExternalPrinter().autoPrint == 1) {
            return true;
        }
        return false;
    }

    public static boolean isReceiptPrinterAvailable() {
        // False only when the device type is exactly "NA" and no external printer is configured; a
        // null device type counts as available.
        return ProfileData.getInstance().getDeviceType() == null
                || !ProfileData.getInstance().getDeviceType().equals("NA")
                || ProfileData.getInstance().getExternalPrinter() != null;
    }
}
