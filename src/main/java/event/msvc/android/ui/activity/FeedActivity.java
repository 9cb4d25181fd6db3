/*
 * Shows a paged feed of posts in a RecyclerView and lets the user like a post or open it for
 * comments. Page data comes from CommonPresenter through onPageResponse. A scroll listener asks
 * for the next page when the end of the list is reached, using page, isLoading and isLast to keep
 * to one request at a time and to stop after the last page. A like goes straight to a Retrofit
 * service and patches that one list item on success. A comment opens FeedDetailsActivity under
 * request code 2, and the post it returns replaces the item.
 */
package event.msvc.android.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.adapter.FeedAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedActivity extends BaseActivity implements CommonContractor.View, FeedAdapter.Communicator {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fallback)
    TextView tvFallBack;

    RecyclerView.OnScrollListener recyclerViewOnScrollListener;
    LinearLayoutManager layoutManager;
    private static final int MY_PERMISSIONS_REQUEST_CODE = 1009;

    private PrefsUtil prefsUtil;
    private CommonPresenter commonPresenter;
    private PageDataList pageData;
    private FeedAdapter feedAdapter;
    private List<PageDataList> feedList = new ArrayList<>();
    /**
     * Zero-based index of the page last requested. It rises before a scroll request and is rolled
     * back if that request fails.
     */
    int page = 0;
    /**
     * True while a scroll-triggered request is outstanding, which blocks any further scroll
     * request.
     */
    private boolean isLoading = false;
    /**
     * Set when the server reports no more pages. After that, scrolling never requests again until
     * onResume resets it.
     */
    private boolean isLast = false;
    private boolean dialogActive = false;
    /**
     * Static, so another screen can set it without a reference to this activity. onResume reads it
     * and clears it.
     */
    public static boolean addFeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);

        prefsUtil = new PrefsUtil(this);
        commonPresenter = new CommonPresenter(this);
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        // Binding must precede initViews, which sets the typeface on tvFallBack.
        ButterKnife.bind(this);
        initViews();

        // Runtime permission requests apply only from API 23 (Build.VERSION_CODES.M) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) checkPermission();

        // The layout manager is attached to the recycler view only when the first page arrives in
        // onPageResponse, but the scroll listener reads its counts from now on.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        createRecyclerViewScrollListener();
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);

        if (Utils.isNetworkAvailable(this)) {
            getPageData(false);
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    private void createRecyclerViewScrollListener() {
        recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A next page is requested when the last visible position reaches the end.
                // Example: with 10 items, 4 on screen and the first visible at 6, 6 + 4 = 10 >=
                // 10, so page 1 is requested if no request is in flight and more pages remain. A
                // first position of -1, meaning none is visible, never triggers.
                int totalItemCount = layoutManager.getItemCount();
                int visibleItemCount = layoutManager.getChildCount();
                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (!isLoading && !isLast && (visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems >= 0
                        && totalItemCount >= feedList.size()) {
                    // isLoading is set before the request so that repeated onScrolled calls during
                    // the same scroll do not ask for the page again.
                    isLoading = true;
                    page += 1;
                    getPageData(true);
                }
            }
        };
    }

    private void initViews() {
        tvFallBack.setTypeface(Utils.getFont(FeedActivity.this, "medium"));

        // showMenuData, initData and showLayout are inherited. The menu data is the static field
        // held by HomeActivity.
        showMenuData(HomeActivity.menuData);
        initData(pageData);
        showLayout(pageData.getLayoutType());
    }

    private void getPageData(boolean isPagination) {
        // A first or full load shows the progress indicator, and a pagination load does not.
        showProgressBar(!isPagination);
        // The current page number goes with each request. The last two arguments are fixed at an
        // empty string and zero.
        PageDataRequest pageDataRequest = new PageDataRequest(prefsUtil.getString("pref_token"), pageData.getPageType(),
                pageData.getContentType(), prefsUtil.getInt("pref_user_id"), prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"), pageData.getEventTabId(), page, "", 0);

        commonPresenter.pageRequest(pageDataRequest);
    }

    @Override
    public void onPageResponse(PageDataResponse pageDataResponse) {
        showProgressBar(false);
        // Any reply ends the page request. A later page that failed is asked for again on the next
        // scroll.
        if (isLoading && (pageDataResponse == null || !pageDataResponse.isStatus())) page -= 1;
        isLoading = false;
        if (pageDataResponse != null) {
            if (pageDataResponse.isStatus()) {
                Log.i("nn",""+feedList.size());
                // A more value of 0 marks this page as the last one, which stops scroll-triggered
                // requests.
                if (pageDataResponse.getPageData().getMore() == 0) {
                    isLast = true;
                }
                // Once the list holds items the first page refills it in place and a later page is
                // appended, and the existing adapter is notified. While it is still empty, a new
                // adapter and the layout manager are set up instead.
                if (feedList.size() > 0) {
                    if (page == 0) feedList.clear();
                    feedList.addAll(pageDataResponse.getPageData().getListings());
                    feedAdapter.notifyDataSetChanged();

                } else {
                    feedList = pageDataResponse.getPageData().getListings();
                    feedAdapter = new FeedAdapter(this, feedList, pageData, pageDataResponse.getPageData(), this);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(feedAdapter);
                }
            }else if (pageDataResponse.getCode() == 208) {
                Utils.clear(FeedActivity.this, false);
            } else {
                Toast.makeText(this, pageDataResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    protected void checkPermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum differs from granted
        // whenever any of the three permissions is denied.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The explanation dialog appears only when the system advises a rationale for at least
            // one permission. Otherwise all three are requested at once. Cancel closes the dialog
            // without requesting.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Camera, Read Contacts and Write External Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(FeedActivity.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_CODE);
                    }
                });
                builder.setNeutralButton("Cancel", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, which comment starts, is handled, and only with RESULT_OK. The
        // returned post replaces the item at the returned position, which defaults to 0.
        if (resultCode == RESULT_OK && requestCode == 2) {
            PageDataList feedData = (PageDataList) data.getSerializableExtra("updatedFeed");
            int position = data.getIntExtra("position", 0);
            feedList.set(position, feedData);
            feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared after the reload so that one setting causes one reload, from the first page.
        if (addFeed) {
            page = 0;
            isLast = false;
            getPageData(false);
            addFeed = false;
        }
    }

    // Calling like api
    @Override
    public void hitLike(int position, int btnLike, int btnId) {
        // btnLike 1 means the post is currently liked, so the request sends "0" and the local
        // count drops by one. Otherwise it sends "1" and the count rises by one. Example: 5 likes
        // with btnLike 1 gives like "0" and a count of 4. The list itself changes only after the
        // server confirms.
        String like;
        int likeNew;
        int likeCount;
        HashMap<String, String> map = new HashMap<>();
        if (btnLike == 1) {
            like = "0";
            likeNew = 0;
            likeCount = feedList.get(position).getLikes() - 1;
        } else {
            like = "1";
            likeNew = 1;
            likeCount = feedList.get(position).getLikes() + 1;
        }
        map.put("event_id", String.valueOf(prefsUtil.getInt("pref_event_id")));
        map.put("event_tab_id", String.valueOf(pageData.getEventTabId()));
        map.put("uid", String.valueOf(prefsUtil.getInt("pref_user_id")));
        map.put("mobile", prefsUtil.getString("pref_mobile"));
        map.put("like", like);
        map.put("post_id", String.valueOf(btnId));
        map.put("token", prefsUtil.getString("pref_token"));
        // Copied into final locals so that the anonymous callback can capture them.
        final int finalLikeNew = likeNew;
        final int finalLikeCount = likeCount;
        ApiClient.getRetrofitClient("https://conference.example/api/v1/app/").create(Webservice.class).likeFeed(map).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // On success the item is rebuilt from its current fields plus the new like state
                // and count. A failed or unsuccessful reply leaves the list untouched.
                if (response.isSuccessful() && response.body().isStatus()) {
                    PageDataList feedData = new PageDataList(pageData.getEventTabId(), feedList.get(position).getType(), feedList.get(position).getAskedBy(),
                            feedList.get(position).getUserImage(), feedList.get(position).getPostId(), feedList.get(position).getFilename(),
                            feedList.get(position).getThumbnail(), feedList.get(position).getFeedTitle(), finalLikeNew, finalLikeCount,
                            feedList.get(position).getComments());
                    feedList.set(position, feedData);
                    feedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void comment(int position) {
        // The post and its position go to FeedDetailsActivity. Its result arrives in
        // onActivityResult under request code 2.
        Intent intent = new Intent(this, FeedDetailsActivity.class);
        intent.putExtra("feed", feedList.get(position));
        intent.putExtra("pos", position);
        startActivityForResult(intent, 2);
    }
}
