/*
 * Covers tabbed web pages, venues, the welcome video, the VR view and the zone team screen, most
 * of them opened through AppTest.openTile and checked through Robolectric shadows. The tabs test
 * reads each pager page's WebView through page. The venue colour test renders a row's background
 * through border and reads one pixel, which needs the NATIVE graphics mode set on that test. The
 * venue test also follows row clicks into started intents and the backend's scan records.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.MOBILE;
import static event.msvc.android.AppTest.click;
import static event.msvc.android.AppTest.nextStarted;
import static event.msvc.android.AppTest.toast;
import static event.msvc.android.AppTest.type;
import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.activity.CommonActivity;
import event.msvc.android.ui.activity.NavigationActivity;
import event.msvc.android.ui.activity.TabsActivity;
import event.msvc.android.ui.activity.VenueActivity;
import event.msvc.android.ui.activity.VideoActivity;
import event.msvc.android.ui.activity.VrViewActivity;
import event.msvc.android.ui.activity.ZoneTeamActivity;
import event.msvc.android.ui.adapter.VenueAdapter;

/** Jobs 33 (tabbed web pages), 35 (venues), 36 (video player), 37 (VR view) and 38 (zone team). */
@RunWith(RobolectricTestRunner.class)
public class VenueMediaTest {

    @Test
    public void tabsShowEachSubPage() throws Exception {
        TabsActivity tabs = AppTest.openTile("tabs");
        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        // Three tabs exist once the sub-page listing has loaded; their labels sit in custom views,
        // so the text is read from the day field.
        waitFor(() -> tabLayout.getTabCount() == 3);
        assertEquals("Travel", ((TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.day)).getText());

        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2).performClick();
        // Clicking the third view in the tab strip selects pager page 2; the selected tab's
        // background then differs from an unselected one, as the two colour checks show.
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.parseColor("#F39C12"), ((ColorDrawable) tabLayout.getTabAt(2).getCustomView().getBackground()).getColor());
        assertEquals(Color.parseColor("#1F4E79"), ((ColorDrawable) tabLayout.getTabAt(0).getCustomView().getBackground()).getColor());
        // Page 2 is loaded from HTML data with a base URL, while page 1 is loaded from a file URL
        // on the backend, so each is checked through a different shadow field.
        ShadowWebView faq = shadowOf(page(pager, 2));
        waitFor(() -> faq.getLastLoadDataWithBaseURL() != null);
        assertTrue(faq.getLastLoadDataWithBaseURL().data.contains("Badges are collected"));
        ShadowWebView travel = shadowOf(page(pager, 1));
        waitFor(() -> travel.getLastLoadedUrl() != null);
        assertEquals(AppTest.backend.baseUrl() + "/files/travel.html", travel.getLastLoadedUrl());
    }

    @Test
    public void tabsPageWithoutListingsOpensWithNoTabs() throws Exception {
        AppTest.signIn();
        // The page data is built by hand from JSON and passed as the page_data extra; Gson accepts
        // the single-quoted keys.
        PageDataList downloads = new Gson().fromJson(
                "{'event_tab_id':'172','page_type':'tabs','content_type':'tabs','layout_type':1}", PageDataList.class);
        TabsActivity tabs = AppTest.start(TabsActivity.class, new Intent().putExtra("page_data", (Serializable) downloads));
        // The progress overlay goes away once the listing request has finished; tab 172 has no
        // listings, so the layout ends up with no tabs.
        waitFor(() -> tabs.findViewById(R.id.progress_background).getVisibility() == View.GONE);
        assertEquals(0, ((TabLayout) tabs.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void venueRowsOpenTheMapOrTheQrNavigation() throws Exception {
        VenueActivity venue = AppTest.openTile("venue");
        ListView rows = venue.findViewById(R.id.lv_address);
        waitFor(() -> rows.getAdapter() != null);
        // Rows are built straight from the adapter, so the clicks below work without layout.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("Convention Centre", ((TextView) first.findViewById(R.id.tv_name)).getText());
        assertEquals("Get directions", ((TextView) first.findViewById(R.id.tv_direction_link)).getText());

        // Row 0 starts a VIEW intent whose map URI carries the latitude, longitude and label.
        rows.performItemClick(first, 0, 0);
        Intent map = nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://maps.google.com/maps?q=loc:19.0656,72.8683 (Convention Centre)", map.getDataString());

        // Row 2 instead opens NavigationActivity for entering a QR code.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        NavigationActivity navigation = AppTest.start(nextStarted());
        // An empty code is refused locally; an unknown code and a known code are then checked by
        // the server, each with its own toast.
        click(navigation, R.id.btn_submit);
        assertEquals("Enter Code", toast());
        type(navigation, R.id.et_code, "GATE-9");
        click(navigation, R.id.btn_submit);
        assertEquals("This QR code is not part of the event", toast());
        type(navigation, R.id.et_code, "HALL-B");
        click(navigation, R.id.btn_submit);
        assertEquals("You are at Hall B. Workshops run in rooms B1 to B4.", toast());
        // Each scan is stored with the code and the venue page's tab id; the last record is the
        // one just sent.
        List<Map<String, Object>> scans = AppTest.backend.records("scan", MOBILE);
        assertEquals("HALL-B", scans.get(scans.size() - 1).get("value"));
        assertEquals("128", scans.get(scans.size() - 1).get("event_tab_id"));
    }

    /** Each venue row keeps its own border, and a row reused for a venue without colours shows the plain ones. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void venueRowsKeepTheirOwnBorderAndColours() {
        // The adapter is used on its own, without a screen, so that view reuse can be checked
        // directly.
        Application app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        VenueAdapter adapter = new VenueAdapter(app, Arrays.asList(
                gson.fromJson("{'label':'Convention Centre','address':'Goregaon East','address_label':'Get directions',"
                        + "'color':'#222222','border_color':'#FF0000','btn_color':'#F39C12'}", PageDataList.class),
                gson.fromJson("{'label':'Hotel Seaview','address':'Juhu','address_label':'Get directions',"
                        + "'color':'','border_color':'','btn_color':''}", PageDataList.class)));
        ListView list = new ListView(app);
        // Built without a view to reuse, row 0 takes its own border colour, and row 1, whose
        // colours are empty strings, takes the default one.
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        assertEquals(0xFFFF0000, border(first));
        assertEquals(0xFFBDBDBD, border(second));

        // Rebinding row 1 into the view made for row 0 must reset the border and all three text
        // colours to the defaults instead of keeping row 0's colours.
        adapter.getView(1, first, list);
        assertEquals(0xFFBDBDBD, border(first));
        assertEquals(0xFF212121, ((TextView) first.findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals(0xFF424242, ((TextView) first.findViewById(R.id.tv_address)).getCurrentTextColor());
        assertEquals(0xFF1976D2, ((TextView) first.findViewById(R.id.tv_direction_link)).getCurrentTextColor());
    }

    /** The colour drawn at the left edge of a venue row's background. */
    private static int border(View row) {
        Drawable background = row.findViewById(R.id.rl_main).getBackground();
        // The background is drawn into a 40 by 40 bitmap, and the pixel at x 0, y 20 is read: the
        // middle of the left edge.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        background.setBounds(0, 0, 40, 40);
        background.draw(new Canvas(bitmap));
        return bitmap.getPixel(0, 20);
    }

    @Test
    public void welcomeVideoPlaysAndCloses() throws Exception {
        CommonActivity page = AppTest.openTile("content");
        // The video block becomes visible once the content page has loaded, and only then is it
        // clicked.
        waitFor(() -> page.findViewById(R.id.rl_video_text).getVisibility() == View.VISIBLE);
        click(page, R.id.rl_video_bg);
        Intent intent = nextStarted();
        // The page passes the video URL as the welcome_video extra, and the player must load that
        // same URL.
        assertEquals(AppTest.backend.baseUrl() + "/files/welcome.mp4", intent.getStringExtra("welcome_video"));

        VideoActivity player = AppTest.start(intent);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.vv_welcome));
        assertEquals(AppTest.backend.baseUrl() + "/files/welcome.mp4", video.getVideoURIString());
        // Robolectric does not prepare media, so the prepared listener is called by hand; it must
        // start playback and hide the progress overlay.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, player.findViewById(R.id.progress_background).getVisibility());
        // Cancel finishes the player.
        click(player, R.id.cancel_action);
        assertTrue(player.isFinishing());
        AppTest.idle(); // lets ButterKnife's click debouncer enable clicks again for later tests
    }

    @Test
    public void vrViewOpensFromItsTile() throws Exception {
        // The only check is that the screen opens and does not finish at once.
        VrViewActivity vr = AppTest.openTile("vr_view");
        assertFalse(vr.isFinishing());
    }

    @Test
    public void zoneTeamShowsTheTeams() throws Exception {
        ZoneTeamActivity zone = AppTest.openTile("zone_team");
        GridView grid = zone.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter() != null);
        // Three teams are expected, and the third team's title is drawn in a set colour.
        assertEquals(3, grid.getAdapter().getCount());
        TextView title = grid.getAdapter().getView(2, null, grid).findViewById(R.id.title);
        assertEquals("South Zone", title.getText());
        assertEquals(0xFF1F4E79, title.getCurrentTextColor());
    }

    /** The WebView of one WebViewsFragment page of the pager. */
    private static WebView page(ViewPager pager, int position) {
        // The casts hold only while the adapter is a FragmentStatePagerAdapter and the page's root
        // view is a WebView.
        return (WebView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }
}
