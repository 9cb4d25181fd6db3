/*
 * Builds one row from each of three list adapters directly from data parsed by Gson, with no
 * screen around them. It then checks the text, colours and visibility each row shows. The backend
 * is started only so that the image and button URLs point at a server that answers. The filter row
 * waits for its image to load from that server.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.text;
import static event.msvc.android.AppTest.waitForImage;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import event.msvc.android.responsemodel.common.PageData;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.responsemodel.speakers.SpeakerData;
import event.msvc.android.ui.adapter.ARFilterAdapter;
import event.msvc.android.ui.adapter.ScheduleAdapter;
import event.msvc.android.ui.adapter.SpeakerAdapter;

/** The adapters no screen calls yet (ARFilterAdapter, ScheduleAdapter, SpeakerAdapter): one row of each. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * Gson's fromJson reads leniently, which is why the JSON strings below can use single quotes.
     */
    private final Gson gson = new Gson();

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void eachAdapterRendersARowFromItsData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = AppTest.startBackend().baseUrl();

        PageDataList filter = gson.fromJson("{'filter_name':'Party hat','filter_img':'" + base + "/files/hat.png'}",
                PageDataList.class);
        // Raw types are used because the test needs only the adapter's generic create and bind
        // calls, not its holder type.
        RecyclerView.Adapter filters = new ARFilterAdapter(Collections.singletonList(filter), app);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // Uses view type 0 and a parent that has a layout manager, as when RecyclerView inflates a
        // row itself.
        RecyclerView.ViewHolder holder = filters.createViewHolder(list, 0);
        filters.bindViewHolder(holder, 0);
        assertEquals("Party hat", text(holder.itemView, R.id.tv_name));
        ImageView image = holder.itemView.findViewById(R.id.image);
        // Passes only once Picasso has fetched the filter image from the backend and set it on the
        // view.
        waitForImage(image);

        PageDataList session = gson.fromJson("{'schedule_title':'Opening keynote','month':'Jun','schedule_date':'12',"
                + "'day':'Thu','time':'09:30 AM','venue':'Hall A'}", PageDataList.class);
        // Colours arrive as "#RRGGBB" strings; the title colour asserted below is this color value
        // with full alpha, 0xFF222222.
        PageData colours = gson.fromJson("{'color':'#222222','btn_color':'#1F4E79','btn_bg_color':'#FFFFFF',"
                + "'border_color':'#BDBDBD','extra_btn_text_color':'#F39C12','selected_btn_txt_color':'#1F4E79'}",
                PageData.class);
        PageDataList page = gson.fromJson("{'btn_bg_color':'#FFFFFF','border_radius':'8'}", PageDataList.class);
        View row = new ScheduleAdapter(app, Collections.singletonList(session), colours, page)
                .getView(0, null, new ListView(app));
        assertEquals("Opening keynote", text(row, R.id.tv_title));
        assertEquals("Thu", text(row, R.id.tv_day));
        assertEquals("12", text(row, R.id.tv_date));
        assertEquals("Jun", text(row, R.id.tv_month));
        assertEquals("09:30 AM", text(row, R.id.tv_time));
        assertEquals("Hall A", text(row, R.id.venue));
        assertEquals(0xFF222222, ((TextView) row.findViewById(R.id.tv_title)).getCurrentTextColor());
        // An empty PageDataList leaves the card colour and corner radius unset, so this checks
        // that the row still renders without them.
        View plain = new ScheduleAdapter(app, Collections.singletonList(session), colours, new PageDataList())
                .getView(0, null, new ListView(app)); // a page without a card colour or corner radius
        assertEquals("Opening keynote", text(plain, R.id.tv_title));

        SpeakerData speaker = gson.fromJson("{'speaker_name':'Meera Rao','company_name':'Acme Labs',"
                + "'designation':'CTO','button_label':'Slides','button_url':'" + base + "/files/slides.pdf'}",
                SpeakerData.class);
        // The speaker has no image field, so the card shows initials instead of a photo; a button
        // URL is set, so the file icon is shown.
        View card = new SpeakerAdapter(app, Collections.singletonList(speaker), "", "#FFFFFF", "#1F4E79")
                .getView(0, null, new ListView(app));
        assertEquals("Meera Rao", text(card, R.id.tv_user_name));
        assertEquals("Acme Labs", text(card, R.id.tv_company_name));
        assertEquals("CTO", text(card, R.id.tv_designation));
        // The initials are the first letters of the two words in the speaker's name.
        assertEquals("MR", text(card, R.id.placeHolderText));
        assertEquals(View.GONE, card.findViewById(R.id.iv_user_img).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_pdf).getVisibility());
    }
}
