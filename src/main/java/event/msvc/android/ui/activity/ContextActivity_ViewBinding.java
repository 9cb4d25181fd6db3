/*
 * Binds ContextActivity's five view fields by id and routes clicks on Next, back and notification
 * to onClickNext, onClickBack and onClickNotification; unbind clears both. ButterKnife.bind in the
 * activity's onCreate builds it after setContentView, so the fields are set before initViews reads
 * them.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class ContextActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private ContextActivity target;

    /**
     * The three clicked views are kept only so unbind can remove their listeners.
     */
    private View view2131296319;
    private View view2131296473;
    private View view2131296454;

    public ContextActivity_ViewBinding(ContextActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ContextActivity_ViewBinding(final ContextActivity target, View source) {
        this.target = target;

        View view;
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        target.etAnswer = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'etAnswer'", EditText.class);
        target.lvOptions = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'lvOptions'", ListView.class);
        // btn_next is looked up once for two uses: the btnNext field and the onClickNext handler.
        // castView throws unless it is a Button.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickNext'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        view2131296319 = view;
        // The debouncing listener drops rapid repeat taps on Next, which otherwise could each call
        // saveAnswer.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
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
        ContextActivity target = this.target;
        // A second unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvQuestion = null;
        target.etAnswer = null;
        target.lvOptions = null;
        target.btnNext = null;
        target.progressBar = null;

        // Removing the listeners drops their reference to the activity before the view fields are
        // cleared.
        view2131296319.setOnClickListener(null);
        view2131296319 = null;
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
        view2131296454.setOnClickListener(null);
        view2131296454 = null;
    }
}
