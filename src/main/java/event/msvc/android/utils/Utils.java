/*
 * Collects app-wide helpers: a page router from pageType to screen, a shared font cache, session
 * ending, connectivity and keyboard helpers, list sizing, a video frame grab and initials.
 * navigate and clear are the two that move the user between screens. navigate starts one activity
 * on top; clear wipes the preferences file shared with PrefsUtil and restarts at sign-in. The two
 * static maps are created once at class load: SCREENS is only read afterwards, while FONTS is
 * written under its own lock.
 */
package event.msvc.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.activity.AgendaActivity;
import event.msvc.android.ui.activity.AlbumActivity;
import event.msvc.android.ui.activity.ArrangeBoxActivity;
import event.msvc.android.ui.activity.CheckInActivity;
import event.msvc.android.ui.activity.ClockActivity;
import event.msvc.android.ui.activity.ComingSoonActivity;
import event.msvc.android.ui.activity.CommonActivity;
import event.msvc.android.ui.activity.ContextActivity;
import event.msvc.android.ui.activity.CurrencyActivity;
import event.msvc.android.ui.activity.ExhibitorActivity;
import event.msvc.android.ui.activity.FeedActivity;
import event.msvc.android.ui.activity.FeedbackActivity;
import event.msvc.android.ui.activity.GalleryGridActivity;
import event.msvc.android.ui.activity.HelpDeskActivity;
import event.msvc.android.ui.activity.HomeActivity;
import event.msvc.android.ui.activity.LampLighting;
import event.msvc.android.ui.activity.LoginActivity;
import event.msvc.android.ui.activity.MDQuizActivity;
import event.msvc.android.ui.activity.MatchQuizActivity;
import event.msvc.android.ui.activity.MyProfileActivity;
import event.msvc.android.ui.activity.NotePadActivity;
import event.msvc.android.ui.activity.NotificationActivity;
import event.msvc.android.ui.activity.ProfileActivity;
import event.msvc.android.ui.activity.QuestionActivity;
import event.msvc.android.ui.activity.SpeakerGalleryActivity;
import event.msvc.android.ui.activity.SurveyActivity;
import event.msvc.android.ui.activity.TabsActivity;
import event.msvc.android.ui.activity.UploadActivity;
import event.msvc.android.ui.activity.VenueActivity;
import event.msvc.android.ui.activity.VrViewActivity;
import event.msvc.android.ui.activity.ZoneTeamActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Utils {

    /**
     * The page router's table. A screen's pageType is its layout name without "activity_"
     * (AgendaActivity shows activity_agenda, so "agenda"). Any pageType not listed here opens
     * CommonActivity, which renders the page by its contentType.
     */
    private static final Map<String, Class<? extends Activity>> SCREENS = new HashMap<>();

    static {
        SCREENS.put("agenda", AgendaActivity.class);
        SCREENS.put("album", AlbumActivity.class);
        SCREENS.put("arrange_box", ArrangeBoxActivity.class);
        SCREENS.put("check_in", CheckInActivity.class);
        SCREENS.put("clock", ClockActivity.class);
        SCREENS.put("coming_soon", ComingSoonActivity.class);
        SCREENS.put("context", ContextActivity.class);
        SCREENS.put("currency", CurrencyActivity.class);
        SCREENS.put("exhibitor", ExhibitorActivity.class);
        SCREENS.put("feed", FeedActivity.class);
        SCREENS.put("feedback", FeedbackActivity.class);
        SCREENS.put("gallery_grid", GalleryGridActivity.class);
        SCREENS.put("help_desk", HelpDeskActivity.class);
        SCREENS.put("lamp_lighting", LampLighting.class);
        SCREENS.put("mdquiz", MDQuizActivity.class);
        SCREENS.put("match_quiz", MatchQuizActivity.class);
        SCREENS.put("my_profile", MyProfileActivity.class);
        SCREENS.put("note_pad", NotePadActivity.class);
        SCREENS.put("notification", NotificationActivity.class);
        SCREENS.put("profile", ProfileActivity.class);
        SCREENS.put("question", QuestionActivity.class);
        // Both question page types open the same activity.
        SCREENS.put("question_category", QuestionActivity.class);
        SCREENS.put("speaker_gallery", SpeakerGalleryActivity.class);
        SCREENS.put("survey", SurveyActivity.class);
        SCREENS.put("tabs", TabsActivity.class);
        SCREENS.put("upload", UploadActivity.class);
        SCREENS.put("venue", VenueActivity.class);
        SCREENS.put("vr_view", VrViewActivity.class);
        SCREENS.put("zone_team", ZoneTeamActivity.class);
        // "home" maps back to the home screen itself.
        SCREENS.put("home", HomeActivity.class);
    }

    /** Loaded Typefaces by weight, so each font file is read from the assets once. */
    private static final Map<String, Typeface> FONTS = new HashMap<>();

    /** Opens the screen for data's pageType, passing data as the "page_data" extra. */
    public static void navigate(Context context, PageDataList data) {
        // Lower-casing with Locale.US makes the lookup the same whatever the device language.
        // "Agenda" finds AgendaActivity, while a null pageType or one not listed, such as "map",
        // falls to CommonActivity.
        String pageType = data.getPageType() == null ? "" : data.getPageType().toLowerCase(Locale.US);
        Class<? extends Activity> screen = SCREENS.get(pageType);
        if (screen == null) {
            screen = CommonActivity.class;
        }
        Intent intent = new Intent(context, screen);
        // The whole page entry goes along, so the target screen can read its ids and content.
        intent.putExtra("page_data", data);
        context.startActivity(intent);
    }

    /** weight is "regular", "medium" or "bold", the names of the files in assets/fonts/. */
    public static Typeface getFont(Context context, String weight) {
        // Locking on the map makes the check and the load one step, so two threads never load the
        // same weight twice.
        synchronized (FONTS) {
            Typeface typeface = FONTS.get(weight);
            if (typeface == null) {
                // A weight with no matching asset makes createFromAsset throw, and nothing is
                // cached for it.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + weight + ".ttf");
                FONTS.put(weight, typeface);
            }
            return typeface;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected only means a network link is up; it says nothing about whether the server can
        // be reached.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Ends the session: every preference except the FCM token is removed, and the sign-in screen
     * opens as a new task. logout is true from the logout button and false when a reply said the
     * session expired (code 208), which is told to the user.
     */
    public static void clear(Activity activity, boolean logout) {
        SharedPreferences prefs = activity.getSharedPreferences(PrefsUtil.PREFS_NAME, Context.MODE_PRIVATE);
        String fcmToken = prefs.getString("pref_fcm_token", null);
        // On commit the editor applies clear before its puts, so the FCM token written below
        // survives the clear.
        SharedPreferences.Editor editor = prefs.edit().clear();
        if (fcmToken != null) {
            editor.putString("pref_fcm_token", fcmToken);
        }
        // commit writes synchronously, so the emptied file is on disk before the sign-in screen
        // starts and reads it.
        editor.commit();

        if (!logout) {
            Toast.makeText(activity, "Session expired, please login again", Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every screen of the task, so Back cannot return into
        // the ended session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Takes a size in dp and returns it in pixels for this screen. */
    public static int pxFromDp(Context context, float dp) {
        // Example: 16dp on a screen of density 2.0 gives 32 pixels; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies the window token the input
            // manager needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so a ListView inside a
     * ScrollView shows every row instead of scrolling on its own.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // With UNSPECIFIED each row reports its full natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, leaving
            // the list's own rows untouched.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 50 px with 2 px dividers give 150 + 2 × 2
        // = 154 px, and an empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /** A frame of the video at videoPath (a local path or an http(s) URL). Blocks while reading. */
    public static Bitmap retrieveVideoFrameFromVideo(String videoPath) throws Throwable {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                // A remote source goes through the overload that takes request headers, here an
                // empty map.
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            // getFrameAtTime without a time returns a representative frame, or null when none can
            // be decoded.
            return retriever.getFrameAtTime();
        } finally {
            // release frees the retriever's native resources on every path, including when
            // setDataSource throws.
            retriever.release();
        }
    }

    /** The upper-case first letters of the words of name: "John Smith" gives "JS"; null gives "". */
    public static String acronym(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder initials = new StringBuilder();
        // The trimmed name is split on runs of whitespace: "  red  green blue " gives "RGB".
        for (String word : name.trim().split("\\s+")) {
            // An empty or all-space name yields one empty word, which is skipped here, so such a
            // name gives "".
            if (!word.isEmpty()) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return initials.toString();
    }
}
