package event.msvc.android;

import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import event.msvc.android.ui.activity.ClockActivity;
import event.msvc.android.ui.activity.ComingSoonActivity;

@RunWith(RobolectricTestRunner.class)
public class ClockComingSoonTest {

    @Test
    public void worldClocksShowEachCityWithItsLocalTime() throws Exception {
        ClockActivity clocks = AppTest.openTile("clock");
        GridView grid = clocks.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getCount());
        String before = tokyoTime();
        View tokyo = grid.getAdapter().getView(3, null, grid);
        String shown = ((TextView) tokyo.findViewById(R.id.tv_time)).getText().toString();
        assertEquals("Tokyo", ((TextView) tokyo.findViewById(R.id.tv_clock_name)).getText().toString());
        assertTrue(shown, shown.equals(before) || shown.equals(tokyoTime()));
    }

    private static String tokyoTime() {
        return ZonedDateTime.now(ZoneId.of("Asia/Tokyo")).format(DateTimeFormatter.ofPattern("HH : mm"));
    }

    @Test
    public void comingSoonShowsTheServersMessage() throws Exception {
        ComingSoonActivity soon = AppTest.openTile("coming_soon");
        TextView message = soon.findViewById(R.id.tv_coming_soon);
        waitFor(() -> message.getText().length() > 0);
        assertEquals("The awards gallery opens on 13 June at 16:00.", message.getText().toString());
    }
}
