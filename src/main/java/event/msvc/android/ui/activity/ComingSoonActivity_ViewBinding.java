/*
 * Binds ComingSoonActivity's view fields and its back and notification click handlers to views
 * found by id, and undoes both in unbind. The constructor fills eight fields of the activity. It
 * then keeps the two clicked views in its own fields so that unbind can later detach their
 * listeners. Binding has to happen before the activity reads any of those fields, and unbind may
 * run only once.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class ComingSoonActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null here marks the bindings as cleared.
     */
    private ComingSoonActivity target;

    private View view2131296473;
    private View view2131296454;

    /**
     * Searches the activity's whole window, so it finds these views only after setContentView has
     * run.
     */
    public ComingSoonActivity_ViewBinding(ComingSoonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ComingSoonActivity_ViewBinding(final ComingSoonActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // type; the quoted text names the field in that error.
        target.iv_background = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'iv_background'", ImageView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'mainLayout'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
        target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tv_sub_heading, "field 'tvSubHeading'", TextView.class);
        target.tvComingSoon = Utils.findRequiredViewAsType(source, R.id.tv_coming_soon, "field 'tvComingSoon'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_notification, "method 'onClickNotification'");
        view2131296473 = view;
        // ButterKnife's debouncing listener ignores clicks that arrive in quick succession and
        // passes the rest to the activity's handler.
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
        ComingSoonActivity target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_background = null;
        target.mainLayout = null;
        target.toolbar = null;
        target.rlCommon = null;
        target.tvToolbar = null;
        target.tvSubHeading = null;
        target.tvComingSoon = null;
        target.progressBar = null;

        // Detaching the listeners drops the anonymous classes' reference to the activity, so these
        // views no longer keep it reachable.
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
        view2131296454.setOnClickListener(null);
        view2131296454 = null;
    }
}
