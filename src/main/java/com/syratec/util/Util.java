package com.syratec.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syratec.izmirbuyuksehirbelediyesi.SyraTecMobilApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: text, date and time formatting, permissions, phone calls,
 * image loading and the type lookups of the SOAP layer.
 */
public final class Util {

    private static final Locale TR = new Locale("tr", "TR");
    /**
     * Date texts from the services, e.g. "2026-12-17T14:05:00". Text after the seconds is ignored.
     */
    private static final String SERVIS_TARIH_FORMATI = "yyyy-MM-dd'T'HH:mm:ss";
    private static final int IZIN_ISTEK_KODU = 1;
    /**
     * "17.12.2026", "17/12/26" or "17 Aralık ..." at the start of a line.
     */
    private static final Pattern TARIH_SATIRI = Pattern.compile(
            "^\\s*\\d{1,2}([./-]\\d{1,2}[./-]\\d{2,4}|\\s+(ocak|şubat|mart|nisan|mayıs|haziran|temmuz|ağustos|eylül|ekim|kasım|aralık))");

    private Util() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Every word starts upper-case and goes on lower-case, with Turkish rules: "KONAK İZMİR"
     * becomes "Konak İzmir", "ışıklar" becomes "Işıklar".
     */
    public static String toTitleCase(String s) {
        if (isNullOrEmpty(s)) {
            return s;
        }
        StringBuilder sonuc = new StringBuilder();
        boolean kelimeBasi = true;
        for (char c : s.toLowerCase(TR).toCharArray()) {
            if (Character.isWhitespace(c)) {
                kelimeBasi = true;
                sonuc.append(c);
            } else if (kelimeBasi) {
                sonuc.append(String.valueOf(c).toUpperCase(TR));
                kelimeBasi = false;
            } else {
                sonuc.append(c);
            }
        }
        return sonuc.toString();
    }

    /**
     * Upper-cases only the first character, e.g. "adi" becomes "Adi".
     */
    public static String toFirstCharCase(String s, Locale locale) {
        if (isNullOrEmpty(s)) {
            return s;
        }
        return s.substring(0, 1).toUpperCase(locale) + s.substring(1);
    }

    /**
     * Formats seconds as HH:mm:ss, wrapping at one day, as kameralar.Helper.beautifyTime does.
     * 3725 gives "01:02:05".
     */
    public static String beautifyTime(int time) {
        time = time % (24 * 3600);
        int hour = time / 3600;
        int min = (time % 3600) / 60;
        int second = (time % 3600) % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hour, min, second);
    }

    /**
     * Keeps hour and minute: "14:05:00" and "2026-12-17T14:05:00" give "14:05". Text without a
     * colon is returned as it is.
     */
    public static String parseTime(String time) {
        if (isNullOrEmpty(time)) {
            return time;
        }
        String[] parts = time.substring(time.indexOf('T') + 1).split(":");
        if (parts.length < 2) {
            return time;
        }
        return parts[0] + ":" + parts[1];
    }

    /**
     * "2026-12-17T14:05:00" gives "17.12.2026 14:05". Text that is not in that form is returned as
     * it is.
     */
    public static String parseDatetime(String s) {
        return servisTarihiniCevir(s, "dd.MM.yyyy HH:mm");
    }

    /**
     * "2026-12-17T14:05:00" gives "17.12.2026".
     */
    public static String parseDatetimeGunAyYil(String s) {
        return servisTarihiniCevir(s, "dd.MM.yyyy");
    }

    private static String servisTarihiniCevir(String s, String format) {
        if (isNullOrEmpty(s)) {
            return s;
        }
        try {
            Date tarih = new SimpleDateFormat(SERVIS_TARIH_FORMATI, TR).parse(s);
            return new SimpleDateFormat(format, TR).format(tarih);
        } catch (ParseException e) {
            return s;
        }
    }

    /**
     * True when the line (HTML tags removed) starts with a date: "17.12.2026 ..." or
     * "17 Aralık 2026 ...".
     */
    public static boolean CheckDateFromText(String line) {
        if (isNullOrEmpty(line)) {
            return false;
        }
        return TARIH_SATIRI.matcher(removeHtmlFromString(line).toLowerCase(TR)).find();
    }

    /**
     * Formats with Turkish names, e.g. "dd.MM.yyyy - EEE" gives "17.12.2026 - Per".
     */
    public static String convertDateToString(Date date, String format) {
        return new SimpleDateFormat(format, TR).format(date);
    }

    /**
     * Zero-based month index: 0 gives "Ocak", 11 gives "Aralık".
     */
    public static String getMonthName(int month) {
        return ayAdi(month, "MMMM");
    }

    /**
     * Zero-based month index: 0 gives "Oca", 11 gives "Ara".
     */
    public static String getMonthName_Abbr(int month) {
        return ayAdi(month, "MMM");
    }

    private static String ayAdi(int month, String format) {
        Calendar takvim = Calendar.getInstance();
        takvim.set(Calendar.DAY_OF_MONTH, 1);
        takvim.set(Calendar.MONTH, month);
        return new SimpleDateFormat(format, TR).format(takvim.getTime());
    }

    /**
     * Plain text of an HTML fragment: tags dropped, entities decoded.
     */
    public static String removeHtmlFromString(String html) {
        if (html == null) {
            return null;
        }
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * True when every permission is granted. Otherwise the missing ones are requested, the answer
     * arrives in the activity's onRequestPermissionsResult, and false is returned.
     */
    public static boolean checkSelfPermission(Activity activity, String... permissions) {
        ArrayList<String> eksikler = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                eksikler.add(permission);
            }
        }
        if (eksikler.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, eksikler.toArray(new String[0]), IZIN_ISTEK_KODU);
        return false;
    }

    /**
     * Asks for the storage write permission when it is not granted yet.
     */
    public static void checkFileWriteForPermissions(Activity activity) {
        checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Calls the number when CALL_PHONE is granted; otherwise the permission is requested and a
     * later tap places the call.
     */
    public static void callExternalPhone(Activity activity, String phone) {
        if (checkSelfPermission(activity, Manifest.permission.CALL_PHONE)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            activity.startActivity(intent);
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Loads the image at url into imageView through the application's shared ImageLoader, with the
     * memory and disk caches on. listener may be null.
     */
    public static void SetImageLoading(View rootView, ImageView imageView, String url, ImageLoadingListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        SyraTecMobilApplication.imageLoader.displayImage(url, imageView, options, listener);
    }

    /**
     * An empty list for elements of the given type.
     */
    public static <T> ArrayList<T> getGenerateTypeList(Class<T> type) {
        return new ArrayList<T>();
    }

    /**
     * Maps an XSD/C# type name of the SOAP schema to its Java type. Returns null for any other
     * name, which the SOAP layer then reads as an entity name.
     */
    public static Class convertCSharpTypeToJType(String csharpType) {
        switch (csharpType) {
            case "string":
                return String.class;
            case "int":
                return int.class;
            case "long":
                return long.class;
            case "short":
                return short.class;
            case "boolean":
                return boolean.class;
            case "double":
            case "decimal":
                return double.class;
            case "float":
                return float.class;
            case "dateTime":
                return Date.class;
            default:
                return null;
        }
    }
}
