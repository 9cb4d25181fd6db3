/*
 * Wires CurrencyActivity to its layout. The constructor looks up each view field by id and casts
 * it to its declared type, then attaches click listeners to the three currency buttons and the
 * switch image that call the matching handlers. unbind clears every field and detaches those
 * listeners, and it may run only once.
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

public class CurrencyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already cleared.
     */
    private CurrencyActivity target;

    /**
     * The four clicked views are kept so that unbind can remove their listeners after the fields
     * are cleared.
     */
    private View view2131296353;
    private View view2131296354;
    private View view2131296355;
    private View view2131296696;

    public CurrencyActivity_ViewBinding(CurrencyActivity target) {
        // Binds against the activity window's decor view, so setContentView must already have run,
        // as it does in onCreate before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public CurrencyActivity_ViewBinding(final CurrencyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.rlCurrency = Utils.findRequiredViewAsType(source, R.id.rl_currency, "field 'rlCurrency'", RelativeLayout.class);
        target.heading = Utils.findRequiredViewAsType(source, R.id.title, "field 'heading'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
        target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'selectTv'", TextView.class);
        // Each clickable view is found once, cast for the field and then given a listener, so the
        // field and the handler share the same view.
        view = Utils.findRequiredView(source, R.id.country, "field 'tvCountry' and method 'onClickCountry'");
        target.tvCountry = Utils.castView(view, R.id.country, "field 'tvCountry'", TextView.class);
        view2131296353 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before it calls the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCountry();
            }
        });
        view = Utils.findRequiredView(source, R.id.country1, "field 'tvCountry1' and method 'onClickCountry1'");
        target.tvCountry1 = Utils.castView(view, R.id.country1, "field 'tvCountry1'", TextView.class);
        view2131296354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCountry1();
            }
        });
        view = Utils.findRequiredView(source, R.id.country2, "field 'tvCountry2' and method 'onClickCountry2'");
        target.tvCountry2 = Utils.castView(view, R.id.country2, "field 'tvCountry2'", TextView.class);
        view2131296355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCountry2();
            }
        });
        target.tvCurrentCountry = Utils.findRequiredViewAsType(source, R.id.tv_current_country, "field 'tvCurrentCountry'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.switch_t, "field 'switchImage' and method 'onClickSwitch'");
        target.switchImage = Utils.castView(view, R.id.switch_t, "field 'switchImage'", ImageView.class);
        view2131296696 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSwitch();
            }
        });
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
        target.rlCurrent = Utils.findRequiredViewAsType(source, R.id.rl_current, "field 'rlCurrent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CurrencyActivity target = this.target;
        // A second unbind call fails here rather than touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity's views be released. The click handlers must not
        // run after this, since they read these fields.
        target.rlCurrency = null;
        target.heading = null;
        target.amount = null;
        target.selectTv = null;
        target.tvCountry = null;
        target.tvCountry1 = null;
        target.tvCountry2 = null;
        target.tvCurrentCountry = null;
        target.tvResult = null;
        target.switchImage = null;
        target.linearLayout = null;
        target.rlCurrent = null;

        // Removing the listeners drops their references to the activity.
        view2131296353.setOnClickListener(null);
        view2131296353 = null;
        view2131296354.setOnClickListener(null);
        view2131296354 = null;
        view2131296355.setOnClickListener(null);
        view2131296355 = null;
        view2131296696.setOnClickListener(null);
        view2131296696 = null;
    }
}
