/*
 * Tests the content pages reached from the home screen's tiles, running under Robolectric against
 * the backend that AppTest starts. contentTiles signs in once, taps every home tile and keeps each
 * started intent, so a test can start exactly the page type it needs with AppTest.start. Each page
 * is then driven through its views or its WebView clients, and after each tap the screen it opened
 * is read with nextStarted. label and tap build row views straight from an adapter, so they work
 * even when the list has no laid-out children.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.nextStarted;
import static event.msvc.android.AppTest.text;
import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.activity.AgendaActivity;
import event.msvc.android.ui.activity.AlbumActivity;
import event.msvc.android.ui.activity.CommonActivity;
import event.msvc.android.ui.activity.SpeakerGalleryActivity;
import event.msvc.android.ui.activity.VenueActivity;
import event.msvc.android.ui.adapter.GridViewAdapter;

@RunWith(RobolectricTestRunner.class)
public class ContentPageTest {

    @Test
    public void buttonPageOpensTheChosenPageAfterAskingWhenTheDataSaysSo() throws Exception {
        // The "button" page's first row must read Agenda and open AgendaActivity at once. Its
        // second row has to ask through a dialog before it opens anything.
        CommonActivity links = AppTest.start(contentTiles().get("button"));
        ListView buttons = links.findViewById(R.id.lv_buttons);
        // The adapter is set only after the page's data request returns, so reading rows before
        // this wait would fail on a null adapter.
        waitFor(() -> buttons.getAdapter() != null);
        assertEquals("Agenda", label(buttons, 0));
        tap(buttons, 0);
        assertEquals(AgendaActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(buttons, 1);
        // The second row starts no screen by itself; it shows a dialog whose tv1 carries the
        // question from the page data.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Open the floor plan?", ((TextView) prompt.findViewById(R.id.tv1)).getText().toString());
        prompt.findViewById(R.id.cancel).performClick();
        AppTest.idle();
        // Cancel must start nothing, so the application shadow's queue of started activities is
        // checked directly and must come back empty.
        assertNull(shadowOf(links.getApplication()).getNextStartedActivity());
        tap(buttons, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent next = nextStarted();
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        // Confirming opens a CommonActivity that is handed the target page as page_data, here a
        // page whose content type is image.
        assertEquals("image", ((PageDataList) next.getSerializableExtra("page_data")).getContentType());
    }

    @Test
    public void eachContentTypeShowsItsPartsAndItsLinksNavigate() throws Exception {
        // The map is built once, with one sign-in, and each content type below starts from its own
        // entry.
        Map<String, Intent> pages = contentTiles();

        CommonActivity video = AppTest.start(pages.get("video"));
        // The video page makes its text block visible once its data has loaded. Tapping the
        // background must start the player with a welcome_video path that ends in the page's file.
        waitFor(() -> video.findViewById(R.id.rl_video_text).getVisibility() == View.VISIBLE);
        video.findViewById(R.id.rl_video_bg).performClick();
        assertTrue(nextStarted().getStringExtra("welcome_video").endsWith("/files/welcome.mp4"));

        CommonActivity webVideo = AppTest.start(pages.get("webview_video"));
        WebView recap = webVideo.findViewById(R.id.wv_with_video);
        waitFor(() -> recap.getVisibility() == View.VISIBLE);
        // A webview_video page needs both parts: the HTML text loaded with a base URL, and the
        // video behind it.
        assertTrue(shadowOf(recap).getLastLoadDataWithBaseURL().data.contains("Keynote recap"));
        webVideo.findViewById(R.id.rl_video_bg).performClick();
        assertTrue(nextStarted().getStringExtra("welcome_video").endsWith("/files/keynote_recap.mp4"));

        CommonActivity web = AppTest.start(pages.get("webview"));
        WebView about = web.findViewById(R.id.web_view);
        // The WebViewClient is set only once the page data has arrived, so waiting for it also
        // waits for the HTML load checked next.
        waitFor(() -> shadowOf(about).getWebViewClient() != null);
        assertTrue(shadowOf(about).getLastLoadDataWithBaseURL().data.contains("About the summit"));
        shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, "tel:+912200000000");
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, "layout://0");
        assertEquals(VenueActivity.class.getName(), nextStarted().getComponent().getClassName());

        CommonActivity image = AppTest.start(pages.get("image"));
        waitFor(() -> image.findViewById(R.id.zv_image).getVisibility() == View.VISIBLE);

        CommonActivity seat = AppTest.start(pages.get("webview_image"));
        WebView seatText = seat.findViewById(R.id.wv_seat_layout);
        waitFor(() -> seatText.getVisibility() == View.VISIBLE);
        // The seat page's HTML is personalised with the signed-in user's name, which proves it was
        // built for this session.
        assertTrue(shadowOf(seatText).getLastLoadDataWithBaseURL().data.contains("Dear Asha Verma, your seat"));

        CommonActivity programme = AppTest.start(pages.get("webview_button"));
        ListView programmeButtons = programme.findViewById(R.id.lv_button);
        waitFor(() -> programmeButtons.getAdapter() != null);
        tap(programmeButtons, 0);
        // The first programme button opens another CommonActivity. It is started here so its
        // document WebView can be checked to load the programme guide PDF URL.
        CommonActivity guide = AppTest.start(nextStarted());
        WebView pdf = guide.findViewById(R.id.wv_docs);
        waitFor(() -> pdf.getVisibility() == View.VISIBLE);
        assertTrue(shadowOf(pdf).getLastLoadedUrl().endsWith("/files/programme_guide.pdf"));
        // programmeButtons still belongs to the programme page, not the guide page started above,
        // so its second row must open the speaker gallery.
        tap(programmeButtons, 1);
        assertEquals(SpeakerGalleryActivity.class.getName(), nextStarted().getComponent().getClassName());

        CommonActivity explore = AppTest.start(pages.get("button_grid"));
        GridView grid = explore.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter() != null);
        // A button_grid page has a two-slide ViewPager slider above a three-column grid, and the
        // grid's second tile must open VenueActivity.
        assertEquals(2, ((ViewPager) explore.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(3, grid.getNumColumns());
        tap(grid, 1);
        assertEquals(VenueActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Leaving the page stops its slider's autoplay timer.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(explore);
        // The autoplay timer is read by reflection from the activity's field named timer, after
        // onDestroy has run.
        AppTest.assertCancelled(ReflectionHelpers.getField(explore, "timer"));

        CommonActivity highlights = AppTest.start(pages.get("image_button"));
        ListView banners = highlights.findViewById(R.id.lv_img_btn);
        waitFor(() -> banners.getAdapter() != null);
        tap(banners, 0);
        // On an image_button page, the first banner row must open AlbumActivity.
        assertEquals(AlbumActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A grid cell reused for a tile without an image shows no image rather than the last tile's. */
    @Test
    public void gridCellReusedForATileWithoutImageShowsNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The backend's base URL gives the first tile an image file that can actually be loaded,
        // so a stale image would really be there to leak.
        String base = AppTest.startBackend().baseUrl();
        Gson gson = new Gson();
        // Both tiles share a colour. Only the second has an empty image string, and that is the
        // case under test.
        GridViewAdapter adapter = new GridViewAdapter(app, Arrays.asList(
                gson.fromJson("{'label':'Agenda','color':'#1F4E79','image':'" + base + "/files/icon_agenda.png'}", PageDataList.class),
                gson.fromJson("{'label':'Notes','color':'#1F4E79','image':''}", PageDataList.class)));
        // The cell that AppTest.reuse returns for the second tile must show its Notes title and no
        // drawable at all in R.id.image.
        View cell = AppTest.reuse(adapter, R.id.image);
        assertEquals("Notes", text(cell, R.id.title));
        assertNull(((ImageView) cell.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void uploadPageLoadsTheSessionsWebFormAndHandsItThePickedFile() throws Exception {
        Map<String, Intent> pages = contentTiles();
        CommonActivity upload = AppTest.start(pages.get("upload_rtpcr"));
        WebView form = upload.findViewById(R.id.web_view);
        // The WebChromeClient is set when the form is loaded, so waiting for it also waits for the
        // URL read next.
        waitFor(() -> shadowOf(form).getWebChromeClient() != null);
        String url = shadowOf(form).getLastLoadedUrl();
        // The form URL must carry the MOBILE user's session token. The page is then fetched over
        // HTTP to prove the backend personalises it with that token.
        assertTrue(url.endsWith("/web/upload_rtpcr?token=" + AppTest.backend.tokenOf(AppTest.MOBILE)));
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("Dear Asha Verma, please upload your rt-pcr report"));
        }
        // A lambda can assign to a captured local only through a holder like this array. It
        // receives whatever Uri array the page's file callback is given.
        Uri[][] picked = new Uri[1][];
        // Opening the file chooser must start a chooser intent that wraps ACTION_GET_CONTENT; the
        // null argument passes no FileChooserParams.
        shadowOf(form).getWebChromeClient().onShowFileChooser(form, value -> picked[0] = value, null);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri report = Uri.parse("content://media/external/file/7");
        // A RESULT_OK answer to that request, carrying the content Uri as its data, must reach the
        // stored callback as exactly that one Uri.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(report));
        assertEquals(report, picked[0][0]);
        // A cancelled result with no chooser waiting changes nothing.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(report, picked[0][0]);
    }

    private static String label(AdapterView<?> list, int position) {
        // Builds a fresh row for the position, with no view to reuse, and reads its btn_name text;
        // the cast fails if that id is not a TextView.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.btn_name)).getText().toString();
    }

    private static void tap(AdapterView<?> list, int position) {
        // performItemClick runs the list's OnItemClickListener with a freshly built row, passing
        // the position as the id too, so no layout pass is needed.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Signs in and taps every home tile, keeping what each content page tile opens by its content type (others by page type). */
    private static Map<String, Intent> contentTiles() throws Exception {
        RecyclerView tiles = AppTest.tiles(AppTest.signIn());
        RecyclerView.Adapter adapter = tiles.getAdapter();
        Map<String, Intent> found = new HashMap<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each tile's holder is created and bound by hand for its position, so every tile can
            // be clicked whatever is laid out on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(tiles, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Positions 0 and 1 are clicked through relative_layout_one, and every later position
            // through relative_layout_two; position 2, for example, uses relative_layout_two.
            holder.itemView.findViewById(i <= 1 ? R.id.relative_layout_one : R.id.relative_layout_two).performClick();
            Intent intent = nextStarted();
            PageDataList page = (PageDataList) intent.getSerializableExtra("page_data");
            // Content pages are keyed by content type and all others by page type. A later tile
            // with the same key replaces the earlier intent.
            found.put("content".equals(page.getPageType()) ? page.getContentType() : page.getPageType(), intent);
        }
        return found;
    }
}
