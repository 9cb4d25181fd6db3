/*
 * Covers a user with two events. Signing in, by OTP or by password, leads to SelectEventActivity,
 * whose list shows both events. Clicking one stores its id in the preferences and starts
 * HomeActivity for it. The first test starts from the intent AppTest.otpSignIn returns; the second
 * types the mobile number and password into LoginActivity and checks which screen it starts.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.click;
import static event.msvc.android.AppTest.nextStarted;
import static event.msvc.android.AppTest.start;
import static event.msvc.android.AppTest.type;
import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import event.msvc.android.ui.activity.HomeActivity;
import event.msvc.android.ui.activity.LoginActivity;
import event.msvc.android.ui.activity.SelectEventActivity;
import event.msvc.android.utils.PrefsUtil;

/** Job 5: a user with two events signs in by OTP or password, picks one on SelectEventActivity, and home opens. */
@RunWith(RobolectricTestRunner.class)
public class SelectEventTest {

    private static final String RAHUL = "9876500001";

    @Test
    public void pickedEventBecomesTheCurrentOneAndHomeOpens() throws Exception {
        SelectEventActivity select = start(AppTest.otpSignIn(RAHUL));
        ListView list = select.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds row 1 straight from the adapter, so the check does not depend on which
        // rows the list has laid out.
        TextView second = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name);
        assertEquals("West Zone Dealer Meet 2025", second.getText().toString());

        // Clicking row 1 stores event id 2 and starts home for that event, which then shows 7
        // tiles.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(2, new PrefsUtil(select).getInt("pref_event_id"));
        HomeActivity home = start(nextStarted());
        waitFor(() -> AppTest.tiles(home).getAdapter() != null);
        assertEquals(7, AppTest.tiles(home).getAdapter().getItemCount());
    }

    @Test
    public void passwordSignInWithTwoEventsOpensTheEventPicker() throws Exception {
        // The backend is started before LoginActivity is built, so the sign-in request has a
        // server to reach.
        AppTest.startBackend();
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_mobile, RAHUL);
        type(login, R.id.et_password, "rahul1234");
        click(login, R.id.btn_sign_in);
        // A user with two events is sent to the picker instead of straight to home.
        Intent next = nextStarted();
        assertEquals(SelectEventActivity.class.getName(), next.getComponent().getClassName());
        ListView list = start(next).findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
    }
}
