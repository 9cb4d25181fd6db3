/*
 * Shared helpers for the Robolectric tests: one backend started on first use, waiting driven by
 * the main looper, and steps that sign in, open screens, tap views and read them. Most helpers
 * rest on waitFor, which keeps running the main looper until a condition holds. It is needed
 * because Retrofit replies and started activities appear only after the looper runs. Started
 * activities are not launched automatically: nextStarted takes the intent the app queued and start
 * builds that screen. A user flow is therefore a chain of tap, nextStarted and start. The backend
 * URL is kept in a system property, which whileServerDown swaps out and then restores.
 */
package event.msvc.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.activity.HomeActivity;
import event.msvc.android.ui.activity.LoginActivity;
import event.msvc.android.ui.activity.LoginActivityVersionTwo;
import event.msvc.android.ui.activity.OtpActivity;
import stub.backend.Backend;

/**
 * What the tests share: the backend stand-in, started once in-process on a free port with the
 * app pointed at it, and ways to wait for its replies and to walk the app as a user does.
 */
public final class AppTest {

    /** Signs in with a password and has one event, so sign-in goes straight home. */
    public static final String MOBILE = "9876543210";
    public static final String PASSWORD = "asha1234";

    /**
     * Static so that every test class in the run shares one server and its recorded data; null
     * until startBackend runs.
     */
    static Backend backend;

    private AppTest() {
    }

    /**
     * Port 0 lets the operating system pick a free port; the property is set once, and from then
     * on the app's calls go to this server.
     */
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
        // The deadline uses the real clock, which is separate from Robolectric's looper clock.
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
                // Replies come back on HTTP threads outside the looper, so the loop sleeps briefly
                // to give them time before idling again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the steps while every call the app makes to the backend is answered 503, as by a server that is down. */
    static void whileServerDown(Runnable steps) throws IOException {
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", ex -> {
            // A length of -1 sends the headers with no body.
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        down.start();
        // Points the app at the failing server only while the steps run.
        System.setProperty("event.backend.url", "http://127.0.0.1:" + down.getAddress().getPort());
        try {
            steps.run();
        } finally {
            System.setProperty("event.backend.url", backend.baseUrl());
            down.stop(0);
        }
    }

    /** Waits for the next activity the app starts and returns the intent. */
    static Intent nextStarted() {
        Intent[] found = new Intent[1];
        // The one-element array lets the lambda pass the intent out; getNextStartedActivity
        // removes the intent from the queue, so each intent is returned only once.
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Waits for a toast and returns its text. */
    static String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // Reset so that the next call waits for a new toast instead of returning this one again.
        ShadowToast.reset();
        return text;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so it is visible as it would
        // be after a launch.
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

    /** Opens the screen again while the device has no network, which the screen tells; the network then comes back. */
    static <T extends Activity> T startOffline(T screen) {
        ConnectivityManager connectivity = screen.getSystemService(ConnectivityManager.class);
        // Saved so that the same network can be put back afterwards.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        T offline = start(screen.getIntent());
        // The network is restored before the toast is checked, so it comes back even when the
        // assertion fails.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        assertEquals("Internet connection not available", toast());
        return offline;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view after running what is due, so ButterKnife's one-tap-at-a-time guard is open again. */
    static void click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
    }

    static HomeActivity signIn() throws IOException {
        return signIn(MOBILE, PASSWORD);
    }

    /** Signs in with the password on the launcher screen and returns the home screen it opens. */
    static HomeActivity signIn(String mobile, String password) throws IOException {
        startBackend();
        // Built without an intent, as the launcher starts it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_sign_in);
        HomeActivity home = start(nextStarted());
        // Home is ready once its tile list holds at least one item from the backend.
        waitFor(() -> tiles(home).getAdapter() != null && tiles(home).getAdapter().getItemCount() > 0);
        return home;
    }

    static RecyclerView tiles(HomeActivity home) {
        return home.findViewById(R.id.recycler_view);
    }

    static <T extends Activity> T openTile(String pageType) throws IOException {
        return openTile(MOBILE, PASSWORD, pageType);
    }

    /** Signs in, taps the home tiles until one opens that page type, and opens that screen. */
    static <T extends Activity> T openTile(String mobile, String password, String pageType) throws IOException {
        RecyclerView tiles = tiles(signIn(mobile, password));
        RecyclerView.Adapter adapter = tiles.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each tile is bound by hand to a fresh holder, so no layout pass is needed.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(tiles, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Positions 0 and 1 have their tap target under relative_layout_one; later positions
            // have it under relative_layout_two.
            View tile = holder.itemView.findViewById(i <= 1 ? R.id.relative_layout_one : R.id.relative_layout_two);
            tile.performClick();
            // Every tapped tile starts a screen, and nextStarted consumes it, so a tap that does
            // not match leaves nothing queued.
            Intent intent = nextStarted();
            if (pageType.equals(((PageDataList) intent.getSerializableExtra("page_data")).getPageType())) {
                return start(intent);
            }
        }
        throw new AssertionError("no tile " + pageType);
    }

    /** Signs in by one-time code as the user types it and returns what the code screen opens next. */
    static Intent otpSignIn(String mobile) throws IOException {
        startBackend();
        LoginActivityVersionTwo login = start(LoginActivityVersionTwo.class, new Intent());
        type(login, R.id.et_mobile, mobile);
        click(login, R.id.btn_sign_in);
        OtpActivity otp = start(nextStarted());
        // The backend keeps the last code it issued for this number, so the test types exactly the
        // code that was sent.
        type(otp, R.id.otp_view, backend.lastOtp(mobile));
        click(otp, R.id.btn_continue);
        return nextStarted();
    }

    /** Lays the list out tall enough for every row and returns the row at position. */
    static View row(RecyclerView list, int position) {
        // Measures exactly 1080 by 20000 px so that every row is laid out;
        // findViewHolderForAdapterPosition finds only rows that have been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger down and up over the given star (1 to 5) of a rating bar; 0 is left of the first star and clears it. */
    static void tapStar(View bar, int star) {
        // Stars are taken to be 4 dp apart; each star is a fifth of the width left after the four
        // gaps, but no taller than the bar's inner height.
        float spacing = 4 * bar.getResources().getDisplayMetrics().density;
        float size = Math.min((bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 4 * spacing) / 5,
                bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom());
        // The centre of the given star. For example, at density 1 with no padding and a 200 by 40
        // bar: spacing is 4, size is min((200 - 16) / 5, 40) = 36.8, and star 3 gives x = 2 * 40.8
        // + 18.4 = 100. For star 0, x lands before the left padding.
        float x = bar.getPaddingLeft() + (star - 1) * (size + spacing) + size / 2;
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time read as one tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Waits for Picasso to fill the view. Its dispatcher hands finished images over in batches
     * after a delay, so the clock has to move on as well.
     */
    static void waitForImage(ImageView view) {
        waitFor(() -> {
            // Each round moves the looper clock on by 250 ms so that Picasso's delayed batch is
            // delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return view.getDrawable() != null;
        });
    }

    /** Shows item 0 with its image loaded, then binds the same view to item 1, as a scrolled list reuses it. */
    static View reuse(BaseAdapter adapter, int imageId) {
        GridView parent = new GridView(RuntimeEnvironment.getApplication());
        View view = adapter.getView(0, null, parent);
        waitForImage(view.findViewById(imageId));
        // Returns the reused view so the caller can check what binding item 1 left on it, for
        // example whether item 0's image is still there.
        adapter.getView(1, view, parent);
        return view;
    }

    /** A cancelled timer refuses new tasks. */
    static void assertCancelled(Timer timer) {
        // Scheduling on a cancelled Timer throws IllegalStateException, so this assertion fails
        // for a timer that is still live.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }
}
