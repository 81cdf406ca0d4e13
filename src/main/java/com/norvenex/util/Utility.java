/*
 * Gathers static helpers that need no instance; the only shared state is a handful of static
 * fields. Money and quantity helpers look up the shop's locale and separators in the ProfileData
 * singleton on every call, so they follow its current settings. ICON_DIR and MY_IMG_DIR begin as
 * folders under the storage root and are replaced by the app's own folders when Create_ICON_DIR or
 * Create_MY_IMAGES_DIR runs, so readers see the latest value. Receipt text the printer's font
 * can't show goes through drawTextToBitmap, and each bitmap through genBitmapCode, to become
 * raster bytes.
 */
package com.norvenex.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.dialog.DraneTiaProgressDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;


/**
 * Static helpers shared by the screens, printers and jobs: money and quantity text at the shop's
 * decimal places and number format (ProfileData), rounding, parsing of typed numbers, the date
 * patterns of TimeUtility, app folders, bitmaps for printing and small view helpers.
 */
public class Utility {

    /** Paper size code of 3 inch (80 mm) paper; 1 is 2 inch (58 mm). */
    public static final int LARGE = 2;
    public static final int TABLE_NOT_USE = 0;

    /** Stock adjustment type ids. */
    public static final String stockAdd = "1";
    public static final String stockReduce = "2";
    public static final String stockOverride = "3";

    /**
     * Default under the storage root; Create_ICON_DIR overwrites it with the app's own icons
     * folder.
     */
    public static String ICON_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NorveNex/icons";
    /**
     * Default under the storage root until Create_MY_IMAGES_DIR overwrites it;
     * Create_MY_IMAGES_DIR2 uses whatever value it holds at that moment.
     */
    public static String MY_IMG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NorveNex/my_images";
    /** Last picked content uri and the file copyFile last wrote. */
    public static Uri uri;
    /**
     * Set only when copyFile completes, so after a failed copy it still names the file from the
     * previous call.
     */
    public static File Paste_Target_Location;

    // ---------------------------------------------------------------- numbers

    /** The value with the given decimal places in the shop's number format, e.g. "1,234.50". */
    public static String getDecimalPlaceString(int decimalPlaces, double value) {
        // The locale is fetched from ProfileData on each call rather than cached, so a change of
        // the shop's format applies to the next call.
        return getDecimalPlaceString(ProfileData.getInstance().getLangFormat(), decimalPlaces, value);
    }

    /** As above in the given locale; a null locale formats without localization. */
    public static String getDecimalPlaceString(Locale locale, int decimalPlaces, double value) {
        // The pattern is built per call, e.g. "%,.2f" for 2 places; negative places are clamped to
        // 0, as a negative precision is no valid format. In Locale.GERMANY, 1234.5 at 2 places
        // prints "1.234,50".
        return String.format(locale, "%,." + Math.max(decimalPlaces, 0) + "f", value);
    }

    /** As above for a number held as text. */
    public static String getDecimalPlaceString(int decimalPlaces, String value) {
        // The text is read by getNumuricString first, so text that is no number prints as zero,
        // e.g. "0.00" at 2 places.
        return getDecimalPlaceString(decimalPlaces, getNumuricString(value));
    }

    /** Rounds half up, e.g. 1.2345 at 3 places gives 1.235. */
    public static double round(double value, int places) {
        // NaN and infinities are passed through because BigDecimal.valueOf throws on them.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // BigDecimal.valueOf works from the double's shortest decimal text, so 1.005 at 2 places
        // is read as 1.005 and gives 1.01. Negative places are clamped to 0.
        return BigDecimal.valueOf(value).setScale(Math.max(places, 0), RoundingMode.HALF_UP).doubleValue();
    }

    /** Reads a number written in the locale's format ("1.234,5" in German); 0 when none. */
    public static Double convertLocaleDouble(String text, Locale locale) {
        if (text == null) {
            return 0.0;
        }
        String s = text.trim();
        try {
            // NumberFormat.parse reads the longest leading number and stops at the first character
            // it can't use, so "12 kg" gives 12; only text with no leading number throws and
            // reaches the fallback. A null locale reads as English.
            Number number = NumberFormat.getInstance(locale == null ? Locale.ENGLISH : locale).parse(s);
            return number == null ? 0.0 : number.doubleValue();
        } catch (Exception e) {
            // The fallback uses the shop's separators from ProfileData, not the locale passed in.
            return getNumuricString(s);
        }
    }

    /** Reads a number in the shop's format, rounded to the given decimal places. */
    public static Double convertLocaleDouble(String text, int decimalPlaces) {
        // In an English format, "1,234.567" at 2 places reads as 1234.567 and rounds half up to
        // 1234.57.
        return round(convertLocaleDouble(text, ProfileData.getInstance().getLangFormat()), decimalPlaces);
    }

    /**
     * Reads a typed quantity or amount: a plain number as it is, else with the shop's thousand
     * separator dropped and its decimal separator taken as the point; 0 when it is no number.
     */
    public static double getNumuricString(String text) {
        if (text == null) {
            return 0;
        }
        String s = text.trim();
        try {
            // Plain text is tried first, so "1234.5" keeps its point even in a shop whose decimal
            // separator is ','.
            return Double.parseDouble(s);
        } catch (NumberFormatException ignored) {
        }
        ProfileData profile = ProfileData.getInstance();
        // The order matters: in a shop with '.' for thousands and ',' for decimals, "1.234,5"
        // becomes "1234,5" and then "1234.5"; mapping ',' first would give "1.234.5" and then
        // "12345". The regex then drops currency signs, spaces and any other character.
        s = s.replace(profile.getThousandSeparator(), "").replace(profile.getDecimalSeparator(), ".")
                .replaceAll("[^0-9.\\-]", "");
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            // Text such as "abc" (emptied by the regex) or "1.2.3" still fails here and reads as
            // 0.
            return 0;
        }
    }

    public static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        ParsePosition pos = new ParsePosition(0);
        // Parses in the device's default locale and counts the text numeric only when every
        // character was used: "12a" stops at index 2 and is false, while "1,234" is true under an
        // English default.
        NumberFormat.getInstance().parse(str, pos);
        return str.length() == pos.getIndex();
    }

    /** Digits only, e.g. a phone number. */
    public static boolean isNumber(String str) {
        // At least one digit is needed, so "" is false; signs and points fail too, so "-5" and
        // "2.5" are false.
        return str != null && str.matches("\\d+");
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static double convertToDouble(String text) {
        try {
            // A null text throws inside the try and gives 0, as does anything Double.parseDouble
            // rejects.
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int convertToInt(String text) {
        try {
            // The cast truncates toward zero ("3.9" gives 3, "-3.9" gives -3) and clamps values
            // past the int range, so "1e10" gives Integer.MAX_VALUE.
            return (int) Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A quantity without trailing zeros: 2.0 gives "2", 1.2345 gives "1.235". */
    public static String getDecimalPlaceQty(double qty) {
        // DecimalFormat rounds half even by default and English symbols always give a '.' point:
        // 1.0625 gives "1.062", 2.0 gives "2".
        return new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(qty);
    }

    /** A percentage with up to two decimals: 10.0 gives "10", 12.5 gives "12.5". */
    public static String getDecimalPlacePercentage(double value) {
        // Half even as well: 0.125 gives "0.12".
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
    }

    /** "5.0" gives "5", "2.50" gives "2.5"; text that is no number comes back as it is. */
    public static String showWholeNumber(String value) {
        try {
            // BigDecimal reads the text exactly, and toPlainString keeps "100.0" as "100" although
            // stripTrailingZeros alone would write 1E+2. A null value throws inside the try and
            // comes back as null.
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return value;
        }
    }

    public static String getDecimalString(int value) {
        return String.valueOf(value);
    }

    public static String getThousandSeparator() {
        return ProfileData.getInstance().getThousandSeparator();
    }

    public static String getDecimalSeparator() {
        return ProfileData.getInstance().getDecimalSeparator();
    }

    /** Groups a string of digits by three with the separator: "1234567" gives "1,234,567". */
    public static String formatStringWithOnlyThousandSeparator(String digits, String thousandSeparator) {
        StringBuilder sb = new StringBuilder(digits);
        // Inserts from the right so an insertion does not shift the positions still to come:
        // "1234567" becomes "1234,567", then "1,234,567". Stopping at i > 0 keeps "123456" from
        // getting a leading separator.
        for (int i = sb.length() - 3; i > 0; i -= 3) {
            sb.insert(i, thousandSeparator);
        }
        return sb.toString();
    }

    /**
     * Formats typed money as the cashier types, cents first: the digits are read as a whole
     * number of the smallest unit, so "1234" at 2 places gives "12.34".
     */
    public static String formatNumberStringToCurrency(String text, int decimalPlaces, String thousandSeparator, String decimalSeparator) {
        // Every non-digit is dropped, separators and minus sign included, so the result is never
        // negative.
        String digits = text.replaceAll("\\D", "");
        // "1234" at 2 places becomes 12.34; an empty or digit-free text becomes zero at the same
        // scale.
        BigDecimal value = new BigDecimal(digits.isEmpty() ? "0" : digits).movePointLeft(decimalPlaces);
        // With places of 0 or more, movePointLeft already gives exactly decimalPlaces of scale, so
        // nothing is cut here; toPlainString keeps exponent notation out.
        String plain = value.setScale(decimalPlaces, RoundingMode.DOWN).toPlainString();
        String[] parts = plain.split("\\.");
        String result = formatStringWithOnlyThousandSeparator(parts[0], thousandSeparator);
        // "1234567" at 2 places gives parts "12345" and "67", hence "12,345.67"; with 0 places
        // there is no point and only the grouped whole part returns.
        return parts.length > 1 ? result + decimalSeparator + parts[1] : result;
    }

    /** The shop's number format puts non-breaking spaces (French grouping); printers want spaces. */
    public static String removeNonBreakableSpace(String text, Locale locale) {
        // A null text returns "". Both the ordinary (U+00A0) and the narrow (U+202F) non-breaking
        // space become plain spaces.
        return text == null ? "" : text.replace('\u00a0', ' ').replace('\u202f', ' ');
    }

    // ---------------------------------------------------------------- strings and lists

    /** Escapes a value for a JSON string written by hand between quotes; null gives "". */
    public static String encodeString(String value) {
        if (value == null) {
            return "";
        }
        // JSONObject.quote escapes the value and wraps it in double quotes, which are cut off
        // here: a"b becomes a\"b.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    public static boolean validateEmail(String email) {
        // The address is trimmed before matching, so surrounding blanks do not make it fail.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean validateIP(String ip) {
        return ip != null && ip.trim().matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }

    /** True when the text holds only letters, digits, '-' and '_' (its callers read true as clean). */
    public static boolean checkSpecialCharacter(String text) {
        // Null and "" both pass; a space or any other symbol fails.
        return text == null || text.matches("[A-Za-z0-9_\\-]*");
    }

    /**
     * The ids of the first comma list ('a','b' or 1,2) that the second does not hold, comma-joined
     * as written in the first; quotes do not count in the comparison.
     */
    public static String getNotBelongsTo(String allIds, String belongIds) {
        List<String> belong = new ArrayList<>();
        for (String id : commaSeparatedStringToList(belongIds)) {
            belong.add(id.replace("'", ""));
        }
        StringBuilder sb = new StringBuilder();
        for (String id : commaSeparatedStringToList(allIds)) {
            // With allIds "'a','b','c'" and belongIds "b", the quote-stripped ids a and c are kept
            // and written as "'a','c'"; empty ids from ",," are skipped.
            if (!id.isEmpty() && !belong.contains(id.replace("'", ""))) {
                sb.append(sb.length() == 0 ? "" : ",").append(id);
            }
        }
        return sb.toString();
    }

    public static List<String> commaSeparatedStringToList(String text) {
        List<String> list = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) {
            return list;
        }
        // String.split drops trailing empty items but keeps inner ones: "a,,b," gives ["a", "",
        // "b"].
        for (String s : text.split(",")) {
            list.add(s.trim());
        }
        return list;
    }

    public static String intArraytoCommaString(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) {
            // Checking the builder's length works because every int writes at least one character;
            // an empty array gives "".
            sb.append(sb.length() == 0 ? "" : ",").append(v);
        }
        return sb.toString();
    }

    public static List<String> convertJsonArrayToList(String jsonArray) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            // When the text is no JSON array the list comes back empty; a failure later returns
            // the items read so far.
            Log.e("Utility", "convertJsonArrayToList " + e);
        }
        return list;
    }

    /** Keeps the first of each equal item, in order. */
    public static void removeDuplicateItemFromArrayList(List<String> list) {
        // LinkedHashSet keeps the first occurrence in its place: ["b","a","b"] becomes ["b","a"].
        // The list is changed in place, so it must be modifiable.
        List<String> unique = new ArrayList<>(new LinkedHashSet<>(list));
        list.clear();
        list.addAll(unique);
    }

    public static List<List<String>> breakStringList(List<String> list, int size) {
        List<List<String>> parts = new ArrayList<>();
        // size must be at least 1, as the index advances by it; 5 items at size 2 give pieces of
        // 2, 2 and 1, each a copy that no longer depends on the source list.
        for (int i = 0; i < list.size(); i += size) {
            parts.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + size))));
        }
        return parts;
    }

    public static String twelveDigitRandomAlphanumeric() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- dates

    /** Re-writes a date from one pattern to another; text that does not parse comes back as it is. */
    public static String formatDate(String fromFormat, String toFormat, String date) {
        try {
            // SimpleDateFormat is lenient by default and parse reads only a leading match, so
            // extra trailing text is ignored and out-of-range fields roll over. Locale.ENGLISH
            // keeps month names and AM/PM in English whatever the device language.
            Date d = new SimpleDateFormat(fromFormat, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(toFormat, Locale.ENGLISH).format(d);
        } catch (Exception e) {
            // Text that does not parse, or a null date, is handed back unchanged.
            return date;
        }
    }

    public static String formatDateWithDateType(String format, Date date) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss" now. */
    public static String getCurrentDateTime() {
        return TimeUtility.getCurrentDateTime();
    }

    public static String getDateTime() {
        return TimeUtility.getCurrentDateTime();
    }

    /** "yyyy-MM-dd" today. */
    public static String getDate() {
        return TimeUtility.getDateTime();
    }

    /** "2024-5-1" or "2024-05-01 10:00:00" gives "2024-05-01". */
    public static String convertDateToStandedType(String date) {
        // Relies on the leading-match parse: "yyyy-M-d" accepts one- or two-digit fields and
        // ignores a trailing time.
        return formatDate("yyyy-M-d", TimeUtility.STANDARD_DATE_FORMAT_STRING, date);
    }

    /** "9:5:0" gives "09:05:00"; hours past a day wrap (the day is counted apart). */
    public static String convertTimeToStandedType(String time) {
        String[] p = time.trim().split(":");
        // Only the hour wraps: "25:30" gives "01:30:00". Minutes and seconds are kept as given,
        // and a part that is no number throws NumberFormatException.
        int h = Integer.parseInt(p[0]) % 24;
        int m = p.length > 1 ? Integer.parseInt(p[1]) : 0;
        int s = p.length > 2 ? Integer.parseInt(p[2]) : 0;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, s);
    }

    public static String convertDateTimeToDate(String dateTime) {
        return formatDate(TimeUtility.STANDARD_DATE_TIME_FORMAT_STRING, TimeUtility.STANDARD_DATE_FORMAT_STRING, dateTime);
    }

    /** "2024-05-01 14:30:00" gives "02:30 PM". */
    public static String convertDateTimeToTime(String dateTime) {
        // "hh" with "a" gives a 12-hour clock and an English AM/PM marker.
        return formatDate(TimeUtility.STANDARD_DATE_TIME_FORMAT_STRING, "hh:mm a", dateTime);
    }

    /** "2:30 PM" gives "14:30". */
    public static String convert_AM_PM_TimeTo_24(String time) {
        // If the time does not parse, it comes back trimmed and upper-cased rather than as given.
        return formatDate("hh:mm a", "HH:mm", time.trim().toUpperCase(Locale.ENGLISH));
    }

    public static String getHourByTime(String time) {
        // The text is split on ':', so "09:05" gives "09".
        return time.split(":")[0];
    }

    public static String getMinutesByTime(String time) {
        // The text must hold a ':'; without one the index 1 lookup throws.
        return time.split(":")[1];
    }

    public static String getHourByDateTime(String dateTime) {
        // Gives a two-digit hour ("09"); when the text does not parse the whole input comes back,
        // and the parseInt calls in getDuration then throw.
        return formatDate(TimeUtility.STANDARD_DATE_TIME_FORMAT_STRING, "HH", dateTime);
    }

    public static String getMinutesByDateTime(String dateTime) {
        return formatDate(TimeUtility.STANDARD_DATE_TIME_FORMAT_STRING, "mm", dateTime);
    }

    /** The date ("yyyy-MM-dd") so many days after the given one. */
    public static String calculateEndDate(int days, String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(TimeUtility.STANDARD_DATE_FORMAT_STRING, Locale.ENGLISH);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(date));
            // Calendar carries over months and years: "2024-01-30" plus 2 days gives "2024-02-01";
            // a negative count goes back.
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * The minutes of the given hour that a booking from start to end covers, as "startMin,endMin":
     * 0 when it began before the hour, 59 when it runs past it.
     */
    public static String getDuration(String hour, String startDateTime, String endDateTime) {
        int h = Integer.parseInt(hour.trim());
        // Only the hours are compared, not the dates. For hour "10", a start of "2024-05-01
        // 10:15:00" and an end of "2024-05-01 11:30:00" give "15,59".
        int startMin = Integer.parseInt(getHourByDateTime(startDateTime)) == h ? Integer.parseInt(getMinutesByDateTime(startDateTime)) : 0;
        int endMin = Integer.parseInt(getHourByDateTime(endDateTime)) == h ? Integer.parseInt(getMinutesByDateTime(endDateTime)) : 59;
        return startMin + "," + endMin;
    }

    /** Whole days from the first "yyyy-MM-dd" date to the second; 0 when either does not parse. */
    public static int get_count_of_days(String fromDate, String toDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(TimeUtility.STANDARD_DATE_FORMAT_STRING, Locale.ENGLISH);
            // Parsing both dates in UTC makes every day exactly 24 hours long; in a zone with a
            // daylight-saving change, a 23-hour day would make the division below drop a day.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            long diff = sdf.parse(toDate).getTime() - sdf.parse(fromDate).getTime();
            // Integer division truncates: "2024-05-01" to "2024-05-04" gives 3, and the reverse
            // gives -3.
            return (int) (diff / (24L * 60 * 60 * 1000));
        } catch (Exception e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- device and app

    public static String getVersion(Context context) {
        try {
            // Any lookup failure returns "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Screen diagonal in inches. */
    public static double getDisplaSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        double x = dm.widthPixels / (double) dm.xdpi;
        double y = dm.heightPixels / (double) dm.ydpi;
        // Uses the physical dots per inch on each axis: 1920×1200 px at 240 dpi gives 8 and 5
        // inches, so about 9.43.
        return Math.sqrt(x * x + y * y);
    }

    public static double getScreenSize(Activity activity) {
        return getDisplaSize(activity);
    }

    public static double getScreenWidthDp(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // 1080 px at density 2.625 gives about 411.4 dp.
        return dm.widthPixels / dm.density;
    }

    public static int getScreenWidthPx(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to whole pixels, unlike convertDpToPixel.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** How many columns of the given width (dp) fit across the screen, at least one. */
    public static int calculateSpanCount(Context context, int columnWidthDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 1080 px at density 2.625 is about 411.4 dp, so a 120 dp column gives 3.43, truncated to
        // 3.
        return Math.max(1, (int) (dm.widthPixels / dm.density / columnWidthDp));
    }

    /**
     * True where the screen shows one page at a time (portrait or a screen under 7.5 inches):
     * there the list pages get a back arrow instead of staying beside the content.
     */
    public static boolean showBackArrow(Activity activity, Context context) {
        Context c = context != null ? context : activity;
        // Portrait returns true before the screen is measured; in landscape only a screen of 7.5
        // inches or more returns false. A given context is preferred over the activity for the
        // orientation.
        return c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                || (activity != null && getDisplaySizeSafe(activity) < 7.5);
    }

    private static double getDisplaySizeSafe(Activity activity) {
        try {
            return getDisplaSize(activity);
        } catch (Exception e) {
            // A failed measurement counts as a large screen, so landscape then gives false.
            return 10;
        }
    }

    public static boolean isOnline(Context context) {
        return NetworkUtility.isDeviceOnline(context);
    }

    /** Reports network changes to the callback. */
    public static void isNetworkAvailable(Context context, ConnectivityManager.NetworkCallback callback) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Nothing here unregisters the callback; it stays registered until the caller removes it
        // with unregisterNetworkCallback.
        cm.registerDefaultNetworkCallback(callback);
    }

    /** True when storage may be written; else asks for it. */
    public static boolean checkFilePemision(Activity activity) {
        return checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkPhonePemision(Activity activity) {
        return checkPermission(activity, Manifest.permission.READ_PHONE_STATE);
    }

    private static boolean checkPermission(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Stops at the first permission missing and requests the whole list under request
                // code 1; false means the user's answer arrives later in the activity's
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return false;
            }
        }
        return true;
    }

    /** Puts the messaging token the service saved (onNewToken) into the new database. */
    public static void addFirebaseToken(Context context, DataBase database) {
        String token = context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).getString("fcm_token", "");
        // The empty default means nothing is added while no token has been saved.
        if (!token.isEmpty()) {
            database.addFireBaseToken(token);
        }
    }

    public static int getStringResourceByName(String name, Context context) {
        // Returns 0 when no string resource of that name exists.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    // ---------------------------------------------------------------- folders and files

    private static File appDir(Context context, String name) {
        // The external app folder is used when available, otherwise the internal files folder; the
        // folder is created on first use.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Product icons and images. */
    public static File Create_ICON_DIR(Context context) {
        File dir = appDir(context, "icons");
        // Replaces the storage-root default, so later readers of ICON_DIR use this folder.
        ICON_DIR = dir.getAbsolutePath();
        return dir;
    }

    public static File Create_CUSTOMER_ICON_DIR(Context context) {
        return appDir(context, "customer_icons");
    }

    /** Logo, header and customer display images. */
    public static File CreateAppImageDIR(Context context) {
        return appDir(context, "app_images");
    }

    public static File Create_LOG_DIR(Context context) {
        return appDir(context, "logs");
    }

    public static File Create_MY_IMAGES_DIR(Context context) {
        File dir = appDir(context, "my_images");
        MY_IMG_DIR = dir.getAbsolutePath();
        return dir;
    }

    public static File Create_MY_IMAGES_DIR2() {
        // Uses MY_IMG_DIR as it stands, so it is the storage-root default until
        // Create_MY_IMAGES_DIR has run.
        File dir = new File(MY_IMG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Copies the stream to folder/name; Paste_Target_Location then names the file. */
    public static void copyFile(InputStream in, String folder, String name) {
        File target = new File(folder, name);
        // An existing file of that name is overwritten.
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Set only after the whole stream was copied.
            Paste_Target_Location = target;
        } catch (Exception e) {
            Log.e("Utility", "copyFile " + e);
        } finally {
            try {
                // The input stream is always closed here, even after a failure, so the caller must
                // not read it again.
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Copies the app database to the storage root under the given name; true when it did. */
    public static boolean exportDB(Context context, String fileName) {
        File currentDB = context.getApplicationContext().getDatabasePath("NorveNexDB");
        // Any earlier backup of that name is overwritten; false is returned when the database file
        // does not exist.
        File backupDB = new File(Environment.getExternalStorageDirectory(), fileName);
        if (!currentDB.exists()) {
            return false;
        }
        try (FileInputStream src = new FileInputStream(currentDB); FileOutputStream dst = new FileOutputStream(backupDB)) {
            // Copies the channel from position 0 through the source's size at that moment.
            dst.getChannel().transferFrom(src.getChannel(), 0, src.getChannel().size());
            return true;
        } catch (Exception e) {
            Log.e("Utility", "exportDB " + e);
            return false;
        }
    }

    /** Saves a PNG in the folder; returns its path, or "" when it failed. */
    public static String storeImage(Bitmap bitmap, File folder, String fileName) {
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A file of that name is overwritten; PNG is lossless, so the quality value has no
            // effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("Utility", "storeImage " + e);
            return "";
        }
    }

    /** Saves a signature as <name>.png in the app image folder. */
    public static String storeImage(Bitmap bitmap, String name, Context context) {
        // The name comes without extension, e.g. "sign" is saved as app_images/sign.png.
        return storeImage(bitmap, CreateAppImageDIR(context), name + ".png");
    }

    public static String storeCustomerImage(Bitmap bitmap, File folder, String fileName) {
        return storeImage(bitmap, folder, fileName);
    }

    // ---------------------------------------------------------------- bitmaps

    /** Reads an image scaled down to about 1024 px on its longer side. */
    public static Bitmap decodeFile(File file) {
        return decodeSampled(file, 1024);
    }

    /** As decodeFile, for the full-screen display (about 1920 px). */
    public static Bitmap decodeFileD(File file) {
        return decodeSampled(file, 1920);
    }

    private static Bitmap decodeSampled(File file, int maxSize) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // This first pass reads only the dimensions, without allocating pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        int scale = 1;
        // The sample size doubles while halving once more still leaves either side at or above
        // maxSize: a 4000×3000 photo at 1024 gets scale 2 and decodes at 2000×1500.
        while (o.outWidth / (scale * 2) >= maxSize || o.outHeight / (scale * 2) >= maxSize) {
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        // BitmapFactory returns null when the file can't be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath(), o2);
    }

    /** Scales the bitmap so its longer side is maxSize, keeping its shape. */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float ratio = (float) width / (float) height;
        // 1600×900 at 800 becomes 800×450; a square or portrait image takes the else branch and
        // gets maxSize as its height. Small images are enlarged too, and Math.max keeps each side
        // at least 1 px.
        if (ratio > 1) {
            width = maxSize;
            height = Math.max(1, (int) (width / ratio));
        } else {
            height = maxSize;
            width = Math.max(1, (int) (height * ratio));
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    public static Bitmap convertViewToBitMap(View view) {
        // A view not yet laid out reports 0, so it is drawn into a 1×1 bitmap.
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static byte[] getBytesFromBitmap(Bitmap bitmap) {
        return genBitmapCode(bitmap, false, false);
    }

    /**
     * ESC/POS raster image (GS v 0) of the bitmap: a dot is printed where the pixel is dark;
     * doubleWidth / doubleHeight set the scale modes.
     */
    public static byte[] genBitmapCode(Bitmap bitmap, boolean doubleWidth, boolean doubleHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Eight dots per byte, rounded up: 384 px wide gives 48 bytes, 100 px gives 13 with 4
        // padding bits.
        int bytesPerRow = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The header is GS 'v' '0', then the scale byte, the width in bytes and the height in
        // rows.
        out.write(0x1D);
        out.write(0x76);
        out.write(0x30);
        // Bit 0 doubles the width, bit 1 the height, so both give 3.
        out.write((doubleWidth ? 1 : 0) | (doubleHeight ? 2 : 0));
        out.write(bytesPerRow & 0xFF);
        // Sizes are written low byte first: a height of 1000 becomes 0xE8, 0x03.
        out.write((bytesPerRow >> 8) & 0xFF);
        out.write(height & 0xFF);
        out.write((height >> 8) & 0xFF);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int b = 0; b < bytesPerRow; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    if (x < width) {
                        int p = row[x];
                        // Weighted grey with 30/59/11 percent for red, green and blue, so pure red
                        // (gray 76) prints and pure yellow (gray 225) does not.
                        int gray = (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100;
                        // Pixels of alpha 127 or less stay white; the leftmost pixel of each byte
                        // sets bit 0x80, and padding bits past the width stay 0.
                        if (Color.alpha(p) > 127 && gray < 128) {
                            value |= 0x80 >> bit;
                        }
                    }
                }
                out.write(value);
            }
        }
        return out.toByteArray();
    }

    /**
     * Draws receipt text (for scripts the printer's font lacks) into bitmaps of the paper's dot
     * width, 384 on 2 inch and 576 on 3 inch paper, cut into pieces of at most 1000 px height.
     */
    public static ArrayList<Bitmap> drawTextToBitmap(String text, Context context, int paperSize) {
        int width = paperSize == LARGE ? 576 : 384;
        int maxChars = paperSize == LARGE ? 48 : 32;
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        // Sized so that maxChars monospace glyphs, taken as 0.6 of the text size wide, fill the
        // width: 576/(48×0.6) and 384/(32×0.6) both give 20 px.
        paint.setTextSize(width / (maxChars * 0.6f));
        float lineHeight = paint.getFontSpacing();
        // The -1 limit keeps trailing empty lines, so blank lines at the end still take space.
        String[] lines = text.split("\n", -1);
        // With a line height of 25 px, each bitmap holds 40 lines.
        int linesPerBitmap = Math.max(1, (int) (1000 / lineHeight));
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (int start = 0; start < lines.length; start += linesPerBitmap) {
            int count = Math.min(linesPerBitmap, lines.length - start);
            // A 4 px margin below the last line.
            Bitmap bitmap = Bitmap.createBitmap(width, (int) Math.ceil(lineHeight * count) + 4, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            for (int i = 0; i < count; i++) {
                // Each baseline sits one line height down, minus the descent, so descenders stay
                // inside their own line; lines wider than the bitmap are clipped, not wrapped.
                canvas.drawText(lines[start + i], 0, lineHeight * (i + 1) - paint.descent(), paint);
            }
            bitmaps.add(bitmap);
        }
        return bitmaps;
    }

    /**
     * The gap that spreads a printed line over the width: words keep their width, each " " entry
     * and each character of a "--" rule is followed by the gap, and the padding stays free.
     */
    public static double getLineLength(List<String> words, String text, Paint paint, int width, float textSize, int padding) {
        float used = 0;
        int gaps = 0;
        for (String word : words) {
            if (word.equals(" ")) {
                gaps++;
            } else if (word.contains("--")) {
                used += paint.measureText(word);
                gaps += word.length();
            } else {
                used += paint.measureText(word);
            }
        }
        // With width 576, padding 16 and entries "Total", " ", "5.00" measuring 60 and 40, the one
        // gap gets (576−16−100)/1 = 460. A "----" rule adds 4 gaps. No gaps gives 0, and the
        // result is never negative.
        return gaps == 0 ? 0 : Math.max(0, (width - padding - used) / gaps);
    }

    // ---------------------------------------------------------------- printers

    /** Paper size code of the external printer, else 1 (the built-in 2 inch printers). */
    public static int getPrintPaperSize(String deviceType, ExternalPrinterAdapter externalPrinter) {
        // Without an external adapter the code is 1, the 2 inch size.
        return externalPrinter != null ? externalPrinter.paperSize : 1;
    }

    /** The blank lines the printer is set to feed after a receipt. */
    public static String getPrinterFeed(ExternalPrinterAdapter printer) {
        StringBuilder sb = new StringBuilder();
        // A null printer gives "".
        for (int i = 0; printer != null && i < printer.feed; i++) {
            sb.append("\n");
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- views

    /** Sets a list inside a scroll view to the height of all its rows. */
    public static void justifyListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built anew without a recycled view, so the cost grows with the number of
            // rows.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider between each pair of rows, none for an empty or single-row list.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /** Sets a grid inside a scroll view to the height of all its rows. */
    public static void justifyGridViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Before layout getNumColumns can report AUTO_FIT (-1), which is treated as one column.
        int columns = Math.max(1, gridView.getNumColumns());
        View item = adapter.getView(0, null, gridView);
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Rows round up: 7 items in 3 columns give 3 rows. Every item is taken to be as tall as
        // the first.
        int rows = (adapter.getCount() + columns - 1) / columns;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = item.getMeasuredHeight() * rows + gridView.getVerticalSpacing() * (rows - 1);
        gridView.setLayoutParams(params);
    }

    /** Position of the entry whose text is the value, ignoring case; 0 when none. */
    public static int getIndex(AdapterView<?> spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            // A null value never matches, so it gives 0.
            if (item != null && item.toString().equalsIgnoreCase(value)) {
                return i;
            }
        }
        return 0;
    }

    /** Underlines the text of a link-like button. */
    public static void createBackLink(TextView view, String text) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        view.setText(content);
    }

    public static void setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        // Android 10 and later take the colour directly; the loop below also colours the inner
        // EditText children on every version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            numberPicker.setTextColor(color);
        }
        for (int i = 0; i < numberPicker.getChildCount(); i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        numberPicker.invalidate();
    }

    /** Moves the cursor to the end of the field, after the decimals. */
    public static void decimalPointSelection(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /** Measured height (Constant.y) or width of a view, measuring it first if needed. */
    public static int getViewXY(View view, int axis) {
        // Always re-measured with no parent limits, so the result is the size the view wants, not
        // the size it was given; any axis other than Constant.y gives the width.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return axis == Constant.y ? view.getMeasuredHeight() : view.getMeasuredWidth();
    }

    /** Flies a copy of the origin view to the destination view (e.g. the item list button). */
    public static void applyAnimation(Activity activity, View origin, View destination, long delay, android.widget.ImageView movingImage) {
        // Runs on the main thread after the delay; the activity and views stay referenced until
        // then.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> new MyAnimations(activity, movingImage, origin, destination).imageAnimation(), delay);
    }

    public static void expand(final View view) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is measured before the layout height is set to 1 px, from which the animation
        // grows.
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation transformation) {
                // At the end the height goes back to WRAP_CONTENT, so later content changes still
                // resize the view.
                view.getLayoutParams().height = t == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * t);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // About 1 ms per dp of height: 300 dp opens in 300 ms.
        animation.setDuration(Math.max(1, (int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density)));
        view.startAnimation(animation);
    }

    public static void collapse(final View view) {
        // Uses the last measured height, which is 0 for a view never measured.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation transformation) {
                if (t == 1) {
                    // At the end the view is hidden; its layout height keeps the last interpolated
                    // value, and expand measures afresh anyway.
                    view.setVisibility(View.GONE);
                } else {
                    // A 200 px view at t = 0.25 is 150 px tall.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * t);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(Math.max(1, (int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density)));
        view.startAnimation(animation);
    }

    /** True when the field holds no text (blanks only count as none). */
    public static boolean checkEditableEmpty(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    // ---------------------------------------------------------------- keyboard and dialogs

    public static void hideKeyboad(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token is used.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboad(Dialog dialog, Context context) {
        View view = dialog.getCurrentFocus();
        // A dialog without a window has no view to take a token from, so nothing is done.
        if (view == null && dialog.getWindow() != null) {
            view = dialog.getWindow().getDecorView();
        }
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard after the delay (a closing dialog gives the focus back first). */
    public static void hideKeyBoard(final Activity activity, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> hideKeyboad(activity), delay);
    }

    public static void keyboardToggleSoftInput(Activity activity, int flags) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, flags);
    }

    /** The field takes input from the app's own keypad only. */
    public static void disableSoftInputFromAppearing(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
        // The field stays selectable, so the cursor and selection still work without the system
        // keyboard.
        editText.setTextIsSelectable(true);
    }

    /** Shows and returns the app's progress spinner. */
    public static ProgressDialog showProgress(Context context) {
        ProgressDialog dialog = getDraneTiaProgressDialog(context);
        try {
            // A failure to show is logged, not thrown, and the dialog is still returned unshown.
            dialog.show();
        } catch (Exception e) {
            Log.e("Utility", "showProgress " + e);
        }
        return dialog;
    }

    /** The app's progress spinner, not shown yet. */
    public static ProgressDialog getDraneTiaProgressDialog(Context context) {
        return new DraneTiaProgressDialog(context);
    }

    public static void showSingleButtonAlertDialog(Context context, String title, String message) {
        // The OK button only dismisses; no callback runs.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss()).show();
    }
}
