/*
 * Connects QuestionActivity's view fields to the views in its layout and routes four clicks to its
 * handler methods. Each lookup fails at bind time if the id is missing or has the wrong type, and
 * the quoted field name goes into that error message. The clicked views are kept in fields only so
 * unbind can remove their listeners; unbind then nulls every view field and may run only once.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  private View view2131296387;

  private View view2131296328;

  private View view2131296473;

  private View view2131296454;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tv_sub_heading, "field 'tvSubHeading'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'ivBackground'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    // et_category both fills a field and opens the category dialog, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.et_category, "field 'etCategory' and method 'onClickCategory'");
    target.etCategory = Utils.castView(view, R.id.et_category, "field 'etCategory'", EditText.class);
    view2131296387 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap opens one dialog or sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCategory();
      }
    });
    target.etQuestion = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'etQuestion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
    // iv_notification and iv_back are bound only for their clicks; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_notification, "method 'onClickNotification'");
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionActivity target = this.target;
    // Clearing target first makes a second call throw instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCommon = null;
    target.tvToolbar = null;
    target.toolbar = null;
    target.tvSubHeading = null;
    target.ivBackground = null;
    target.tvDescription = null;
    target.tvCategory = null;
    target.etCategory = null;
    target.etQuestion = null;
    target.btnSubmit = null;
    target.progressBar = null;

    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
  }
}
