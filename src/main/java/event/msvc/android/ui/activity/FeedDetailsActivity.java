/*
 * Shows one feed post passed in through the intent, loads its comments from the server, lets the
 * user post new comments, and hands the changed post back to the screen that opened it. onCreate
 * reads the "feed" and "pos" extras, binds the views, fills the header and media through initData
 * and then requests the comment list. A successful submitComment puts the new comment at the top
 * of commentsList, raises countComment and sets isUpdate. Both the close icon and the back key end
 * in finishActivity, which returns the position and updated post only when isUpdate is set.
 */
package event.msvc.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.customview.CircleTransform;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.comment.CommentResponse;
import event.msvc.android.responsemodel.comment.Comments;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.adapter.CommentAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FeedDetailsActivity extends AppCompatActivity {
    TextView placeHolderText;
    ImageView ivUserImage;
    JZVideoPlayerStandard vid;
    TextView tvUserName;
    TextView tvFeedTitle;
    TextView tvDateVenue;
    ImageView ivFeedImage;
    TextView tvFeedContent;
    LinearLayout llImg;
    LinearLayout llYouTube;
    TextView like;
    TextView comment;
    TextView tvLike;
    TextView tvComment;
    ImageView ivClose;
    ImageView ivSubmit;
    EditText etComment;
    ListView lvComment;

    /**
     * Post received under "feed"; its comment count is changed after a successful post and it is
     * returned to the caller as "updatedFeed".
     */
    private PageDataList feed;
    /**
     * Index from the "pos" extra, 0 if absent, returned unchanged as "position" so the caller can
     * find the item it passed in.
     */
    private int position;
    /**
     * Becomes true after the first accepted comment and is never reset; it decides whether
     * finishActivity sets a result.
     */
    private boolean isUpdate = false;
    private int countLike;
    private int countComment;

    private CommentAdapter commentAdapter;
    /**
     * Replaced by the server list when comments load; submitComment inserts into whatever list it
     * holds at that moment.
     */
    private List<Comments> commentsList = new ArrayList<>();
    private PrefsUtil prefsUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_details);
        // Fills the view fields and click handlers through FeedDetailsActivity_ViewBinding, which
        // looks views up in the window's decor view, so it must follow setContentView.
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        // The caller must supply a PageDataList under "feed"; its counters are read right away.
        feed = (PageDataList) getIntent().getSerializableExtra("feed");
        position = getIntent().getIntExtra("pos", 0);
        countLike = feed.getLikes();
        countComment = feed.getComments();
        Log.i("LC",countComment+" / "+countLike+" / "+position);
        // initData uses the bound views and feed, so it runs after both are set; the comment list
        // arrives later and asynchronously.
        initData();
        getComments();
    }

    /**
     * Posts the post, user, event, session and tab ids as a form map. Only a successful HTTP reply
     * whose body reports status true replaces the list and installs a fresh adapter. Any other
     * outcome leaves the list empty and the adapter null, and submitComment then creates the
     * adapter itself.
     */
    private void getComments() {
        Webservice webservice = ApiClient.getRetrofitClient("https://events.example/api/v1/app/").create(Webservice.class);
        Map<String, String> map = new HashMap<>();
        map.put("post_id", String.valueOf(feed.getPostId()));
        map.put("uid", String.valueOf(prefsUtil.getInt("pref_user_id")));
        map.put("event_id", String.valueOf(prefsUtil.getInt("pref_event_id")));
        map.put("token", prefsUtil.getString("pref_token"));
        map.put("mobile", prefsUtil.getString("pref_mobile"));
        map.put("event_tab_id", String.valueOf(feed.getEventTabId()));
        Call<CommentResponse> call = webservice.getComments(map);

        call.enqueue(new retrofit2.Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, retrofit2.Response<CommentResponse> response) {
                if (response.isSuccessful() && response.body().isStatus()) {
                    commentsList = response.body().getCommentData().getCommentList();
                    commentAdapter = new CommentAdapter(FeedDetailsActivity.this, commentsList);
                    lvComment.setAdapter(commentAdapter);
                }
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Applies fonts, renders the title as HTML, and fills the author, avatar, media block, like
     * icon and count labels from feed.
     */
    private void initData() {
        tvUserName.setTypeface(Utils.getFont(FeedDetailsActivity.this, "medium"));
        tvFeedTitle.setTypeface(Utils.getFont(FeedDetailsActivity.this, "regular"));
        like.setTypeface(Utils.getFont(FeedDetailsActivity.this, "regular"));
        tvLike.setTypeface(Utils.getFont(FeedDetailsActivity.this, "regular"));
        comment.setTypeface(Utils.getFont(FeedDetailsActivity.this, "regular"));
        tvComment.setTypeface(Utils.getFont(FeedDetailsActivity.this, "regular"));
        etComment.setTypeface(Utils.getFont(FeedDetailsActivity.this, "regular"));
        tvFeedTitle.setText(Html.fromHtml(feed.getFeedTitle()));
        tvUserName.setText(feed.getAskedBy());
        Log.i("DDD", feed.getFeedTitle());
        // A null or empty avatar URL shows the author's initials from Utils.acronym in place of
        // the image; otherwise Picasso loads the avatar cropped to a circle.
        if (TextUtils.isEmpty(feed.getUserImage())) {
            ivUserImage.setVisibility(View.GONE);
            placeHolderText.setVisibility(View.VISIBLE);
            placeHolderText.setText(Utils.acronym(feed.getAskedBy()));
        } else {
            ivUserImage.setVisibility(View.VISIBLE);
            placeHolderText.setVisibility(View.GONE);
            Picasso.with(this).load(feed.getUserImage()).transform(new CircleTransform()).into(ivUserImage);
        }

        // feed type: 2 = video, 1 = image, 0 = text only
        if (feed.getType() == 2) {
            llYouTube.setVisibility(View.VISIBLE);
            llImg.setVisibility(View.GONE);
            // The player gets the post's filename as its source, full-screen mode and an empty
            // title; battery, time and full-screen controls are hidden, and Glide loads the
            // thumbnail into the player.
            vid.setUp(feed.getFilename(), JZVideoPlayerStandard.SCREEN_WINDOW_FULLSCREEN, "");
            vid.batteryTimeLayout.setVisibility(View.GONE);
            vid.fullscreenButton.setVisibility(View.GONE);
            vid.batteryLevel.setVisibility(View.GONE);
            Glide.with(this).load(feed.getThumbnail()).into(vid.thumbImageView);
        } else if (feed.getType() == 1) {
            llImg.setVisibility(View.VISIBLE);
            llYouTube.setVisibility(View.GONE);
            // Tapping the image opens ImagePreviewActivity with the full filename under "image",
            // while the list shows only the thumbnail.
            llImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(FeedDetailsActivity.this, ImagePreviewActivity.class);
                    intent1.putExtra("image", feed.getFilename());
                    startActivity(intent1);
                }
            });
            Picasso.with(this).load(feed.getThumbnail()).into(ivFeedImage);
        } else if (feed.getType() == 0) {
            llImg.setVisibility(View.GONE);
            llYouTube.setVisibility(View.GONE);
        } else {
            llImg.setVisibility(View.GONE);
            llYouTube.setVisibility(View.GONE);
        }

        // Only the value 1 shows the blue thumb; any other value shows the plain icon.
        if (feed.getIsLike() == 1) {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_thumbs_up_blue, 0, 0, 0);
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_thumbs_up, 0, 0, 0);
        }
        tvLike.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Counts come straight from the post, so 3 likes reads "3 likes".
        like.setText(feed.getLikes() + " likes");
        comment.setText(feed.getComments() + " comments");
    }


    /**
     * Bound to the close icon; it goes through finishActivity so the result is set exactly as on
     * back.
     */
    void onClickClose() {
        finishActivity();
    }

    void onClickSubmit() {
        // Whitespace is trimmed, so "  hi " is sent as "hi" and a blank entry sends nothing.
        String mComment = etComment.getText().toString().trim();
        if (!TextUtils.isEmpty(mComment)) {
            submitComment(mComment);
        }
    }

    /**
     * Sends the comment with the user, event, tab and post ids. On an accepted reply it updates
     * the counters and the list locally instead of reloading; on failure the typed text stays in
     * the box.
     */
    private void submitComment(final String mComment) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", String.valueOf(prefsUtil.getInt("pref_event_id")));
        map.put("uid", String.valueOf(prefsUtil.getInt("pref_user_id")));
        map.put("token", prefsUtil.getString("pref_token"));
        map.put("mobile", prefsUtil.getString("pref_mobile"));
        map.put("event_tab_id", String.valueOf(feed.getEventTabId()));
        map.put("comment", mComment);
        map.put("post_id", String.valueOf(feed.getPostId()));
        Call<GeneralResponse> call = ApiClient.getRetrofitClient("https://events.example/api/v1/app/").create(Webservice.class).commentFeed(map);
        call.enqueue(new retrofit2.Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                if (response.isSuccessful() && response.body().isStatus()) {
                    isUpdate = true;
                    // With countComment at 4, this gives 5, and the same value is written into
                    // feed so the caller shows it too.
                    countComment = countComment + 1;
                    feed.setComments(countComment);

                    // change list here
                    Comments cmt = new Comments();
                    cmt.setMemberName(prefsUtil.getString("pref_name"));
                    cmt.setUserImage(prefsUtil.getString("pref_user_image"));
                    cmt.setComment(mComment);
                    // Index 0 puts the new comment at the top of the list.
                    commentsList.add(0, cmt);
                    // The adapter is still null when the comment list never loaded.
                    if (commentAdapter == null) {
                        commentAdapter = new CommentAdapter(FeedDetailsActivity.this, commentsList);
                        lvComment.setAdapter(commentAdapter);
                    } else {
                        commentAdapter.notifyDataSetChanged();
                    }

                    comment.setText(countComment + " comments");
                    etComment.setText("");
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {

            }
        });
    }

    /**
     * super is not called; finish() inside finishActivity closes the screen.
     */
    @Override
    public void onBackPressed() {
        // the result has to be set before the activity finishes
        finishActivity();
    }

    /**
     * Without an accepted comment no result is set, so the caller receives the default
     * RESULT_CANCELED.
     */
    private void finishActivity() {
        if (isUpdate) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("updatedFeed", feed);
            FeedDetailsActivity.this.setResult(RESULT_OK, intent);
        }
        finish();
    }
}
