/*
 * Shows one page's listings as swipeable tabs, with a WebViewsFragment per listing and a custom
 * view holding day and dte text on each tab. onCreate binds the views, reads the PageDataList
 * passed as "page_data", draws the shared menu and layout through inherited helpers and, when
 * online, sends a page request through CommonPresenter. The presenter answers through
 * onPageResponse, which stores the listings and colour strings in fields, fills the pager, links
 * the TabLayout to it and styles each tab. The page change listener reuses those same colour
 * fields whenever the selection moves.
 */
package event.msvc.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.fragment.WebViewsFragment;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TabsActivity extends BaseActivity implements CommonContractor.View {

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Created anew by setupViewPager for each successful response; its page count comes from
     * mFragmentList.
     */
    MyPagerAdapter adapter;
    /**
     * Parallel to mFragmentTitleList: addFragment appends to both, so index i holds the fragment
     * and title built from listing i.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    /**
     * Listings from the last successful response; tab i shows listings.get(i).getName() and page i
     * shows the same listing.
     */
    private List<PageDataList> listings;
    private CommonPresenter commonPresenter;
    private PrefsUtil prefsUtil;
    private PageDataList pageData;
    private RelativeLayout tabsRelativeLayout;
    /**
     * Colour strings from the response, passed to Color.parseColor; an empty value leaves the
     * current colour in place. Unselected tab text takes borderColor.
     */
    String btnTxtColor, btnBgColor, selectedBtnBgColor, selectedBtnTxtColor;
    /**
     * Static, so they hold the values of the latest response and other classes can read them as
     * TabsActivity.txtColor and TabsActivity.borderColor.
     */
    public static String txtColor, borderColor;
    /**
     * Text form of the response's agenda date flag; only the text "0", in any case, hides the dte
     * line on each tab.
     */
    String agendaDateVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        commonPresenter = new CommonPresenter(this);
        // The intent must carry a PageDataList under "page_data": initViews and getPageData call
        // its getters without a null check.
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();
        // Restyles every tab when another page is selected, by a swipe or a tap on its tab.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View tab = tabLayout.getTabAt(i).getCustomView();
                    // Example with three tabs and position 1: tab 1 takes selectedBtnBgColor and
                    // selectedBtnTxtColor, while tabs 0 and 2 fall back to btnBgColor and
                    // borderColor, the same pair onPageResponse gives new tabs.
                    String bgColor = i == position ? selectedBtnBgColor : btnBgColor;
                    String textColor = i == position ? selectedBtnTxtColor : borderColor;
                    if (!TextUtils.isEmpty(bgColor)) {
                        tab.setBackgroundColor(Color.parseColor(bgColor));
                    }
                    if (!TextUtils.isEmpty(textColor)) {
                        ((TextView) tab.findViewById(R.id.day)).setTextColor(Color.parseColor(textColor));
                        ((TextView) tab.findViewById(R.id.dte)).setTextColor(Color.parseColor(textColor));
                    }
                }
            }
        });

        // Offline, no request is sent, so this instance never builds any tabs.
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress bar, which onPageResponse hides; the request mixes saved login values
     * (token, user id, mobile, event id) with the page's type, content type, tab id and button id.
     */
    private void getPageData() {
        showProgressBar(true);
        PageDataRequest request = new PageDataRequest(prefsUtil.getString("pref_token"), pageData.getPageType(), pageData.getContentType(), prefsUtil.getInt("pref_user_id"), prefsUtil.getString("pref_mobile"), prefsUtil.getInt("pref_event_id"), pageData.getEventTabId(), pageData.getBtnId());
        commonPresenter.pageRequest(request);
    }

    /**
     * Draws the menu from the static HomeActivity.menuData and the page from its own layout type,
     * before any response arrives.
     */
    private void initViews() {
        showMenuData(HomeActivity.menuData);
        initData(pageData);
        showLayout(pageData.getLayoutType());
    }

    /**
     * Called by CommonPresenter with the page data. A null response only hides the progress bar; a
     * failed status takes the Utils.clear path for code 208 and otherwise shows the server
     * message.
     */
    @Override
    public void onPageResponse(PageDataResponse pageDataResponse) {
        showProgressBar(false);
        if (pageDataResponse != null) {
            if (pageDataResponse.isStatus()) {
                listings = pageDataResponse.getPageData().getListings();
                btnTxtColor = pageDataResponse.getPageData().getBtnColor();
                btnBgColor = pageDataResponse.getPageData().getBtnBgColor();
                txtColor = pageDataResponse.getPageData().getColor();
                selectedBtnBgColor = pageDataResponse.getPageData().getSelectedBtnBgColor();
                selectedBtnTxtColor = pageDataResponse.getPageData().getSelectedBtnTxtColor();
                borderColor = pageDataResponse.getPageData().getBorderColor();
                agendaDateVisible = String.valueOf(pageDataResponse.getPageData().getAgendaDateVisible());
                // The adapter must be set before setupWithViewPager, which creates one tab per
                // adapter page; the loop below relies on tab i matching listing i.
                setupViewPager(viewPager);
                tabLayout.setupWithViewPager(viewPager);
                // The TabLayout's first child holds the tab views; child i is taken as the view of
                // tab i so its padding can be set to zero and the custom view fills the tab.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    // A new view is inflated for each tab without a parent; the field keeps only
                    // the last one.
                    tabsRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.agenda_tab_layout, null);
                    TextView day = tabsRelativeLayout.findViewById(R.id.day);
                    TextView dte = tabsRelativeLayout.findViewById(R.id.dte);
                    day.setTypeface(Utils.getFont(this, "bold"));
                    dte.setTypeface(Utils.getFont(this, "bold"));
                    if (!TextUtils.isEmpty(btnBgColor)) {
                        tabsRelativeLayout.setBackgroundColor(Color.parseColor(btnBgColor));
                    }
                    vg.getChildAt(i).setPadding(0, 0, 0, 0);
                    if (!TextUtils.isEmpty(agendaDateVisible)) {
                        // With dte hidden, the day text gets 7 pixels of padding above and below
                        // and a 17 dp size to fill the tab alone.
                        if (agendaDateVisible.equalsIgnoreCase("0")) {
                            dte.setVisibility(View.GONE);
                            day.setPadding(0, 7, 0, 7);
                            day.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        }
                    }
                    if (!TextUtils.isEmpty(borderColor)) {
                        day.setTextColor(Color.parseColor(borderColor));
                        dte.setTextColor(Color.parseColor(borderColor));
                    }
                    // Only the day text comes from the listing; dte keeps whatever
                    // agenda_tab_layout gives it.
                    day.setText(listings.get(i).getName());
                    tabLayout.getTabAt(i).setCustomView(tabsRelativeLayout);
                }
                // Use fixed, full-width tabs when they all fit on the screen
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int screenWidth = metrics.widthPixels;
                        tabLayout.measure(0, 0);

                        if (screenWidth > tabLayout.getMeasuredWidth()) {
                            tabLayout.setTabMode(TabLayout.MODE_FIXED);
                            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                    }
                });
                // Styles tab 0 as selected when there is one. The page change listener restyles
                // the tabs when the selection changes.
                if (tabLayout.getTabCount() > 0) {
                    // The cast matches agenda_tab_layout, whose root is inflated as a
                    // RelativeLayout in the loop above.
                    RelativeLayout rl = (RelativeLayout) tabLayout.getTabAt(0).getCustomView();
                    TextView day = rl.findViewById(R.id.day);
                    TextView dte = rl.findViewById(R.id.dte);
                    if (!TextUtils.isEmpty(selectedBtnBgColor)) {
                        rl.setBackgroundColor(Color.parseColor(selectedBtnBgColor));
                    }
                    if (!TextUtils.isEmpty(selectedBtnTxtColor)) {
                        day.setTextColor(Color.parseColor(selectedBtnTxtColor));
                        dte.setTextColor(Color.parseColor(selectedBtnTxtColor));
                    }
                }
            } else {
                if (pageDataResponse.getCode() == 208) {
                    Utils.clear(this, false);
                } else {
                    Toast.makeText(this, pageDataResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Each listing goes to its own WebViewsFragment as the Serializable "listing" argument. Every
     * page title is "1"; the visible day text is set on the custom views in onPageResponse.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < listings.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("listing", listings.get(i));
            Fragment fragment = new WebViewsFragment();
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, "1");
        }

        viewPager.setAdapter(adapter);
    }

    /**
     * Inner class that reads the activity's mFragmentList and mFragmentTitleList, so getItem
     * returns the fragments built in setupViewPager instead of creating new ones.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
