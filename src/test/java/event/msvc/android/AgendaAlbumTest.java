/*
 * Drives the agenda and album screens end to end against the backend, reaching each one through a
 * home tile as a user would. The agenda checks cover the day tabs, the session rows of the
 * selected day and a page that has no days. The album check follows an album into its gallery,
 * then into download, share and video playback. It finally checks that the slider's timer stops
 * when the album screen is destroyed.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;

import java.util.Collections;

import event.msvc.android.responsemodel.agenda.AgendaData;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.activity.AgendaActivity;
import event.msvc.android.ui.activity.AlbumActivity;
import event.msvc.android.ui.activity.GalleryActivity;
import event.msvc.android.ui.activity.VideoActivity;
import event.msvc.android.ui.adapter.AgendaAdapter;

@RunWith(RobolectricTestRunner.class)
public class AgendaAlbumTest {

    @Test
    public void agendaShowsEachDayAsATabWithItsSessions() throws Exception {
        AgendaActivity agenda = AppTest.openTile("agenda");
        TabLayout tabs = agenda.findViewById(R.id.tabs);
        // The backend's agenda has two days; the tabs appear only after its reply has been
        // delivered on the main looper.
        waitFor(() -> tabs.getTabCount() == 2);
        // Each tab uses a custom view, so the day label is read from that view rather than from
        // the tab's own text.
        TextView day2 = tabs.getTabAt(1).getCustomView().findViewById(R.id.day);
        assertEquals("Day 2", day2.getText().toString());
        tabs.getTabAt(1).select();
        // Lets the tab selection reach the pager before the pager's current item is checked.
        AppTest.idle();
        ViewPager pager = agenda.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // Reads the session list inside the fragment that the pager holds for the second day.
        ListView sessions = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.list_view);
        assertEquals(3, sessions.getAdapter().getCount());
        View first = sessions.getAdapter().getView(0, null, sessions);
        assertEquals("Product roadmap 2026", ((TextView) first.findViewById(R.id.heading)).getText().toString());
        assertEquals("Hall A", ((TextView) first.findViewById(R.id.venue)).getText().toString());
        // The second session is a map entry: its row shows the image and hides the text card.
        View map = sessions.getAdapter().getView(1, null, sessions);
        assertEquals(View.VISIBLE, map.findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.card_view).getVisibility());

        // A page without a corner radius still lists its sessions.
        AgendaData roadmap = (AgendaData) sessions.getAdapter().getItem(0);
        // The two empty strings and the empty page leave the adapter with no colours and no corner
        // radius.
        View plain = new AgendaAdapter(agenda, Collections.singletonList(roadmap), "", "", new PageDataList())
                .getView(0, null, sessions);
        assertEquals("Product roadmap 2026", ((TextView) plain.findViewById(R.id.heading)).getText().toString());
    }

    @Test
    public void agendaWithoutDaysOrTextColourOpensWithNoTabs() throws Exception {
        AppTest.signIn();
        // Built by hand rather than taken from a tile, so the page has no text colour; the backend
        // has no agenda days for tab 2040.
        PageDataList page = new Gson().fromJson(
                "{\"page_type\": \"agenda\", \"content_type\": \"agenda\", \"event_tab_id\": \"2040\", \"layout_type\": 1}",
                PageDataList.class);
        AgendaActivity agenda = AppTest.start(AgendaActivity.class, new Intent().putExtra("page_data", page));
        ViewPager pager = agenda.findViewById(R.id.viewpager);
        // Once an adapter is set, the reply has been handled, so the tab count can be checked.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(0, ((TabLayout) agenda.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void albumOpensItsGalleryToDownloadShareAndPlay() throws Exception {
        AlbumActivity albums = AppTest.openTile("album");
        GridView grid = albums.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter() != null);
        ViewPager slider = albums.findViewById(R.id.view_pager);
        // The backend serves three slider pages and two albums.
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping the first album starts the gallery, which nextStarted picks up and start then
        // builds.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        GalleryActivity gallery = AppTest.start(AppTest.nextStarted());
        GridView images = gallery.findViewById(R.id.gv_images);
        GridView videos = gallery.findViewById(R.id.gv_videos);
        waitFor(() -> images.getAdapter() != null && videos.getAdapter() != null);
        assertEquals(3, images.getAdapter().getCount());
        // Lays out the grids so that getChildAt returns row views.
        AppTest.idle();
        View photo = images.getChildAt(1);
        photo.findViewById(R.id.rl_download).performClick();
        DownloadManager downloads = (DownloadManager) gallery.getSystemService(Context.DOWNLOAD_SERVICE);
        // The newest download request is the one this tap queued.
        ShadowDownloadManager.ShadowRequest request =
                shadowOf(shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1));
        assertTrue(request.getUri().toString().endsWith("/files/day1_photo_2.png"));
        photo.findViewById(R.id.iv_share).performClick();
        Intent share = AppTest.nextStarted();
        // Sharing goes through a chooser that wraps the send intent; the send intent carries the
        // image type and the stream URI.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals("day1_photo_2.png", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        videos.getChildAt(0).findViewById(R.id.rl_video).performClick();
        Intent play = AppTest.nextStarted();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("welcome_video").endsWith("/files/day1_keynote.mp4"));
        // start(Intent) finds the screen's class from the intent's component.
        VideoView player = AppTest.<VideoActivity>start(play).findViewById(R.id.vv_welcome);
        assertEquals(play.getStringExtra("welcome_video"), shadowOf(player).getVideoURIString());
        // Leaving the albums stops the slider's timer.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(albums);
        AppTest.assertCancelled(ReflectionHelpers.getField(albums, "timer"));
    }
}
