/*
 * Checks password sign-in on LoginActivity. A correct sign-in stores the token the backend issued
 * and opens a home screen with many tiles, while missing or wrong input shows a toast and stores
 * no token. setUp starts the backend and builds a fresh LoginActivity for each test, so typed text
 * never carries over between tests.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.MOBILE;
import static event.msvc.android.AppTest.PASSWORD;
import static event.msvc.android.AppTest.click;
import static event.msvc.android.AppTest.nextStarted;
import static event.msvc.android.AppTest.tiles;
import static event.msvc.android.AppTest.toast;
import static event.msvc.android.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import event.msvc.android.ui.activity.HomeActivity;
import event.msvc.android.ui.activity.LoginActivity;
import event.msvc.android.utils.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        AppTest.startBackend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void passwordSignInOpensHomeWithItsTiles() throws Exception {
        HomeActivity home = AppTest.signIn();
        // The stored token must be the exact one the backend issued for this mobile number.
        assertEquals(AppTest.backend.tokenOf(MOBILE), new PrefsUtil(home).getString("pref_token"));
        assertTrue(tiles(home).getAdapter().getItemCount() > 20);
    }

    @Test
    public void passwordSignInChecksItsFields() {
        // Checks run in field order: mobile first, then password, then the server's answer.
        click(login, R.id.btn_sign_in);
        assertEquals("Enter Mobile No", toast());
        type(login, R.id.et_mobile, MOBILE);
        click(login, R.id.btn_sign_in);
        assertEquals("Enter Password", toast());
        // A wrong password passes the local checks, so the toast comes from the server; only its
        // presence is asserted, and the token must stay empty.
        type(login, R.id.et_password, PASSWORD + "x");
        click(login, R.id.btn_sign_in);
        assertTrue(toast().length() > 0);
        assertEquals("", new PrefsUtil(login).getString("pref_token"));
    }
}
