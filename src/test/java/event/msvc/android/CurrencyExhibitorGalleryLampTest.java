/*
 * Tests four tiles that are opened through AppTest.openTile: the currency converter, the exhibitor
 * list, the gallery overview and the lamp lighting page. Each test first waits for a view that
 * shows the backend's data has arrived, then drives views by id with AppTest's type and click
 * helpers. The gallery test also reuses the running activity's page_data, once changed and once
 * unchanged, to start the activity again.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.waitForImage;
import static event.msvc.android.AppTest.click;
import static event.msvc.android.AppTest.idle;
import static event.msvc.android.AppTest.toast;
import static event.msvc.android.AppTest.type;
import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.activity.CurrencyActivity;
import event.msvc.android.ui.activity.ExhibitorActivity;
import event.msvc.android.ui.activity.GalleryGridActivity;
import event.msvc.android.ui.activity.LampLighting;
import event.msvc.android.ui.activity.LoginActivity;
import event.msvc.android.utils.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class CurrencyExhibitorGalleryLampTest {

    /** Job 17: an amount converts at the chosen currency's rate, and back after the switch. */
    @Test
    public void currencyConverterWorksBothWays() throws Exception {
        CurrencyActivity converter = AppTest.openTile("currency");
        // country1 reading EUR shows that the rates have loaded; until then, a typed amount would
        // have no rate to use.
        waitFor(() -> "EUR".equals(text(converter, R.id.country1)));
        assertEquals("USD", text(converter, R.id.tv_current_country));
        type(converter, R.id.amount, "10");
        // 10 USD comes to 831.00 at the initially selected rate. Tapping country1 picks EUR, so
        // the same 10 becomes 9.20, which is 0.92 per dollar.
        assertEquals("831.00", text(converter, R.id.tv_result));
        click(converter, R.id.country1);
        assertEquals("9.20", text(converter, R.id.tv_result));

        // Idling first keeps the switch click right after the country click from being swallowed
        // by the click debounce noted at the end.
        idle();
        click(converter, R.id.switch_t);
        // After switching, the conversion runs EUR to USD: 10 / 0.92 ≈ 10.87, and 46 / 0.92 =
        // 50.00. The title now names USD.
        assertEquals("10.87", text(converter, R.id.tv_result));
        assertEquals("USD", text(converter, R.id.title));
        type(converter, R.id.amount, "46");
        assertEquals("50.00", text(converter, R.id.tv_result));
        // An amount begun with its decimal point converts once a digit follows.
        type(converter, R.id.amount, ".");
        // A lone decimal point leaves the result empty instead of showing an error or a zero.
        assertEquals("", text(converter, R.id.tv_result));
        click(converter, R.id.switch_t);
        type(converter, R.id.amount, ".5");
        // Switched back to USD to EUR, ".5" gives 0.5 × 0.92 = 0.46.
        assertEquals("0.46", text(converter, R.id.tv_result));
        idle(); // lets ButterKnife's shared click debounce re-enable clicks for the next test
    }

    /** Job 18: the exhibitors of the page, one card each. */
    @Test
    public void exhibitorsAreListed() throws Exception {
        ExhibitorActivity exhibitors = AppTest.openTile("exhibitor");
        ListView list = exhibitors.findViewById(R.id.lv_exhibitor);
        waitFor(() -> list.getAdapter() != null);
        // The page lists three exhibitors. The row at position 1 shows its company in tv_company
        // and its stall in tv_name.
        assertEquals(3, list.getAdapter().getCount());
        View card = list.getAdapter().getView(1, null, list);
        assertEquals("Tailspin Devices", ((TextView) card.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("Stall 2", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Job 21: the gallery overview shows its photo and video groups with their pictures. */
    @Test
    public void galleryOverviewShowsPhotosAndVideos() throws Exception {
        GalleryGridActivity gallery = AppTest.openTile("gallery_grid");
        // tv_video reading Videos means the data has loaded. Each of the six thumbnails must then
        // receive a loaded image.
        waitFor(() -> "Videos".equals(text(gallery, R.id.tv_video)));
        assertEquals("Photos", text(gallery, R.id.tv_image));
        for (int id : new int[]{R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_video_one, R.id.iv_video_two,
                R.id.iv_video_three}) {
            waitForImage(gallery.findViewById(id));
        }

        // A video group of one: the photos show and the video row stays empty.
        JsonObject page = new Gson().toJsonTree(gallery.getIntent().getSerializableExtra("page_data")).getAsJsonObject();
        page.addProperty("event_tab_id", "1131");
        GalleryGridActivity fewer = AppTest.start(new Intent(gallery, GalleryGridActivity.class)
                .putExtra("page_data", new Gson().fromJson(page, PageDataList.class)));
        waitFor(() -> "Photos".equals(text(fewer, R.id.tv_image)));
        // With a single video, iv_video_one never receives a drawable, while the photo group still
        // shows.
        assertNull(((ImageView) fewer.findViewById(R.id.iv_video_one)).getDrawable());

        // An expired session goes back to sign-in.
        new PrefsUtil(gallery).saveString("pref_token", "not-a-session");
        AppTest.start(gallery.getIntent());
        assertEquals(LoginActivity.class.getName(), AppTest.nextStarted().getComponent().getClassName());
        assertEquals("Session expired, please login again", toast());
    }

    /** Job 23: tapping the lamp lights it with the page's picture. */
    @Test
    public void lampLightsOnTap() throws Exception {
        LampLighting lamp = AppTest.openTile("lamp_lighting");
        ImageView light = lamp.findViewById(R.id.iv_light);
        // The light stays GONE until bg_image is tapped, then turns visible and loads the page's
        // picture.
        assertEquals(View.GONE, light.getVisibility());
        click(lamp, R.id.bg_image);
        assertEquals(View.VISIBLE, light.getVisibility());
        waitForImage(light);
    }

    private static String text(Activity activity, int id) {
        // Reads the text of the activity's view with this id; the cast fails if that view is not a
        // TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
