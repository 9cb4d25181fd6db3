/*
 * Walks OTP sign-in from the mobile-number screen through the code screen to the welcome pop-up
 * and the screen after it. setUp starts the stub backend before building the login screen, so
 * every test starts signed out on a fresh screen. askCode enters a number, taps sign in and starts
 * the OTP screen from the intent that tap produced. The tests read the code the backend sent, the
 * token it issued and the stored preference to confirm success and failure.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.MOBILE;
import static event.msvc.android.AppTest.click;
import static event.msvc.android.AppTest.nextStarted;
import static event.msvc.android.AppTest.start;
import static event.msvc.android.AppTest.toast;
import static event.msvc.android.AppTest.type;
import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import event.msvc.android.ui.activity.CommonActivity;
import event.msvc.android.ui.activity.LoginActivityVersionTwo;
import event.msvc.android.ui.activity.OtpActivity;
import event.msvc.android.utils.PrefsUtil;

/** Job 2: OTP sign-in, LoginActivityVersionTwo → OtpActivity → welcome pop-up → next screen. */
@RunWith(RobolectricTestRunner.class)
public class OtpSignInTest {

    private LoginActivityVersionTwo login;

    @Before
    public void setUp() throws Exception {
        AppTest.startBackend();
        // setup() takes the screen through create, start and resume so its views accept taps.
        login = Robolectric.buildActivity(LoginActivityVersionTwo.class).setup().get();
    }

    /**
     * Returns the OTP screen opened by a sign-in with the given mobile number.
     */
    private OtpActivity askCode(String mobile) {
        type(login, R.id.et_mobile, mobile);
        click(login, R.id.btn_sign_in);
        return start(nextStarted());
    }

    @Test
    public void otpSignInWithResentCodeShowsWelcomePopUpThenGoesOn() {
        OtpActivity otp = askCode(MOBILE);
        click(otp, R.id.tv_new_code);
        assertEquals("A new OTP has been sent to your mobile number", toast());
        // lastOtp gives the code sent by the resend, so the flow only passes if the newest code is
        // the one accepted.
        type(otp, R.id.otp_view, AppTest.backend.lastOtp(MOBILE));
        click(otp, R.id.btn_continue);
        waitFor(() -> otp.findViewById(R.id.rl_pop_up).getVisibility() == View.VISIBLE);
        assertEquals("Dear Asha Verma,", ((TextView) otp.findViewById(R.id.tv_name)).getText().toString());
        // A successful sign-in stores the backend's session token for this user under pref_token.
        assertEquals(AppTest.backend.tokenOf(MOBILE), new PrefsUtil(otp).getString("pref_token"));

        click(otp, R.id.iv_close);
        Intent next = nextStarted();
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        // The next screen is told it was reached from login through the "source" extra.
        assertEquals("login", next.getStringExtra("source"));
    }

    @Test
    public void otpSignInChecksMobileAndCode() {
        click(login, R.id.btn_sign_in);
        // Tapping sign in with no number never leaves the login screen.
        assertEquals("Enter Mobile no", toast());

        OtpActivity otp = askCode("9876500002");
        // A code that is too short is refused with its own message, different from a wrong
        // full-length code.
        type(otp, R.id.otp_view, "123");
        click(otp, R.id.btn_continue);
        assertEquals("Please enter valid otp", toast());
        String code = AppTest.backend.lastOtp("9876500002");
        // Picks a code that surely differs from the real one: if the backend sent 000000 the test
        // types 111111, otherwise 000000, so the server always rejects it.
        type(otp, R.id.otp_view, code.equals("000000") ? "111111" : "000000");
        click(otp, R.id.btn_continue);
        assertEquals("Invalid OTP, please try again", toast());
        // After both failed attempts no session token has been stored.
        assertEquals("", new PrefsUtil(otp).getString("pref_token"));
    }
}
