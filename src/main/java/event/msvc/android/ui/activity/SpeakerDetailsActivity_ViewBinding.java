/*
 * Connects SpeakerDetailsActivity's annotated fields and its label click to views in the layout,
 * and undoes that in unbind. The constructor looks up each required view by id, casts it and
 * assigns the field. It keeps the label view so its listener can be removed later.
 */
package event.msvc.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class SpeakerDetailsActivity_ViewBinding implements Unbinder {
  private SpeakerDetailsActivity target;

  private View tvLabelView;

  @UiThread
  public SpeakerDetailsActivity_ViewBinding(SpeakerDetailsActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeakerDetailsActivity_ViewBinding(final SpeakerDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvPlaceHolder = Utils.findRequiredViewAsType(source, R.id.placeHolderText, "field 'tvPlaceHolder'", TextView.class);
    // One lookup serves both the tvLabel field and the onClickLabel handler; findRequiredView
    // throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_label, "field 'tvLabel' and method 'onClickLabel'");
    target.tvLabel = Utils.castView(view, R.id.tv_label, "field 'tvLabel'", TextView.class);
    tvLabelView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling onClickLabel, so a
    // double tap does not open two web views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLabel();
      }
    });
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUser'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeakerDetailsActivity target = this.target;
    // A second unbind fails fast here. The target is copied to a local because the field is
    // cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlaceHolder = null;
    target.tvLabel = null;
    target.ivUser = null;
    target.tvDescription = null;

    tvLabelView.setOnClickListener(null);
    tvLabelView = null;
  }
}
