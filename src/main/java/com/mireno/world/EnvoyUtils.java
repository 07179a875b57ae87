/*
 * Static helpers that the screens call directly, plus an instance form that carries a Context for
 * the badge count. Every read of the main preference file goes through sharedPrefs, which also
 * refreshes the static appContext, so the classes that take no context (Envoy, ContactRegistry,
 * DuplicateDataHolder) depend on some earlier call having passed one. The date helpers convert
 * between the server's UTC "yyyy-MM-dd HH:mm:ss" text and the device's zone or a named zone, and
 * return the input unchanged when it does not parse. Sign-out empties the provider tables and the
 * preference files these helpers read, so afterwards each getter falls back to its default.
 */
package com.mireno.world;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireno.world.provider.AdditionalInformationUri;
import com.mireno.world.provider.AllLanguagesUri;
import com.mireno.world.provider.ClubUri;
import com.mireno.world.provider.CommunityUri;
import com.mireno.world.provider.ConnectionRequestUri;
import com.mireno.world.provider.ConnectionUri;
import com.mireno.world.provider.ContactInformationUri;
import com.mireno.world.provider.ContactNetworkUri;
import com.mireno.world.provider.ContactUri;
import com.mireno.world.provider.CountryUri;
import com.mireno.world.provider.EducationUri;
import com.mireno.world.provider.EmailUri;
import com.mireno.world.provider.ExperienceUri;
import com.mireno.world.provider.FilterUri;
import com.mireno.world.provider.FusionRequestUri;
import com.mireno.world.provider.GenderUri;
import com.mireno.world.provider.InterestUri;
import com.mireno.world.provider.LanguageProficiencyUri;
import com.mireno.world.provider.LanguageUri;
import com.mireno.world.provider.MaritalStatusUri;
import com.mireno.world.provider.MyWorldPostUri;
import com.mireno.world.provider.NetworkUri;
import com.mireno.world.provider.PersonalUri;
import com.mireno.world.provider.PhoneUri;
import com.mireno.world.provider.PostTypeUri;
import com.mireno.world.provider.ProfileUri;
import com.mireno.world.provider.ProfileVisibilityUri;
import com.mireno.world.provider.SnapshotUri;
import com.mireno.world.provider.TimeZoneUri;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: the signed-in user's stored values, toasts and checks, date and
 * count formatting, video links, images, and sign-out.
 */
public class EnvoyUtils {

    /** The application context, kept from the latest helper call that had a context. */
    public static Context appContext;

    /**
     * Created once by getHttpClient and never replaced; it is guarded by that synchronized method,
     * not by the field itself.
     */
    private static HttpClient httpClient;

    /**
     * Set only by the Context constructor; getPendingRequestCount reads it, so an instance built
     * with the no-argument constructor cannot answer that call.
     */
    private Context context;

    public EnvoyUtils() {
    }

    public EnvoyUtils(Context context) {
        this.context = context;
        // Constructing with a context also records it for the static callers that take no context.
        remember(context);
    }

    private static void remember(Context context) {
        if (context != null) {
            // Keeps the application context when there is one, so the static field does not hold
            // on to an Activity; a null context leaves the previous value in place.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static SharedPreferences sharedPrefs(Context context) {
        // Because of this call, any stored-value read with a real context is enough to make
        // Envoy.getUserId and the duplicate holders usable.
        remember(context);
        return context.getSharedPreferences("envoy_shared_pref", Context.MODE_PRIVATE);
    }

    private static SharedPreferences settingsPrefs(Context context) {
        // Unlike sharedPrefs this does not refresh appContext; notification and sound both read
        // true when nothing is stored, including after sign-out clears this file.
        return context.getSharedPreferences("envoy_settings", Context.MODE_PRIVATE);
    }

    /*------ Stored values of the signed-in user ------*/

    public static String getUserId(Context context) {
        // Gives "" when nobody has signed in, and again after clearAllUserData.
        return sharedPrefs(context).getString("user_id", "");
    }

    /** The session id saved at sign-in, under the key SignInFragment writes it with. */
    public static String getSessionId(Context context) {
        // Gives "" when no session is stored.
        return sharedPrefs(context).getString("/?session_id=", "");
    }

    public static String getEmailAddress(Context context) {
        return sharedPrefs(context).getString("email_address", "");
    }

    public static String getMultimediaUrl(Context context) {
        return sharedPrefs(context).getString("multimedia_url", "");
    }

    /** The user's own profile picture, saved by ProfileSyncTask. */
    public static String getImageUrl(Context context) {
        return sharedPrefs(context).getString("image_url", "");
    }

    public static String getDefaultNetwork(Context context) {
        return sharedPrefs(context).getString("default_network", "");
    }

    /** "1" for communities, "2" for events; the mode CommunitiesActivity was last opened in. */
    public static String getCommunityTypeId(Context context) {
        // Falls back to "1" when no mode was ever saved.
        return sharedPrefs(context).getString("community_type_id", "1");
    }

    public static void setCommunityTypeId(Context context, String communityTypeId) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // getCommunityTypeId right after this sees the new id.
        sharedPrefs(context).edit().putString("community_type_id", communityTypeId).apply();
    }

    /** The device id saved at sign-in (telephony id, else ANDROID_ID); "" before any sign-in. */
    public static String getDeviceId(Context context) {
        return sharedPrefs(context).getString("device_id", "");
    }

    public static boolean getNotificationStatus(Context context) {
        return settingsPrefs(context).getBoolean("notification_status", true);
    }

    public static boolean getSoundStatus(Context context) {
        return settingsPrefs(context).getBoolean("sound_status", true);
    }

    public static String getNotificationTone(Context context) {
        // With no stored tone the system's default notification sound URI is used.
        return settingsPrefs(context).getString("notification_tone",
                Settings.System.DEFAULT_NOTIFICATION_URI.toString());
    }

    /** Sum of the badge counters kept in the "request" preferences. */
    public int getPendingRequestCount() {
        SharedPreferences preferences = context.getSharedPreferences("request", Context.MODE_PRIVATE);
        // A missing counter counts as zero; for example 2 fusion, 3 connection, 0 activity and 1
        // community requests give 6.
        return preferences.getInt("fusion_request_count", 0)
                + preferences.getInt("connection_request_count", 0)
                + preferences.getInt("activities_count", 0)
                + preferences.getInt("community_count", 0);
    }

    /*------ Network ------*/

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        if (manager == null)
            return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting, or has dropped, gives false.
        return info != null && info.isConnected();
    }

    /** One client for the whole app, shared by Volley's dispatchers and the uploads. */
    public static synchronized HttpClient getHttpClient(Context context) {
        // Creation happens inside the synchronized method, so two threads asking at once still get
        // the same client.
        if (httpClient == null) {
            HttpParams params = new BasicHttpParams();
            // Both the connect and the read timeouts are 30 seconds.
            HttpConnectionParams.setConnectionTimeout(params, 30000);
            HttpConnectionParams.setSoTimeout(params, 30000);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            // The thread-safe connection manager is needed because the one client is used from
            // several threads at the same time.
            ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
            httpClient = new DefaultHttpClient(manager, params);
        }
        return httpClient;
    }

    /*------ Toasts, dialogs ------*/

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showRequestNote(Activity activity, String title, String buttonText, String note) {
        // The button only closes the dialog, since it has no listener.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(note)
                .setPositiveButton(buttonText, null).show();
    }

    /**
     * Shows the coach-mark picture over the screen the first time the screen opens; a tap closes
     * it. The key remembers that it was shown.
     */
    public static void showCoachMark(Activity activity, Drawable drawable, String preferenceKey) {
        // The flag lives in envoy_shared_pref, which clearAllUserData empties, so each coach mark
        // shows again after the next sign-in.
        final SharedPreferences preferences = sharedPrefs(activity);
        if (preferences.getBoolean(preferenceKey, false))
            return;
        // The translucent, untitled theme lets the screen show through behind the picture.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageDrawable(drawable);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        // The flag is written as soon as the dialog is shown, so the mark counts as seen even if
        // the user leaves without tapping it.
        preferences.edit().putBoolean(preferenceKey, true).apply();
    }

    /*------ Checks ------*/

    public static boolean validateEmail(Context context, String email) {
        // Each failing check shows its own toast and falls through to return false; only a passing
        // address returns true.
        if (email == null || email.trim().length() == 0) {
            showShortToast(context, context.getString(R.string.msg_email_empty));
        } else if (!Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$").matcher(email.trim()).matches()) {
            // Reached when the trimmed text fails the pattern, which needs at least one dot in the
            // domain and two or more letters after the last dot, so a name at a bare host fails.
            showShortToast(context, context.getString(R.string.msg_email_invalid));
        } else {
            return true;
        }
        return false;
    }

    /** An empty URL is valid (the fields are optional); other text must be a web URL. */
    public static boolean validateUrl(Context context, String url) {
        // Null and blank both skip the check and count as valid.
        if (url != null && !url.trim().equals("")) {
            if (!Patterns.WEB_URL.matcher(url.trim()).matches()) {
                showShortToast(context, context.getString(R.string.msg_valid_url));
                return false;
            }
        }
        return true;
    }

    public static boolean validateFirstName(String name, Context context) {
        // Both bounds come from integer resources and are inclusive: a trimmed length equal to min
        // or max passes.
        int max = context.getResources().getInteger(R.integer.et_first_name_max_length);
        int min = context.getResources().getInteger(R.integer.et_first_name_min_length);
        // Expects a non-null name; a blank one gets the empty message rather than the length
        // message.
        if (name.trim().equals("")) {
            showShortToast(context, context.getString(R.string.msg_firstname_empty));
        } else if (name.trim().length() < min || name.trim().length() > max) {
            showShortToast(context, context.getString(R.string.msg_firstname_length));
        } else {
            return true;
        }
        return false;
    }

    public static boolean validateLastName(String name, Context context) {
        // Uses the same limit resources as validateFirstName, with the last-name messages.
        int max = context.getResources().getInteger(R.integer.et_first_name_max_length);
        int min = context.getResources().getInteger(R.integer.et_first_name_min_length);
        if (name.trim().equals("")) {
            showShortToast(context, context.getString(R.string.msg_lastname_empty));
        } else if (name.trim().length() < min || name.trim().length() > max) {
            showShortToast(context, context.getString(R.string.msg_lastname_length));
        } else {
            return true;
        }
        return false;
    }

    /** The title is optional; a given one must keep to the name length limits. */
    public static boolean validateTitle(Context context, String title) {
        int max = context.getResources().getInteger(R.integer.et_first_name_max_length);
        int min = context.getResources().getInteger(R.integer.et_first_name_min_length);
        if (title.trim().length() != 0 && (title.trim().length() < min || title.trim().length() > max)) {
            showShortToast(context, context.getString(R.string.msg_title_length));
            return false;
        }
        return true;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // GET_ACTIVITIES only sets how much detail the lookup returns; any installed package
            // returns true, and only a missing one throws.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*------ Counts and dates ------*/

    /** 1500 gives "1.5K", 2300000 gives "2.3M"; smaller counts stay as they are. */
    public static String formatCount(long count) {
        // Below 1000 no suffix is added; negative counts also come back here unchanged.
        if (count < 1000)
            return String.valueOf(count);
        // exp is the power of 1000 at or below the count: for 1500 the log ratio is about 1.06, so
        // exp is 1 and the suffix is K.
        int exp = (int) (Math.log(count) / Math.log(1000));
        // Moves up one unit when rounding to one decimal would print 1000.0: 999999 gives exp 1
        // and 999.999, which prints as 1000.0, so exp becomes 2 and the result is "1M". The exp <
        // 6 guard keeps the suffix index inside the six letters.
        if (exp < 6 && String.format(Locale.US, "%.1f", count / Math.pow(1000, exp)).equals("1000.0"))
            exp++;
        String value = String.format(Locale.US, "%.1f", count / Math.pow(1000, exp));
        // A whole value drops its ".0": 2000000 prints "2.0" and becomes "2M".
        if (value.endsWith(".0"))
            value = value.substring(0, value.length() - 2);
        // exp is 1 for thousands, hence the -1 to index K.
        return value + "KMGTPE".charAt(exp - 1);
    }

    /** A server time ("yyyy-MM-dd HH:mm:ss", UTC) in the device's zone, same pattern. */
    public static String formatDateToLocal(String utcDate) {
        // The parser is pinned to UTC and the printer to the device's zone, so only the zone
        // shifts; on a device at UTC+2, a server time of 22:00 shows as 00:00 on the next day.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        localFormat.setTimeZone(TimeZone.getDefault());
        try {
            return localFormat.format(utcFormat.parse(utcDate));
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that does not parse comes back unchanged, so the caller always has something to
            // show.
            return utcDate;
        }
    }

    /** How long before now the past date was: "Just now", "5 minutes ago", "Yesterday", ... */
    public static String getTimeAgo(Date past, Date now, Context context) {
        // Whole seconds between the two instants; a past that lies after now gives a negative
        // count and so "Just now".
        long seconds = (now.getTime() - past.getTime()) / 1000;
        if (seconds < 60)
            return context.getString(R.string.just_now);
        long minutes = seconds / 60;
        // Each unit comes from integer division, so 90 minutes gives hours 1 and "1 hour ago".
        if (minutes < 60)
            return minutes == 1 ? "1 minute ago" : minutes + " minutes ago";
        long hours = minutes / 60;
        if (hours < 24)
            return hours == 1 ? "1 hour ago" : hours + " hours ago";
        long days = hours / 24;
        // days cannot be 0 here, because anything under 24 hours has already returned.
        if (days == 1)
            return "Yesterday";
        if (days < 7)
            return days + " days ago";
        // Weeks are whole: 13 days gives 13/7 = 1 and "1 week ago", 20 days gives "2 weeks ago".
        if (days < 30)
            return days / 7 == 1 ? "1 week ago" : (days / 7) + " weeks ago";
        // Thirty days or more show the past date itself, with month names in the default locale.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(past);
    }

    /** The zone whose display name (as the app stores and shows it) or id is given. */
    static TimeZone findTimeZone(String name) {
        // Blank names and names that match nothing both give the device's zone.
        if (name == null || name.trim().equals(""))
            return TimeZone.getDefault();
        // The device's own zone is checked before the scan over every available id.
        if (TimeZone.getDefault().getDisplayName().equals(name))
            return TimeZone.getDefault();
        for (String id : TimeZone.getAvailableIDs()) {
            TimeZone zone = TimeZone.getTimeZone(id);
            // The first id whose display name or id matches is returned; many ids share a display
            // name, so which one wins follows getAvailableIDs order.
            if (zone.getDisplayName().equals(name) || id.equals(name))
                return zone;
        }
        return TimeZone.getDefault();
    }

    /** A server time (UTC) as "dd MMM yyyy hh:mm aa" in the named zone. */
    public static String formatDateTime(String utcDate, String timeZone) {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat zoneFormat = new SimpleDateFormat("dd MMM yyyy hh:mm aa", Locale.getDefault());
        // An unknown zone name falls back to the device's zone through findTimeZone.
        zoneFormat.setTimeZone(findTimeZone(timeZone));
        try {
            return zoneFormat.format(utcFormat.parse(utcDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return utcDate;
        }
    }

    /** "dd MMM yyyy hh:mm aa" in the named zone as a server time ("yyyy-MM-dd HH:mm:ss", UTC). */
    public static String parseToUtc(String dateTime, String timeZone) {
        SimpleDateFormat zoneFormat = new SimpleDateFormat("dd MMM yyyy hh:mm aa", Locale.getDefault());
        // Uses the same zone lookup as formatDateTime, but the round trip loses the seconds, which
        // come back as :00.
        zoneFormat.setTimeZone(findTimeZone(timeZone));
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return utcFormat.format(zoneFormat.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }
    }

    /** "yyyy-MM-dd" (a time after it is ignored) as "dd MMM yyyy". */
    public static String formatDate(String date) {
        try {
            // parse(String) reads only the leading yyyy-MM-dd and ignores what follows; month
            // abbreviations follow the device's default locale.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * The context is not used; both overloads give the same text.
     */
    public static String formatDate(String date, Context context) {
        return formatDate(date);
    }

    /** A date of birth or other day ("yyyy-MM-dd") as "12 March 1990". */
    public static String formatDob(String date, Context context) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
            // MMMM prints the full month name in the default locale, where formatDate prints the
            // short one.
            return new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /** {"MM", "yyyy"} (a server "MM/yyyy" split on "/") as "MMM yyyy", e.g. "Dec 2031". */
    public static StringBuilder getMonthInWords(String[] monthYear, Context context) {
        StringBuilder words = new StringBuilder();
        // Fewer than two parts cannot form a date: a single part is returned as it is, and none
        // gives an empty builder.
        if (monthYear.length < 2)
            return words.append(monthYear.length == 1 ? monthYear[0] : "");
        try {
            // The parts are joined again with "/" and parsed as MM/yyyy, so a month part "12"
            // prints as "Dec" before the year.
            Date parsed = new SimpleDateFormat("MM/yyyy", Locale.getDefault()).parse(monthYear[0] + "/" + monthYear[1]);
            return words.append(new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(parsed));
        } catch (ParseException e) {
            e.printStackTrace();
            // When the parts do not parse, the original "MM/yyyy" text is rebuilt instead.
            return words.append(monthYear[0]).append("/").append(monthYear[1]);
        }
    }

    /** The reverse of getMonthInWords: "Dec 2031" as "12/2031"; null when it is not such a date. */
    public static String formatMonthYear(String monthYear, Context context) {
        if (monthYear == null)
            return null;
        try {
            // The text is trimmed first; unlike the other converters a failure gives null rather
            // than the input, so a null result marks text that is not a month and year.
            Date parsed = new SimpleDateFormat("MMM yyyy", Locale.getDefault()).parse(monthYear.trim());
            return new SimpleDateFormat("MM/yyyy", Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Shows a 24-hour time as "hh:mm AM" / "hh:mm PM". */
    public static void setTimeText(String hour, String minute, TextView textView) {
        // hour must be digits after trimming, or Integer.parseInt throws; minute is inserted as
        // given, without padding.
        int hourOfDay = Integer.parseInt(hour.trim());
        String amPm = hourOfDay < 12 ? "AM" : "PM";
        // Midnight and noon both map to 12: "0" gives 12 AM, "12" gives 12 PM, and "13" with "30"
        // gives "01:30 PM".
        int hour12 = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
        textView.setText(String.format(Locale.US, "%02d:%s %s", hour12, minute.trim(), amPm));
    }

    /** The text without the white space at its end. */
    public static CharSequence trimText(CharSequence text) {
        int end = text.length();
        // Only the end is trimmed; leading spaces stay, and text made only of white space becomes
        // empty.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1)))
            end--;
        return text.subSequence(0, end);
    }

    /** Rows (maps) in the order of their contact_detail_id. */
    public static final Comparator<Map> contactDetailComparator = new Comparator<Map>() {
        @Override
        public int compare(Map first, Map second) {
            // Long.compare is used instead of subtraction, so the Long.MAX_VALUE that toNumber
            // gives for a missing or non-numeric id cannot overflow; such rows sort last.
            return Long.compare(toNumber(first.get("contact_detail_id")), toNumber(second.get("contact_detail_id")));
        }
    };

    /** Rows (maps) with the latest start_date first. */
    public static final Comparator<Map> startDateComparator = new Comparator<Map>() {
        @Override
        public int compare(Map first, Map second) {
            // The arguments are swapped, so the order is newest first; a row with no start date
            // gets Long.MAX_VALUE from toTime and comes first.
            return Long.compare(toTime(second.get("start_date")), toTime(first.get("start_date")));
        }
    };

    /** Rows (maps) with the latest end_date first; rows without one (still going on) lead. */
    public static final Comparator<Map> endDateComparator = new Comparator<Map>() {
        @Override
        public int compare(Map first, Map second) {
            // The order is swapped the same way; blank or "null" end dates lead, and dates that no
            // pattern reads get Long.MIN_VALUE and go last.
            return Long.compare(toTime(second.get("end_date")), toTime(first.get("end_date")));
        }
    };

    private static long toNumber(Object value) {
        try {
            // String.valueOf turns a null into "null", which fails to parse like any other
            // non-number.
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    private static long toTime(Object value) {
        // Null, blank and the text "null" all mean no date.
        if (value == null || String.valueOf(value).trim().equals("") || String.valueOf(value).equals("null"))
            return Long.MAX_VALUE;
        String text = String.valueOf(value).trim();
        // The first pattern that parses decides the time, with a bare year tried last.
        for (String pattern : new String[]{"MMM yyyy", "MM/yyyy", "yyyy-MM-dd", "yyyy"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        return Long.MIN_VALUE;
    }

    /** The objects of a JSON array text in the order of their values under key. */
    public JSONArray sortJsonArray(String jsonArray, final String key) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        try {
            // Text that is not a JSON array gives an empty result; an element that is not an
            // object stops the copy there, and the objects read so far are still sorted.
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++)
                items.add(array.getJSONObject(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Collections.sort(items, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject first, JSONObject second) {
                // optString gives "" for a missing key, so such objects sort first; the comparison
                // is by text, so "10" comes before "9".
                return first.optString(key).compareTo(second.optString(key));
            }
        });
        return new JSONArray(items);
    }

    /*------ Links and videos ------*/

    private static String withScheme(String url) {
        url = url.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;
        return url;
    }

    /** Opens the link in the browser. */
    public static void openWebView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(withScheme(url)));
        // NEW_TASK lets this start from a context that is not an Activity, such as the stored
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // When no app can open the link, the exception is caught and nothing happens.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void loadInWeb(Context context, String url) {
        openWebView(context, url);
    }

    /** Replaces a link span with one that opens its URL through openWebView. */
    public static void makeLinkClickable(final Context context, SpannableStringBuilder builder, final URLSpan span) {
        // The position and flags are read before the old span is removed, because a removed span
        // no longer has a position.
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        int flags = builder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebView(context, span.getURL());
            }
        };
        // The new span covers the same range with the same flags as the one it replaces.
        builder.setSpan(clickable, start, end, flags);
        builder.removeSpan(span);
    }

    public static void replaceUrlSpan(Context context, SpannableStringBuilder builder, URLSpan span) {
        makeLinkClickable(context, builder, span);
    }

    /** Opens the profile of another user (PublicProfileActivity reads user_id). */
    public static void openEnvoyDBProfile(Activity activity, String userId, String postId) {
        Intent intent = new Intent(activity, PublicProfileActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("post_id", postId);
        activity.startActivity(intent);
    }

    public static boolean isYoutubeUrl(String url) {
        // A plain substring test: null gives false, and any text that contains either host name
        // counts.
        return url != null && (url.contains("youtube.com") || url.contains("youtu.be"));
    }

    public static String getYoutubeVideoId(String url) {
        // The id is the run of at least six letters, digits, _ or - that follows v=, /embed/, /v/
        // or the short host.
        Matcher matcher = Pattern.compile("(?:v=|/embed/|/v/|youtu\\.be/)([A-Za-z0-9_-]{6,})").matcher(url);
        if (matcher.find())
            return matcher.group(1);
        // When no marker is found, the last path segment is returned as the id.
        return getFileNameFromUrl(url);
    }

    public static String getYoutubeThumbnailUrl(Context context, String url) {
        // Builds the image address from the id alone; the context is not used.
        return "http://img.youtube.com/vi/" + getYoutubeVideoId(url) + "/0.jpg";
    }

    /** The last part of a URL's path, without a query; for Vimeo links, the video id. */
    public static String getFileNameFromUrl(String url) {
        String path = url.trim();
        // The URL is trimmed and everything from the first ? is cut: "a/b/c/?x=1" becomes
        // "a/b/c/", the trailing slashes go, and "c" is returned; text with no slash comes back
        // whole.
        int query = path.indexOf('?');
        if (query >= 0)
            path = path.substring(0, query);
        while (path.endsWith("/"))
            path = path.substring(0, path.length() - 1);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getVimeoVideoId(String url) {
        return getFileNameFromUrl(url);
    }

    public static String getVimeoId(String url) {
        return getFileNameFromUrl(url);
    }

    /** Vimeo's video API: it answers [{thumbnail_large, url, ...}]. */
    public static String getVimeoApiUrl(String videoId) {
        return "https://vimeo.com/api/v2/video/" + videoId + ".json";
    }

    public static String getVimeoInfoUrl(String videoId) {
        return getVimeoApiUrl(videoId);
    }

    /*------ Images and files ------*/

    public static void loadAvatar(ImageView imageView, String url, Context context) {
        // A missing URL, including the literal text "null", shows the default avatar without
        // starting a load.
        if (url == null || url.equals("") || url.equals("null")) {
            imageView.setImageResource(R.drawable.ic_avatar);
            return;
        }
        // The default avatar is both the placeholder while loading and the image shown on failure.
        Glide.with(context).load(url).placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(imageView);
    }

    public static Bitmap createThumbnail(Bitmap bitmap, int width, int height) {
        if (bitmap == null)
            return null;
        // Scales and crops around the centre to exactly width by height; a null bitmap gives null.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }

    /** Decodes the file at no more than about the given size. */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // A file that cannot be decoded reports -1 sizes, so the factor stays 1 and the second
        // decode returns null.
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            // Doubles the factor while the halved size still covers the request: 4000 by 3000
            // asked at 1000 by 750 stops at 4 and decodes at 1000 by 750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
                inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The file path behind a picked content URI. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Asks the content resolver for the DATA column; the finally block closes the cursor
        // whatever happens inside.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0 && cursor.getString(index) != null)
                        return cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
        }
        // With no cursor, no row or no DATA value, the URI's own path is returned.
        return uri.getPath();
    }

    /** Removes the pictures that cropping left in the app's cache folders. */
    public static void deleteTempFiles(Context context) {
        // Deletes every file and folder under both cache folders, not only pictures.
        deleteFiles(context.getCacheDir());
        // The external cache folder is null when shared storage is unavailable, hence the check.
        if (context.getExternalCacheDir() != null)
            deleteFiles(context.getExternalCacheDir());
    }

    private static void deleteFiles(File folder) {
        File[] files = folder.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            // Children go first, because File.delete fails on a folder that still has entries.
            if (file.isDirectory())
                deleteFiles(file);
            // A failed delete is ignored and the loop goes on.
            file.delete();
        }
    }

    /*------ Time zones ------*/

    /**
     * Fills the time_zone table from the zones the device knows (id, UTC offset, display name
     * and "(UTC+hh:mm) name" description) and records the device's zone in the timezonelookup
     * preferences.
     */
    public static void loadTimezoneLookup(Context context) {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        for (String id : TimeZone.getAvailableIDs()) {
            // Ids without a region part, and the Etc/ and SystemV/ aliases, are left out.
            if (!id.contains("/") || id.startsWith("Etc/") || id.startsWith("SystemV/"))
                continue;
            TimeZone zone = TimeZone.getTimeZone(id);
            // The raw offset ignores daylight saving: -12600000 ms is -210 minutes, printed as
            // "-03:30".
            int offsetMinutes = zone.getRawOffset() / 60000;
            String offset = String.format(Locale.US, "%s%02d:%02d", offsetMinutes < 0 ? "-" : "+",
                    Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60);
            ContentValues values = new ContentValues();
            values.put("time_zone_id", id);
            values.put("utc_offset", offset);
            values.put("time_zone_name", zone.getDisplayName());
            values.put("time_zone_description", "(UTC" + offset + ") " + zone.getDisplayName() + " - " + id);
            rows.add(values);
        }
        // All rows go in one bulkInsert call once the loop has finished.
        context.getContentResolver().bulkInsert(TimeZoneUri.uri, rows.toArray(new ContentValues[rows.size()]));
        // The stored value is a display name, which findTimeZone accepts back.
        context.getSharedPreferences("timezonelookup", Context.MODE_PRIVATE).edit()
                .putString("time_zone", TimeZone.getDefault().getDisplayName()).apply();
    }

    /*------ Sign-out ------*/

    /**
     * Empties every table and preference file of the signed-in user, the badge and the
     * notifications, so nothing carries over to the next sign-in.
     */
    public static void clearAllUserData(Context context) {
        Uri[] tables = {AdditionalInformationUri.uri, AllLanguagesUri.uri, ClubUri.uri, CommunityUri.uri,
                ConnectionRequestUri.uri, ConnectionUri.uri, ContactInformationUri.uri, ContactNetworkUri.uri,
                ContactUri.uri, CountryUri.uri, EducationUri.uri, EmailUri.uri, ExperienceUri.uri, FilterUri.uri,
                FusionRequestUri.uri, GenderUri.uri, InterestUri.uri, LanguageProficiencyUri.uri, LanguageUri.uri,
                MaritalStatusUri.uri, NetworkUri.uri, PersonalUri.uri, PhoneUri.uri, PostTypeUri.uri,
                ProfileUri.uri, ProfileVisibilityUri.uri, SnapshotUri.uri, TimeZoneUri.uri};
        // A null selection deletes every row of each table.
        for (Uri table : tables)
            context.getContentResolver().delete(table, null, null);
        Cursor posts = context.getContentResolver().query(MyWorldPostUri.uri, null, "DELETE  FROM myworldpost", null, null);
        if (posts != null)
            posts.close();

        // Resets the launcher badge count to zero.
        me.leolin.shortcutbadger.ShortcutBadger.with(context.getApplicationContext()).count(0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted.
        if (notificationManager != null)
            notificationManager.cancelAll();

        // These include every preference file the helpers above read, so afterwards each getter
        // returns its default, such as "" for the user id.
        String[] preferenceFiles = {"envoy_shared_pref", "envoy_filter_pref", "envoy_country_pref", "envoy_settings",
                "request", "timezonelookup", "envoy_contact_pref", "last_updated_date=", "community_id_pref"};
        // apply() clears the in-memory values at once and writes the empty files in the
        // background.
        for (String name : preferenceFiles)
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** Ends the session on this device: the user's data goes, and the app is signed out. */
    public static void signOut(Context context) {
        // Sign-out here is only the local wipe; no request goes to the server.
        clearAllUserData(context);
    }
}
