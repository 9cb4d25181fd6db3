/*
 * Feeds a RecyclerView with posts. Each row shows the title as HTML with tappable links, the
 * poster's photo or initials, an optional video or image, and like and comment counts. Taps on
 * like and comment are passed, with the row position, to the Communicator from the caller, which
 * owns any change to the data and any refresh. The first row also carries a bar that sets
 * FeedActivity.addFeed and opens PostFeedActivity. Holders are recycled across positions, so every
 * view is set again on each bind.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.customview.CircleTransform;
import event.msvc.android.responsemodel.common.PageData;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.activity.FeedActivity;
import event.msvc.android.ui.activity.ImagePreviewActivity;
import event.msvc.android.ui.activity.PostFeedActivity;
import event.msvc.android.utils.Utils;

import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewHolder> {

    private Context context;
    private List<PageDataList> feedDataList;
    private PageDataList pageData;
    private PageData currentPageData;

    /**
     * Receives the like and comment taps. It must not be null, since the click handlers call it
     * without a check.
     */
    Communicator mListener;

    public FeedAdapter(Context context, List<PageDataList> feedDataList, PageDataList pageData,
                       PageData currentPageData, Communicator mListener) {
        this.context = context;
        this.feedDataList = feedDataList;
        this.pageData = pageData;
        this.currentPageData = currentPageData;
        this.mListener = mListener;
    }

    /**
     * hitLike gets the row index, the post's current isLike value and its post id, and the
     * receiver decides what the tap does.
     */
    public interface Communicator {
        void hitLike(int index, int isLike, int postId);

        void comment(int index);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_layout, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Html.fromHtml parses the markup in the title, and LinkMovementMethod makes its links
        // respond to taps.
        holder.tvFeedTitle.setText(Html.fromHtml(feedDataList.get(position).getFeedTitle()));
        holder.tvFeedTitle.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tvUserName.setText(feedDataList.get(position).getAskedBy());
        Log.i("DDD", feedDataList.get(position).getFeedTitle());
        // With no image URL the round photo is hidden and initials from Utils.acronym of the
        // poster's name are shown instead. Both branches set both visibilities, so a recycled row
        // never shows both.
        if (TextUtils.isEmpty(feedDataList.get(position).getUserImage())) {
            holder.ivUserImage.setVisibility(View.GONE);
            holder.placeHolderText.setVisibility(View.VISIBLE);
            holder.placeHolderText.setText(Utils.acronym(feedDataList.get(position).getAskedBy()));
        } else {
            holder.ivUserImage.setVisibility(View.VISIBLE);
            holder.placeHolderText.setVisibility(View.GONE);
            Picasso.with(context).load(feedDataList.get(position).getUserImage()).transform(new CircleTransform()).into(holder.ivUserImage);
        }

        // Type 2 shows the video block and type 1 shows the image block. Type 0 and any other
        // value hide both, so a row recycled from a media post loses its media area.
        if (feedDataList.get(position).getType() == 2) {
            holder.llYouTube.setVisibility(View.VISIBLE);
            holder.llImg.setVisibility(View.GONE);

            // The player is set up with the file name as its source, with the battery, time and
            // fullscreen controls hidden. Glide loads the thumbnail into the player's own
            // thumbnail view.
            holder.vid.setUp(feedDataList.get(position).getFilename(), JZVideoPlayerStandard.SCREEN_WINDOW_FULLSCREEN, "");
            holder.vid.batteryTimeLayout.setVisibility(View.GONE);
            holder.vid.fullscreenButton.setVisibility(View.GONE);
            holder.vid.batteryLevel.setVisibility(View.GONE);
            Glide.with(context).load(feedDataList.get(position).getThumbnail()).into(holder.vid.thumbImageView);

        } else if (feedDataList.get(position).getType() == 1) {
            holder.llImg.setVisibility(View.VISIBLE);
            holder.llYouTube.setVisibility(View.GONE);
            // The row shows only the thumbnail; tapping it opens ImagePreviewActivity with the
            // file name under the "image" extra.
            holder.llImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImagePreviewActivity.class);
                    intent.putExtra("image", feedDataList.get(position).getFilename());
                    context.startActivity(intent);
                }
            });
            Picasso.with(context).load(feedDataList.get(position).getThumbnail()).into(holder.ivFeedImage);
        } else if (feedDataList.get(position).getType() == 0) {
            holder.llImg.setVisibility(View.GONE);
            holder.llYouTube.setVisibility(View.GONE);
        } else {
            holder.llImg.setVisibility(View.GONE);
            holder.llYouTube.setVisibility(View.GONE);
        }

        // isLike 1 shows the blue thumb, and any other value shows the plain one.
        if (feedDataList.get(position).getIsLike() == 1) {
            holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_thumbs_up_blue, 0, 0, 0);
        } else {
            holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_thumbs_up, 0, 0, 0);
        }

        // The listener keeps the position from this bind and reads isLike and postId from the list
        // when tapped, so the values sent are the ones in the list at that moment.
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.hitLike(position, feedDataList.get(position).getIsLike(), feedDataList.get(position).getPostId());
            }
        });

        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.comment(position);
            }
        });

        // Only position 0 shows the post bar; every other row hides it, so recycled rows don't
        // repeat it.
        if (position == 0)
            holder.rlPostFeed.setVisibility(View.VISIBLE);
        else
            holder.rlPostFeed.setVisibility(View.GONE);

        holder.rlPostFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the activity starts, so it is already true once
                // PostFeedActivity runs. The tab id comes from pageData, which all rows share.
                FeedActivity.addFeed = true;
                Intent postFeedIntent = new Intent(context, PostFeedActivity.class);
                postFeedIntent.putExtra("eventTabId", pageData.getEventTabId());
                context.startActivity(postFeedIntent);
            }
        });

        // Only counts above 1 take the plural: 1 gives "1 like", 3 gives "3 likes" and 0 gives "0
        // like".
        holder.like.setText(feedDataList.get(position).getLikes() + (feedDataList.get(position).getLikes() > 1 ? " likes" : " like"));
        holder.comment.setText(feedDataList.get(position).getComments() + (feedDataList.get(position).getComments() > 1 ? " comments" : " comment"));
    }


    @Override
    public int getItemCount() {
        return feedDataList.size();
    }

    /**
     * Inner, not static, so the constructor can read the adapter's context for fonts; the fonts
     * are set once per holder, not on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.placeHolderText)
        TextView placeHolderText;

        @BindView(R.id.iv_user_img)
        ImageView ivUserImage;

        @BindView(R.id.rView)
        JZVideoPlayerStandard vid;

        @BindView(R.id.user_name)
        TextView tvUserName;

        @BindView(R.id.feed_type_image)
        ImageView ivFeedType;

        @BindView(R.id.tv_feed_title)
        TextView tvFeedTitle;

        @BindView(R.id.date_venue)
        TextView tvDateVenue;

        @BindView(R.id.iv_image)
        ImageView ivFeedImage;

        @BindView(R.id.feed_content)
        TextView tvFeedContent;

        @BindView(R.id.ll_img)
        LinearLayout llImg;

        @BindView(R.id.ll_you_tube)
        LinearLayout llYouTube;

        @BindView(R.id.like)
        TextView like;

        @BindView(R.id.comment)
        TextView comment;

        @BindView(R.id.tv_like)
        TextView tvLike;

        @BindView(R.id.tv_comment)
        TextView tvComment;

        @BindView(R.id.rl__post_feed)
        RelativeLayout rlPostFeed;


        public ViewHolder(View itemView) {
            super(itemView);

            // Must run before the typeface calls, which use the bound fields.
            ButterKnife.bind(this, itemView);

            tvUserName.setTypeface(Utils.getFont(context, "medium"));
            tvDateVenue.setTypeface(Utils.getFont(context, "regular"));
            tvFeedTitle.setTypeface(Utils.getFont(context, "regular"));
            like.setTypeface(Utils.getFont(context, "regular"));
            tvLike.setTypeface(Utils.getFont(context, "regular"));
            comment.setTypeface(Utils.getFont(context, "regular"));
            tvComment.setTypeface(Utils.getFont(context, "regular"));

        }
    }
}
