/*
 * Tests the home screen after sign-in: its tiles, the slide-out menu, the notification bell, the
 * welcome page after an OTP sign-in, logging out, and expired sessions. It also tests two helpers
 * in Utils. tapFirstTile binds the first tile by hand and clicks it. tapShown idles the main
 * looper for one second before each menu tap, so fade animations end and the view is really shown.
 * Each screen that opens is named by its component class through screen.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.click;
import static event.msvc.android.AppTest.nextStarted;
import static event.msvc.android.AppTest.tiles;
import static event.msvc.android.AppTest.toast;
import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.services.MyService;
import event.msvc.android.ui.activity.CommonActivity;
import event.msvc.android.ui.activity.HelpDeskActivity;
import event.msvc.android.ui.activity.HomeActivity;
import event.msvc.android.ui.activity.LoginActivity;
import event.msvc.android.ui.activity.MyProfileActivity;
import event.msvc.android.ui.activity.NotificationActivity;
import event.msvc.android.ui.activity.QuestionActivity;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

/** Jobs 6 (home), 7 (welcome page after sign-in), 8 (log out, expired session). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static Intent tapFirstTile(HomeActivity home) {
        RecyclerView.Adapter adapter = tiles(home).getAdapter();
        RecyclerView.ViewHolder tile = adapter.createViewHolder(tiles(home), adapter.getItemViewType(0));
        // Only position 0 is bound, and it is clicked through relative_layout_one.
        adapter.bindViewHolder(tile, 0);
        tile.itemView.findViewById(R.id.relative_layout_one).performClick();
        return nextStarted();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Lets the menu's fades end, then taps the view, which must be on screen. */
    private static void tapShown(Activity screen, int id) {
        // Idling one second of looper time runs the menu's pending fades; clicking sooner could
        // hit a view that is still hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.findViewById(id).isShown());
        click(screen, id);
    }

    @Test
    public void homeTilesMenuAndBellOpenTheirScreens() throws Exception {
        HomeActivity home = AppTest.signIn();
        // Signing in must also start MyService.
        assertEquals(MyService.class.getName(),
                screen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()));
        // The home reply fills HomeActivity's static menuData and notificationData: five menu
        // entries, with the first notification on tab 120.
        assertEquals(5, HomeActivity.menuData.size());
        assertEquals("120", HomeActivity.notificationData.get(0).getEventTabId());

        Intent welcome = tapFirstTile(home);
        assertEquals(CommonActivity.class.getName(), screen(welcome));
        // The first tile opens a CommonActivity for tab 101.
        assertEquals("101", ((PageDataList) welcome.getSerializableExtra("page_data")).getEventTabId());

        // The menu opens again after it is closed.
        tapShown(home, R.id.iv_menu_show);
        tapShown(home, R.id.iv_menu_hide);
        tapShown(home, R.id.iv_menu_show);
        // entries and screens are parallel arrays, so tapping entries[i] must open screens[i]. The
        // menu's notification entry and the bell both lead to NotificationActivity.
        int[] entries = {R.id.iv_profile, R.id.iv_contact, R.id.iv_notification_menu, R.id.iv_chat, R.id.btn_notification};
        Class<?>[] screens = {MyProfileActivity.class, HelpDeskActivity.class, NotificationActivity.class,
                QuestionActivity.class, NotificationActivity.class};
        Intent[] opened = new Intent[entries.length];
        for (int i = 0; i < entries.length; i++) {
            tapShown(home, entries[i]);
            opened[i] = nextStarted();
            assertEquals(screens[i].getName(), screen(opened[i]));
        }
        // The menu's home entry leads back home from another screen.
        MyProfileActivity profile = AppTest.start(opened[0]);
        tapShown(profile, R.id.iv_menu_show);
        tapShown(profile, R.id.iv_home);
        assertEquals(HomeActivity.class.getName(), screen(nextStarted()));
    }

    @Test
    public void signInWithTheWelcomeTabOnShowsTheWelcomePageThenHome() throws Exception {
        // otpSignIn returns the intent started for a user whose welcome tab is on. It must carry
        // source "login" and a page of type welcome.
        CommonActivity welcome = AppTest.start(AppTest.otpSignIn("9876500002"));
        assertEquals("login", welcome.getIntent().getStringExtra("source"));
        assertEquals("welcome", ((PageDataList) welcome.getIntent().getSerializableExtra("page_data")).getPageType());
        WebView page = welcome.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Welcome, Meera Iyer!"));
        // Back on a welcome page opened from sign-in must start HomeActivity instead of only
        // closing.
        welcome.onBackPressed();
        assertEquals(HomeActivity.class.getName(), screen(nextStarted()));
    }

    @Test
    public void logoutDropsTheSessionAndKeepsThePushToken() throws Exception {
        HomeActivity home = AppTest.signIn();
        PrefsUtil prefs = new PrefsUtil(home);
        // The push token is saved before logout to prove that logout keeps it while dropping the
        // session token.
        prefs.saveString("pref_fcm_token", "device-token");
        click(home, R.id.btn_profile);
        MyProfileActivity profile = AppTest.start(nextStarted());
        assertEquals("Asha Verma", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());

        click(profile, R.id.rl_logout);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), screen(login));
        // The login intent must carry exactly NEW_TASK | CLEAR_TASK, so the back stack is emptied.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(profile.isFinishing());
        assertEquals("", prefs.getString("pref_token"));
        assertEquals("device-token", prefs.getString("pref_fcm_token"));
    }

    @Test
    public void aReplyWithCode208GoesBackToSignIn() throws Exception {
        HomeActivity home = AppTest.signIn();
        PrefsUtil prefs = new PrefsUtil(home);
        // A token the backend rejects makes the first tile's page get the code 208 reply. That
        // must clear pref_token and return the user to sign-in with the expiry toast.
        prefs.saveString("pref_token", "not-a-session");
        AppTest.start(tapFirstTile(home));
        assertEquals(LoginActivity.class.getName(), screen(nextStarted()));
        assertEquals("Session expired, please login again", toast());
        assertEquals("", prefs.getString("pref_token"));
    }

    /** Issue 4's rules not met above: the router's named types, and initials for avatars. */
    @Test
    public void navigatePicksTheScreenByPageTypeAndAcronymGivesInitials() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        // A page whose only field is page_type question_category must be routed to
        // QuestionActivity.
        Utils.navigate(from, new Gson().fromJson("{\"page_type\": \"question_category\"}", PageDataList.class));
        assertEquals(QuestionActivity.class.getName(), screen(nextStarted()));
        // acronym skips extra spaces and upper-cases each word's first letter, so " john  Smith "
        // gives "JS". null gives an empty string.
        assertEquals("JS", Utils.acronym(" john  Smith "));
        assertEquals("", Utils.acronym(null));
    }
}
