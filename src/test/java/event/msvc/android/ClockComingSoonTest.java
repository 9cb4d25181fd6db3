/*
 * Checks the world clock screen and the coming-soon screen against the backend. It also draws a
 * listed clock row and compares its dial, pixel for pixel, with a dial set to the time the row
 * writes out. Local times are compared with the current time at the moment of the check, so the
 * tests allow for a minute turning over.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import event.msvc.android.customview.ClockView;
import event.msvc.android.responsemodel.others.WorldClock;
import event.msvc.android.ui.activity.ClockActivity;
import event.msvc.android.ui.adapter.ClockAdapter;
import event.msvc.android.ui.activity.ComingSoonActivity;

@RunWith(RobolectricTestRunner.class)
public class ClockComingSoonTest {

    @Test
    public void worldClocksShowEachCityWithItsLocalTime() throws Exception {
        ClockActivity clocks = AppTest.openTile("clock");
        GridView grid = clocks.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter() != null);
        // The backend serves four clocks, and Tokyo is the fourth.
        assertEquals(4, grid.getAdapter().getCount());
        // Taken before the row is built; if the minute turns while the row is built, the shown
        // time matches tokyoTime() taken afterwards, so either value passes.
        String before = tokyoTime();
        View tokyo = grid.getAdapter().getView(3, null, grid);
        String shown = ((TextView) tokyo.findViewById(R.id.tv_time)).getText().toString();
        assertEquals("Tokyo", ((TextView) tokyo.findViewById(R.id.tv_clock_name)).getText().toString());
        assertTrue(shown, shown.equals(before) || shown.equals(tokyoTime()));
    }

    /** With one column the clocks are listed, and the list row's dial shows the time written beside it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listedClockDialShowsTheZonesTime() {
        Application app = RuntimeEnvironment.getApplication();
        WorldClock tokyo = new Gson().fromJson("{'country':'Tokyo','time_zone':'Asia/Tokyo'}", WorldClock.class);
        // "list" selects the one-column row layout with a dial; the other arguments are left empty
        // or null.
        View row = new ClockAdapter(app, Collections.singletonList(tokyo), "", "", null, "list", null)
                .getView(0, null, new GridView(app));
        // The row writes the time as "HH : mm", so splitting on " : " gives the hour and the
        // minute.
        String[] shown = ((TextView) row.findViewById(R.id.tv_timeL)).getText().toString().split(" : ");
        ClockView expected = new ClockView(app);
        expected.setHour(Integer.parseInt(shown[0]));
        expected.setMinute(Integer.parseInt(shown[1]));
        // Native graphics mode makes draw put real pixels into the bitmaps, so sameAs compares
        // what each dial actually draws.
        assertTrue(drawn(expected).sameAs(drawn(row.findViewById(R.id.cv_clockL))));
    }

    private static Bitmap drawn(View clock) {
        // Laid out at 80 by 80 to match the bitmap, so both dials are drawn at the same size.
        clock.layout(0, 0, 80, 80);
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        clock.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static String tokyoTime() {
        return ZonedDateTime.now(ZoneId.of("Asia/Tokyo")).format(DateTimeFormatter.ofPattern("HH : mm"));
    }

    @Test
    public void comingSoonShowsTheServersMessage() throws Exception {
        ComingSoonActivity soon = AppTest.openTile("coming_soon");
        TextView message = soon.findViewById(R.id.tv_coming_soon);
        waitFor(() -> message.getText().length() > 0);
        // The exact text the backend serves for this page.
        assertEquals("The awards gallery opens on 13 June at 16:00.", message.getText().toString());
    }
}
