package event.msvc.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.activity.HomeActivity;
import event.msvc.android.ui.activity.LoginActivity;
import stub.backend.Backend;

/**
 * What the tests share: the backend stand-in, started once in-process on a free port with the
 * app pointed at it, and ways to wait for its replies and to walk the app as a user does.
 */
public final class AppTest {

    /** Signs in with a password and has one event, so sign-in goes straight home. */
    public static final String MOBILE = "9876543210";
    public static final String PASSWORD = "asha1234";

    static Backend backend;

    private AppTest() {
    }

    static Backend startBackend() throws IOException {
        if (backend == null) {
            backend = new Backend();
            backend.start(0);
            System.setProperty("event.backend.url", backend.baseUrl());
        }
        return backend;
    }

    /** Runs what is due on the main looper, where Retrofit delivers its replies. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts and returns the intent. */
    static Intent nextStarted() {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Waits for a toast and returns its text. */
    static String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return start(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view after running what is due, so ButterKnife's one-tap-at-a-time guard is open again. */
    static void click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
    }

    /** Signs in with the password on the launcher screen and returns the home screen it opens. */
    static HomeActivity signIn() throws IOException {
        startBackend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile, MOBILE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_sign_in);
        HomeActivity home = start(nextStarted());
        waitFor(() -> tiles(home).getAdapter() != null && tiles(home).getAdapter().getItemCount() > 0);
        return home;
    }

    static RecyclerView tiles(HomeActivity home) {
        return home.findViewById(R.id.recycler_view);
    }

    /** Signs in, taps the home tiles until one opens that page type, and opens that screen. */
    static <T extends Activity> T openTile(String pageType) throws IOException {
        RecyclerView tiles = tiles(signIn());
        RecyclerView.Adapter adapter = tiles.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(tiles, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View tile = holder.itemView.findViewById(i <= 1 ? R.id.relative_layout_one : R.id.relative_layout_two);
            tile.performClick();
            Intent intent = nextStarted();
            if (pageType.equals(((PageDataList) intent.getSerializableExtra("page_data")).getPageType())) {
                return start(intent);
            }
        }
        throw new AssertionError("no tile " + pageType);
    }
}
