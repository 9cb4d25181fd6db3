/*
 * Shows an event's agenda as one swipeable page per day, with a row of day tabs above the pages.
 * onCreate reads the page descriptor from the launching intent and applies the shared menu. If the
 * network is up, it then posts a page-data request. The asynchronous reply supplies per-day lists,
 * day titles, dates and colour strings that drive the whole look. From the reply, one
 * AgendaFragment is built per day list, the TabLayout is linked to the ViewPager, and each tab is
 * swapped for an inflated custom view with rounded outer ends. A page-change listener recolours
 * the tabs on each swipe, reading the colour fields the reply stored.
 */
package event.msvc.android.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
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
import butterknife.OnClick;

import event.msvc.android.R;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.agenda.AgendaData;
import event.msvc.android.responsemodel.agenda.AgendaResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.fragment.AgendaFragment;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgendaActivity extends BaseActivity {
    final String TAG = "Agenda Activity";
    /**
     * Static, so it is shared by every instance and holds the descriptor of the agenda opened most
     * recently; set from the "page_data" intent extra in onCreate.
     */
    public static PageDataList pageData;
    public List<AgendaData> agendaDataList;
    AlertDialog dialog;
    RelativeLayout itineraryTabLayout;
    /**
     * Backing lists for ItineraryPagerAdapter, kept in step by addFragment so index i in one
     * matches index i in the other.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    ItineraryPagerAdapter adapter;
    List<String> agendaDateData, agendaTitleData;
    /**
     * One list of agenda entries per day, in tab order; its size sets how many pages and tabs are
     * built.
     */
    List<ArrayList<AgendaData>> arrayLists;
    /**
     * Colour strings from the reply, parsed with Color.parseColor where used; an empty or null
     * value leaves the layout's default for that element. agendaDateVisible equal to "0" hides the
     * dates.
     */
    String btnTxtColor, selectedBtnBgColor, selectedBtnTxtColor, btnBgColor, agendaDateVisible;
    /**
     * Static colour strings set by each successful reply, so they keep the values of the last
     * agenda loaded.
     */
    public static String txtColor, extraBtnTextColor, borderColor;
    @BindView(R.id.relative_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.ll_single_day)
    LinearLayout llSingleDay;
    @BindView(R.id.tv_single_day)
    TextView tvSingleDay;
    @BindView(R.id.tv_single_day_date)
    TextView tvSingleDayDate;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    PrefsUtil prefsUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda);
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        // Must precede initViews and getPageData, which both read pageData.
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");

        initViews();

        // Without a network only the toast is shown; no request is queued and the tabs and pages
        // stay empty.
        if (Utils.isNetworkAvailable(AgendaActivity.this)) {
            getPageData();
        } else {
            Toast.makeText(AgendaActivity.this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reset every tab to the unselected colours, then highlight the selected one
                for (int k = 0; k < tabLayout.getTabCount(); k++) {
                    RelativeLayout mytab = (RelativeLayout) tabLayout.getTabAt(k).getCustomView();
                    TextView day = mytab.findViewById(R.id.day);
                    TextView date = mytab.findViewById(R.id.dte);
                    if (!TextUtils.isEmpty(btnBgColor)) {
                        // The first and last tabs carry GradientDrawable backgrounds with rounded
                        // corners, so their fill is changed on the drawable to keep the corners;
                        // middle tabs get a plain colour.
                        if (k == 0 || k == tabLayout.getTabCount() - 1) {
                            GradientDrawable drawable = (GradientDrawable) mytab.getBackground();
                            drawable.setColor(Color.parseColor(btnBgColor));
                        } else {
                            mytab.setBackgroundColor(Color.parseColor(btnBgColor));
                        }
                    }

                    if (!TextUtils.isEmpty(extraBtnTextColor)) {
                        day.setTextColor(Color.parseColor(extraBtnTextColor));
                        date.setTextColor(Color.parseColor(extraBtnTextColor));
                    }
                }
                // i is the page just selected, which matches its tab index since one tab is built
                // per page.
                RelativeLayout tab = (RelativeLayout) tabLayout.getTabAt(i).getCustomView();
                TextView day = tab.findViewById(R.id.day);
                TextView date = tab.findViewById(R.id.dte);

                if (!TextUtils.isEmpty(selectedBtnBgColor)) {
                    if (i == 0 || i == tabLayout.getTabCount() - 1) {
                        GradientDrawable drawable = (GradientDrawable) tab.getBackground();
                        drawable.setColor(Color.parseColor(selectedBtnBgColor));
                    } else {
                        tab.setBackgroundColor(Color.parseColor(selectedBtnBgColor));
                    }
                }

                if (!TextUtils.isEmpty(selectedBtnTxtColor)) {
                    day.setTextColor(Color.parseColor(selectedBtnTxtColor));
                    date.setTextColor(Color.parseColor(selectedBtnTxtColor));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick(R.id.iv_notification)
    void onClickNotification() {
        // Opens the first entry of HomeActivity's static notification data through Utils.navigate.
        Utils.navigate(AgendaActivity.this, HomeActivity.notificationData.get(0));
    }

    @OnClick(R.id.iv_back)
    void onClickBack() {
        finish();
    }

    private void initViews() {
        tvSingleDay.setTypeface(Utils.getFont(this, "bold"));
        tvSingleDayDate.setTypeface(Utils.getFont(this, "bold"));
        // Reads HomeActivity's static menuData rather than anything passed in the intent.
        showMenuData(HomeActivity.menuData);
        initData(pageData);
        showLayout(pageData.getLayoutType());
    }

    private void getPageData() {
        // Shown here and hidden in both onResponse and onFailure, so every outcome of the call
        // clears it.
        showProgressBar(true);

        // Combines session values stored in PrefsUtil (token, user id, mobile, event id) with
        // identifiers from the page descriptor.
        PageDataRequest dataRequest = new PageDataRequest(prefsUtil.getString("pref_token"),
                pageData.getPageType(),
                pageData.getContentType(),
                prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(),
                pageData.getBtnId());

        Webservice service = ApiClient.getRetrofitClient("https://conference.example/api/v1/app/").create(Webservice.class);

        // enqueue runs the call asynchronously; Retrofit on Android delivers callbacks on the main
        // thread, so they can touch views directly.
        service.getAgenda(dataRequest).enqueue(new Callback<AgendaResponse>() {
            @Override
            public void onResponse(Call<AgendaResponse> call, Response<AgendaResponse> response) {
                showProgressBar(false);
                if (response.isSuccessful()) {
                    // A false status is an application-level failure inside an HTTP success; code
                    // 208 then triggers Utils.clear, and any other code leaves the screen empty.
                    if (response.body().isStatus()) {
                        agendaDateData = response.body().getPageData().getListings().getDateList();
                        agendaTitleData = response.body().getPageData().getListings().getTitleList();
                        arrayLists = response.body().getPageData().getListings().getAgendaArray();
                        btnTxtColor = response.body().getPageData().getBtnColor();
                        btnBgColor = response.body().getPageData().getBtnBgColor();
                        txtColor = response.body().getPageData().getColor();
                        extraBtnTextColor = response.body().getPageData().getExtraBtnTextColor();
                        selectedBtnBgColor = response.body().getPageData().getSelectedBtnBgColor();
                        selectedBtnTxtColor = response.body().getPageData().getSelectedBtnTxtColor();
                        borderColor = response.body().getPageData().getBorderColor();
                        agendaDateVisible = response.body().getPageData().getAgendaDateVisible();
                        // Like the other colours, an empty txtColor keeps the layout's colour.
                        if (!TextUtils.isEmpty(txtColor)) {
                            tvSingleDayDate.setTextColor(Color.parseColor(txtColor));
                            tvSingleDay.setTextColor(Color.parseColor(txtColor));
                        }

                        // setupViewPager must run before setupWithViewPager so the TabLayout
                        // creates one tab per fragment; the tab count used below is therefore the
                        // number of day lists in the reply, not the number of titles.
                        setupViewPager(viewPager);
                        tabLayout.setupWithViewPager(viewPager);

                        // An agenda without days has no tab to fill or highlight.
                        if (agendaTitleData.isEmpty())
                            return;

                        // With exactly one day the tab strip is hidden and the single-day header
                        // shows its title and date instead; the loop below still builds that one
                        // tab.
                        if (agendaTitleData.size() <= 1) {
                            tabLayout.setVisibility(View.GONE);
                            llSingleDay.setVisibility(View.VISIBLE);
                            tvSingleDay.setText(agendaTitleData.get(0));
                            tvSingleDayDate.setText(agendaDateData.get(0));
                        }

                        // The TabLayout's first child holds the tab views; each child's padding is
                        // zeroed below so the custom view fills its tab.
                        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            itineraryTabLayout = (RelativeLayout) LayoutInflater.from(AgendaActivity.this).inflate(R.layout.agenda_tab_layout, null);
                            TextView day = itineraryTabLayout.findViewById(R.id.day);
                            TextView date = itineraryTabLayout.findViewById(R.id.dte);

                            day.setTypeface(Utils.getFont(AgendaActivity.this, "medium"));
                            date.setTypeface(Utils.getFont(AgendaActivity.this, "medium"));

                            if (!TextUtils.isEmpty(btnBgColor)) {
                                if (i == 0) {
                                    GradientDrawable gradientDrawable = new GradientDrawable();
                                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                    gradientDrawable.setColor(Color.parseColor(btnBgColor)); //background color
                                    // The radii array is four x/y pairs for top-left, top-right,
                                    // bottom-right and bottom-left; only the top-left pair is set,
                                    // rounding the strip's left end. For a border radius of "10"
                                    // each value is 10 + 100 = 110 pixels.
                                    gradientDrawable.setCornerRadii(new float[]{Float.parseFloat(pageData.getBorderRadius()) + 100, Float.parseFloat(pageData.getBorderRadius()) + 100, 0, 0, 0, 0, 0, 0});//border radius
                                    itineraryTabLayout.setBackground(gradientDrawable);
                                } else if (i == tabLayout.getTabCount() - 1) {
                                    GradientDrawable gradientDrawable = new GradientDrawable();
                                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                    gradientDrawable.setColor(Color.parseColor(btnBgColor)); //background color
                                    // Only the top-right pair is set, rounding the right end of
                                    // the last tab. With a single tab only the i == 0 branch runs,
                                    // so just its left end is rounded.
                                    gradientDrawable.setCornerRadii(new float[]{0, 0, Float.parseFloat(pageData.getBorderRadius()) + 100, Float.parseFloat(pageData.getBorderRadius()) + 100, 0, 0, 0, 0});//border radius
                                    itineraryTabLayout.setBackground(gradientDrawable);
                                } else {
                                    itineraryTabLayout.setBackgroundColor(Color.parseColor(btnBgColor));
                                }
                            }

                            vg.getChildAt(i).setPadding(0, 0, 0, 0);

                            if (!TextUtils.isEmpty(agendaDateVisible)) {
                                // With dates hidden, the day label gets 7 px vertical padding and
                                // 17 sp text to fill the tab, and the single-day date is hidden
                                // too.
                                if (agendaDateVisible.equalsIgnoreCase("0")) {
                                    date.setVisibility(View.GONE);
                                    tvSingleDayDate.setVisibility(View.GONE);
                                    day.setPadding(0, 7, 0, 7);
                                    day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                                }
                            }

                            if (!TextUtils.isEmpty(extraBtnTextColor)) {
                                day.setTextColor(Color.parseColor(extraBtnTextColor));
                                date.setTextColor(Color.parseColor(extraBtnTextColor));
                            }

                            // Titles and dates are read by tab position, so each of those lists
                            // needs at least as many entries as there are day lists.
                            day.setText(agendaTitleData.get(i));
                            date.setText(agendaDateData.get(i));
                            tabLayout.getTabAt(i).setCustomView(itineraryTabLayout);
                        }

                        // The pager starts on page 0 without onPageSelected firing, so the first
                        // tab is highlighted by hand here.
                        RelativeLayout tab = (RelativeLayout) tabLayout.getTabAt(0).getCustomView();
                        TextView day = tab.findViewById(R.id.day);
                        TextView date = tab.findViewById(R.id.dte);
                        if (!TextUtils.isEmpty(selectedBtnBgColor)) {
                            GradientDrawable drawable = (GradientDrawable) tab.getBackground();
                            drawable.setColor(Color.parseColor(selectedBtnBgColor));
                        }

                        if (!TextUtils.isEmpty(selectedBtnTxtColor)) {
                            day.setTextColor(Color.parseColor(selectedBtnTxtColor));
                            date.setTextColor(Color.parseColor(selectedBtnTxtColor));
                        }
                    } else {
                        // Code 208 leads to Utils.clear with false; other failure codes are not
                        // handled.
                        if (response.body().getCode() == 208) {
                            Utils.clear(AgendaActivity.this, false);
                        }
                    }
                } else {
                    Toast.makeText(AgendaActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AgendaResponse> call, Throwable t) {
                showProgressBar(false);
                // Appending "" turns a null message into the text "null" for the log.
                Log.e("ER", t.getMessage() + "");
                Toast.makeText(AgendaActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one AgendaFragment per day list, passing that list in its arguments under "agenda".
     * Every page title is the constant "1", since the custom tab views set in getPageData supply
     * the visible text. After the loop, agendaDataList holds the last day's list.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ItineraryPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < arrayLists.size(); i++) {
            agendaDataList = arrayLists.get(i);
            Bundle bundle = new Bundle();
            bundle.putSerializable("agenda", arrayLists.get(i));
            AgendaFragment fragment = new AgendaFragment();
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, "1");
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Pager adapter over the activity's fragment and title lists; getItem returns the stored
     * instances instead of creating new ones.
     */
    class ItineraryPagerAdapter extends FragmentStatePagerAdapter {

        public ItineraryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together so positions stay aligned for getItem and getPageTitle.
         */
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
