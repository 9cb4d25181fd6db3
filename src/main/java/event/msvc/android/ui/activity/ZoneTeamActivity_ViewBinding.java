/*
 * Finds ZoneTeamActivity's eight view fields by id inside a root view and assigns them straight to
 * the activity's package-private fields; unbind nulls them again. ButterKnife.bind(this) in the
 * activity reaches this class through the one-argument constructor.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class ZoneTeamActivity_ViewBinding implements Unbinder {
  private ZoneTeamActivity target;

  public ZoneTeamActivity_ViewBinding(ZoneTeamActivity target) {
    // The decor view is the activity's whole window, so it holds the ids from the layout given to
    // setContentView; the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ZoneTeamActivity_ViewBinding(ZoneTeamActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // so a layout missing any of these ids stops binding here.
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tv_sub_heading, "field 'tvSubHeading'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'ivBackground'", ImageView.class);
    target.etZone = Utils.findRequiredViewAsType(source, R.id.et_zone, "field 'etZone'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ZoneTeamActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCommon = null;
    target.tvToolbar = null;
    target.toolbar = null;
    target.tvSubHeading = null;
    target.ivBackground = null;
    target.etZone = null;
    target.gridView = null;
    target.progressBar = null;
  }
}
