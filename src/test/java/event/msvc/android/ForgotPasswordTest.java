/*
 * Tests the password reset that is reached from LoginActivity's forgot-password link. setUp starts
 * the backend, clicks the link and starts the ForgotPasswordActivity it opens, so every test
 * begins on the reset screen. The code is sent and then checked by the backend, and the test reads
 * it with lastResetCode; the new password is proven by signing in with it.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.click;
import static event.msvc.android.AppTest.nextStarted;
import static event.msvc.android.AppTest.start;
import static event.msvc.android.AppTest.toast;
import static event.msvc.android.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import event.msvc.android.ui.activity.ForgotPasswordActivity;
import event.msvc.android.ui.activity.HomeActivity;
import event.msvc.android.ui.activity.LoginActivity;

/** Job 4: password reset from LoginActivity's link, then sign-in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /** A user of data.json kept for this job, so no other test depends on its password. */
    private static final String KIRAN = "9876500040";

    private ForgotPasswordActivity forgot;

    @Before
    public void setUp() throws Exception {
        AppTest.startBackend();
        // setup() takes LoginActivity through create, start and resume, so its views and click
        // listeners exist before the link is clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgot_password);
        forgot = start(nextStarted());
    }

    @Test
    public void resetWithTheSentCodeThenSignInWithTheNewPassword() {
        type(forgot, R.id.et_mobile, KIRAN);
        click(forgot, R.id.btn_send);
        assertEquals("A verification code has been sent to your mobile number", toast());
        // Sending the code reveals ll_reset, which holds the code and new-password fields.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.ll_reset).getVisibility());
        type(forgot, R.id.et_otp, AppTest.backend.lastResetCode(KIRAN));
        type(forgot, R.id.et_password, "kiran5678");
        click(forgot, R.id.btn_submit);
        assertEquals("Your password has been changed, please sign in", toast());
        // A successful reset finishes the screen. The new login below must reach HomeActivity,
        // which shows the backend stored the new password.
        assertTrue(forgot.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile, KIRAN);
        type(login, R.id.et_password, "kiran5678");
        click(login, R.id.btn_sign_in);
        Intent next = nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void resetChecksItsFields() {
        // Each field is checked in order: the mobile number before sending, then the code, then
        // the password. The toast names the first one that is empty.
        click(forgot, R.id.btn_send);
        assertEquals("Enter Mobile No", toast());
        type(forgot, R.id.et_mobile, KIRAN);
        click(forgot, R.id.btn_submit);
        assertEquals("Enter Code", toast());
        // The code here only fills the field, since the empty password is refused before any code
        // is checked.
        type(forgot, R.id.et_otp, "123456");
        click(forgot, R.id.btn_submit);
        assertEquals("Enter Password", toast());
    }
}
