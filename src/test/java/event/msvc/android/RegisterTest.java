/*
 * Checks sign-up under Robolectric. From either sign-in screen the sign-up link starts
 * RegisterActivityVersionTwo, whose category spinner fills from the backend before the form is
 * usable. One test fills every field and reads the new user back from the backend. The other
 * clicks register with fields missing and expects one toast per missing field, in form order.
 * setUp starts the backend before each test so both screens have a server to load from.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.click;
import static event.msvc.android.AppTest.nextStarted;
import static event.msvc.android.AppTest.start;
import static event.msvc.android.AppTest.toast;
import static event.msvc.android.AppTest.type;
import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import event.msvc.android.ui.activity.LoginActivity;
import event.msvc.android.ui.activity.LoginActivityVersionTwo;
import event.msvc.android.ui.activity.RegisterActivityVersionTwo;
import stub.backend.Backend;

/** Job 3: sign-up on RegisterActivityVersionTwo, opened from the links of both sign-in screens. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() throws Exception {
        AppTest.startBackend();
    }

    /** Opens the sign-up screen from the OTP sign-in screen's link and waits for its categories. */
    private RegisterActivityVersionTwo openFromOtpSignIn() {
        // setup() carries the activity through create, start and resume, so its click handlers are
        // bound before the link is clicked.
        LoginActivityVersionTwo login = Robolectric.buildActivity(LoginActivityVersionTwo.class).setup().get();
        click(login, R.id.tv_sign_up);
        RegisterActivityVersionTwo register = start(nextStarted());
        Spinner category = register.findViewById(R.id.sp_category);
        // Any adapter is enough here because the validation test never selects a category.
        waitFor(() -> category.getAdapter() != null);
        return register;
    }

    @Test
    public void signUpFromPasswordSignInStoresTheNewUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_sign_up);
        RegisterActivityVersionTwo register = start(nextStarted());
        Spinner category = register.findViewById(R.id.sp_category);
        // More than one entry is required so that position 1 exists for setSelection below.
        waitFor(() -> category.getAdapter() != null && category.getAdapter().getCount() > 1);
        type(register, R.id.et_name, "Farah Khan");
        category.setSelection(1);
        type(register, R.id.et_email, "farah.khan@example.com");
        type(register, R.id.et_mobile, "9123400001");
        click(register, R.id.btn_register);

        assertEquals("Registration successful. Sign in with your mobile number.", toast());
        assertTrue(register.isFinishing());
        Backend.User user = AppTest.backend.user("9123400001");
        assertEquals("Farah Khan", user.name);
        assertEquals("farah.khan@example.com", user.email);
        // Compares against the spinner's selected item, so the test does not depend on the
        // category names the backend sends.
        assertEquals(category.getSelectedItem(), user.userType);
    }

    @Test
    public void signUpChecksItsFields() {
        RegisterActivityVersionTwo register = openFromOtpSignIn();
        // Each click fills in one more field; the checks run name, email, mobile in that order and
        // stop at the first empty one.
        click(register, R.id.btn_register);
        assertEquals("Enter Name", toast());
        type(register, R.id.et_name, "Farah Khan");
        click(register, R.id.btn_register);
        assertEquals("Enter Email", toast());
        type(register, R.id.et_email, "farah.k@example.com");
        click(register, R.id.btn_register);
        assertEquals("Enter Mobile No", toast());
        // No click got past validation, so the screen is still open.
        assertFalse(register.isFinishing());
    }
}
