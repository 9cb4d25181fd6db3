/*
 * Drives the home screen through HomePresenter. onCreate starts MyService, builds a
 * HomePageRequest from stored session values and asks the presenter for data; the presenter
 * answers through onHomeResponse. That callback replaces the static lists, saves the home page's
 * background image, and passes the data to showMenuData, initData and showLayout. It then gives
 * the tab list to RecyclerViewAdapter. Because the lists are static, any screen that reads them
 * sees whatever the latest reply stored.
 */
package event.msvc.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import event.msvc.android.R;
import event.msvc.android.core.home.HomeContractor;
import event.msvc.android.core.home.HomePresenter;
import event.msvc.android.request.home.HomePageRequest;
import event.msvc.android.responsemodel.home.HomePageResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.services.MyService;
import event.msvc.android.ui.adapter.RecyclerViewAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen after sign-in: loads the event's tabs, fills the menu and notification entries
 * every other screen reads, and lists the tabs as tiles. Opened from a push ("source" =
 * "notification") it opens the tab whose id is the "event_tab_id" extra once the tabs are in.
 */
public class HomeActivity extends BaseActivity implements HomeContractor.View {

    /** The menu entries (BaseActivity reads 0, 1, 2 and 4), filled from the home reply. */
    public static List<PageDataList> menuData = new ArrayList<>();
    /** Entry 0 is the page every bell icon opens. */
    public static List<PageDataList> notificationData = new ArrayList<>();

    private RecyclerView recyclerView;
    private PrefsUtil prefsUtil;
    private HomePresenter homePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        prefsUtil = new PrefsUtil(this);
        homePresenter = new HomePresenter(this);
        recyclerView = findViewById(R.id.recycler_view);
        // Two columns of tiles. The items arrive later, when onHomeResponse sets the adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Started on every onCreate, whether or not the network is available.
        startService(new Intent(this, MyService.class));

        if (Utils.isNetworkAvailable(this)) {
            // showProgressBar(false) runs only in onHomeResponse, so the bar stays up until the
            // presenter calls back. A null reply is handled there too.
            showProgressBar(true);
            homePresenter.homeRequest(new HomePageRequest(prefsUtil.getString("pref_token"),
                    prefsUtil.getInt("pref_event_id"), prefsUtil.getString("pref_mobile"), prefsUtil.getInt("pref_user_id")));
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHomeResponse(HomePageResponse response) {
        showProgressBar(false);
        if (response == null) {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        } else if (response.isStatus()) {
            // menuData keeps its previous contents when the reply has no bottom list.
            // notificationData below is always rebuilt, and stays empty when the reply has no
            // notification entry.
            if (response.getBottomData() != null && response.getBottomData().getBottomDataList() != null) {
                menuData = response.getBottomData().getBottomDataList();
            }
            notificationData = new ArrayList<>();
            if (response.getNotificationData() != null) {
                notificationData.add(response.getNotificationData());
            }
            // Without home page data, the background, menu and layout steps are skipped, but the
            // tiles below are still set.
            PageDataList home = response.getHomePageData();
            if (home != null) {
                prefsUtil.saveString("pref_bg_image", home.getBgImage());
                showMenuData(menuData);
                initData(home);
                showLayout(home.getLayoutType());
            }
            // A missing list becomes an empty one, so the adapter never receives null.
            List<PageDataList> tabs = response.getPageDataLists() != null ? response.getPageDataLists() : new ArrayList<PageDataList>();
            recyclerView.setAdapter(new RecyclerViewAdapter(this, tabs));

            // A push names the tab to open; it is opened once, then the extra is dropped.
            if ("notification".equals(getIntent().getStringExtra("source"))) {
                // removeExtra runs before the search, so a later reply handled with this Intent
                // does not navigate again, even when no tab matched. A null tabId matches nothing.
                String tabId = getIntent().getStringExtra("event_tab_id");
                getIntent().removeExtra("source");
                for (PageDataList tab : tabs) {
                    if (tabId != null && tabId.equals(tab.getEventTabId())) {
                        Utils.navigate(this, tab);
                        break;
                    }
                }
            }
        } else if (response.getCode() == 208) {
            Utils.clear(this, false);
        } else {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
