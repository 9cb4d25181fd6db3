/*
 * Looks up the sixteen views of one feed row by id, assigns them to the fields of
 * FeedAdapter.ViewHolder, and sets them all to null in unbind. unbind may run only once: a second
 * call finds target null and throws IllegalStateException.
 */
package event.msvc.android.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import event.msvc.android.R;

public class FeedAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder from construction until unbind; null means the bindings are cleared.
   */
  private FeedAdapter.ViewHolder target;

  @UiThread
  public FeedAdapter$ViewHolder_ViewBinding(FeedAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or its view is not of
    // the given class. A layout that drops any of these ids therefore fails when the holder is
    // created, not when a row is bound.
    target.placeHolderText = Utils.findRequiredViewAsType(source, R.id.placeHolderText, "field 'placeHolderText'", TextView.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImage'", ImageView.class);
    // The view with id rView must be a JZVideoPlayerStandard from the cn.jzvd library.
    target.vid = Utils.findRequiredViewAsType(source, R.id.rView, "field 'vid'", JZVideoPlayerStandard.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
    target.ivFeedType = Utils.findRequiredViewAsType(source, R.id.feed_type_image, "field 'ivFeedType'", ImageView.class);
    target.tvFeedTitle = Utils.findRequiredViewAsType(source, R.id.tv_feed_title, "field 'tvFeedTitle'", TextView.class);
    target.tvDateVenue = Utils.findRequiredViewAsType(source, R.id.date_venue, "field 'tvDateVenue'", TextView.class);
    target.ivFeedImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivFeedImage'", ImageView.class);
    target.tvFeedContent = Utils.findRequiredViewAsType(source, R.id.feed_content, "field 'tvFeedContent'", TextView.class);
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    target.llYouTube = Utils.findRequiredViewAsType(source, R.id.ll_you_tube, "field 'llYouTube'", LinearLayout.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.rlPostFeed = Utils.findRequiredViewAsType(source, R.id.rl__post_feed, "field 'rlPostFeed'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.placeHolderText = null;
    target.ivUserImage = null;
    target.vid = null;
    target.tvUserName = null;
    target.ivFeedType = null;
    target.tvFeedTitle = null;
    target.tvDateVenue = null;
    target.ivFeedImage = null;
    target.tvFeedContent = null;
    target.llImg = null;
    target.llYouTube = null;
    target.like = null;
    target.comment = null;
    target.tvLike = null;
    target.tvComment = null;
    target.rlPostFeed = null;
  }
}
