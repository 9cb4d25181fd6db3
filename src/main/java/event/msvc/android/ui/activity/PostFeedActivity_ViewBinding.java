/*
 * Connects PostFeedActivity's @BindView fields and @OnClick methods to the views of its layout.
 * The constructor looks up each required view by id, casts it to the field's type and assigns it.
 * For the four clickable views it also installs a listener that calls the matching method and
 * keeps the view in a field. unbind reverses this by nulling the activity's fields, removing the
 * four listeners and dropping its own references.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class PostFeedActivity_ViewBinding implements Unbinder {
  private PostFeedActivity target;

  private View view2131296460;

  private View view2131296778;

  private View view2131296517;

  private View view2131296527;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found by id.
   */
  public PostFeedActivity_ViewBinding(PostFeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent, and the description string names the field and method
   * involved.
   */
  public PostFeedActivity_ViewBinding(final PostFeedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // Click-bound views are kept in fields so unbind can later remove their listeners.
    view2131296460 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onClickClose only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    target.tvPlaceHolder = Utils.findRequiredViewAsType(source, R.id.placeHolderText, "field 'tvPlaceHolder'", TextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUser'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.etPostTitle = Utils.findRequiredViewAsType(source, R.id.et_post_title, "field 'etPostTitle'", EditText.class);
    target.llPost = Utils.findRequiredViewAsType(source, R.id.ll_post, "field 'llPost'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onPostClick'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    view2131296778 = view;
    // The post button is debounced too, which stops one quick double tap from sending the same
    // post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_image, "field 'llImage' and method 'onClickImage'");
    target.llImage = Utils.castView(view, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage();
      }
    });
    target.rlPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rlPreview'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onClickVideo'");
    target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideo();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second call finds null and throws instead of clearing bindings
    // twice.
    PostFeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvPlaceHolder = null;
    target.ivUser = null;
    target.userName = null;
    target.etPostTitle = null;
    target.llPost = null;
    target.tvPost = null;
    target.llImage = null;
    target.rlPreview = null;
    target.imageView = null;
    target.llVideo = null;
    target.progressBar = null;
    target.tvProgress = null;

    // Removing the listeners breaks the anonymous listeners' references back to the activity held
    // by the views.
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
  }
}
