/*
 * Fetches the event list once when the screen is created, shows it through the inner adapter, and
 * on a tap stores the choice and moves on to the home screen. The network call runs
 * asynchronously. Its callback replaces the shared events list before the adapter is attached, and
 * the click handler reads that same list, so a row position always indexes the event that row
 * shows. Failures end in a toast, while a code 208 reply ends the session through Utils.clear.
 */
package event.msvc.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.EventRequest;
import event.msvc.android.responsemodel.event.EventData;
import event.msvc.android.responsemodel.event.EventResponse;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the signed-in user's events (sign-in reply pageType "event"). The picked event becomes
 * "pref_event_id" and HomeActivity opens as a new task.
 */
public class SelectEventActivity extends AppCompatActivity {

    private ListView listView;
    private View progressBar;
    private PrefsUtil prefsUtil;
    /**
     * Starts empty so the click handler and the adapter have a list to read before, or without, a
     * successful reply.
     */
    private List<EventData> events = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_event);
        prefsUtil = new PrefsUtil(this);
        listView = findViewById(R.id.list_view);
        progressBar = findViewById(R.id.progress_background);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // "login" is only set here, after an event is chosen, so the session counts as
                // signed in only once an event id has been stored.
                prefsUtil.saveBoolean("login", true);
                // The stored id is what later page requests, such as WebViewsFragment's, send as
                // the event id.
                prefsUtil.saveInt("pref_event_id", events.get(i).getId());
                Intent intent = new Intent(SelectEventActivity.this, HomeActivity.class);
                // NEW_TASK with CLEAR_TASK drops this screen and anything below it, so Back from
                // home cannot return to the event list.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        if (Utils.isNetworkAvailable(this)) {
            getEvents();
        } else {
            // Offline, only a toast is shown; the list stays empty and nothing retries the
            // request.
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    private void getEvents() {
        progressBar.setVisibility(View.VISIBLE);
        // The request is built from the session values saved at sign-in; a missing one reads as ""
        // or 0 through PrefsUtil.
        EventRequest request = new EventRequest(prefsUtil.getString("pref_token"),
                prefsUtil.getString("pref_mobile"), prefsUtil.getInt("pref_user_id"));
        Webservice webservice = ApiClient.getRetrofitClient(ApiClient.BASE_URL).create(Webservice.class);
        webservice.getEvent(request).enqueue(new Callback<EventResponse>() {
            @Override
            public void onResponse(Call<EventResponse> call, Response<EventResponse> response) {
                // The spinner is hidden first in both callbacks so it goes away on every outcome.
                progressBar.setVisibility(View.GONE);
                EventResponse body = response.body();
                // body() is null for a non-2xx reply, so both checks lead to the same generic
                // message.
                if (!response.isSuccessful() || body == null) {
                    Toast.makeText(SelectEventActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                } else if (body.isStatus()) {
                    // A successful reply without a list keeps the current list, at first empty,
                    // which gives an adapter with no rows.
                    if (body.getEventDataList() != null) {
                        events = body.getEventDataList();
                    }
                    listView.setAdapter(new EventAdapter());
                } else if (body.getCode() == 208) {
                    // Code 208 means the session expired: Utils.clear empties the preferences,
                    // shows a toast and opens the sign-in screen.
                    Utils.clear(SelectEventActivity.this, false);
                } else {
                    Toast.makeText(SelectEventActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EventResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SelectEventActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** One row per event: its image and name. */
    class EventAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return events.size();
        }

        @Override
        public Object getItem(int position) {
            return events.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // A row is inflated only when none is offered for reuse; a recycled row gets its
                // name and image set again below.
                view = LayoutInflater.from(SelectEventActivity.this).inflate(R.layout.adapter_event_layout, parent, false);
            }
            TextView name = view.findViewById(R.id.tv_name);
            ImageView image = view.findViewById(R.id.iv_image);
            name.setTypeface(Utils.getFont(SelectEventActivity.this, "medium"));
            name.setText(events.get(position).getName());
            if (!TextUtils.isEmpty(events.get(position).getImage())) {
                Picasso.with(SelectEventActivity.this).load(events.get(position).getImage()).into(image);
            }
            return view;
        }
    }
}
