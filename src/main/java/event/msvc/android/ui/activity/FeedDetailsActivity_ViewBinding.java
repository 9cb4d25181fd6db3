/*
 * Connects FeedDetailsActivity's view fields to views in its layout by resource id and wires the
 * close and submit icons to onClickClose and onClickSubmit. Each lookup is required, so a missing
 * view or wrong type fails at bind time. unbind clears every field and both click listeners, and
 * it can run only once.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import event.msvc.android.R;

public class FeedDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used to detect a second unbind.
   */
  private FeedDetailsActivity target;

  /**
   * Kept so unbind can detach the click listeners from these two views.
   */
  private View ivCloseView;
  private View ivSubmitView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set.
   */
  public FeedDetailsActivity_ViewBinding(FeedDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedDetailsActivity_ViewBinding(final FeedDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if the id is absent or the view is not a TextView.
    target.placeHolderText = Utils.findRequiredViewAsType(source, R.id.placeHolderText, "field 'placeHolderText'", TextView.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImage'", ImageView.class);
    target.vid = Utils.findRequiredViewAsType(source, R.id.rView, "field 'vid'", JZVideoPlayerStandard.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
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
    // The view is found once, then both cast into the field and given the click handler.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops a second tap that follows too quickly, so one quick double tap
    // does not close or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // In this layout the submit id belongs to an ImageView.
    view = Utils.findRequiredView(source, R.id.submit, "field 'ivSubmit' and method 'onClickSubmit'");
    target.ivSubmit = Utils.castView(view, R.id.submit, "field 'ivSubmit'", ImageView.class);
    ivSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_questions, "field 'etComment'", EditText.class);
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'lvComment'", ListView.class);
  }

  @Override
  public void unbind() {
    FeedDetailsActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolderText = null;
    target.ivUserImage = null;
    target.vid = null;
    target.tvUserName = null;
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
    target.ivClose = null;
    target.ivSubmit = null;
    target.etComment = null;
    target.lvComment = null;

    // Detaching the listeners stops the views from holding callbacks that reference the activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivSubmitView.setOnClickListener(null);
    ivSubmitView = null;
  }
}
