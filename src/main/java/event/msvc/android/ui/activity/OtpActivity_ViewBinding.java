/*
 * Connects OtpActivity's annotated fields and click methods to its layout, in ButterKnife's
 * generated form. The constructor resolves every id from the source view, fails at once if one is
 * missing or has the wrong type, and assigns it to the activity. The back arrow, resend text,
 * continue button and pop-up close icon also get a debouncing listener that calls the matching
 * activity method. These four views are kept here so unbind can remove their listeners. unbind may
 * run only once: it nulls every bound field on the activity, then detaches and drops the four
 * listener views.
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
import event.msvc.android.customview.PinEntryEditText;

public class OtpActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private OtpActivity target;

    /**
     * These are kept apart from the activity's fields because unbind nulls those first and still
     * needs these views to detach the listeners.
     */
    private View backArrowView;
    private View newCodeView;
    private View btnContinueView;
    private View ivCloseView;

    public OtpActivity_ViewBinding(OtpActivity target) {
        // Searching from the decor view lets every id anywhere in the activity's content layout be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public OtpActivity_ViewBinding(final OtpActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is missing, and the message
        // names the field and method given here.
        view = Utils.findRequiredView(source, R.id.back_arrow, "field 'ivBack' and method 'onClickBack'");
        // castView checks that the view is an ImageView and throws, naming the field, if it is
        // not.
        target.ivBack = Utils.castView(view, R.id.back_arrow, "field 'ivBack'", ImageView.class);
        backArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });

        target.otp_desc_tv = Utils.findRequiredViewAsType(source, R.id.tv_otp_desc, "field 'otp_desc_tv'", TextView.class);
        target.valid_tv = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'valid_tv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_new_code, "field 'new_code_tv' and method 'onClickResend'");
        target.new_code_tv = Utils.castView(view, R.id.tv_new_code, "field 'new_code_tv'", TextView.class);
        newCodeView = view;
        // Debouncing keeps rapid repeated taps from sending more than one resend request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickResend();
            }
        });

        // PinEntryEditText is bound by type, so the layout must hold that custom class at this id
        // or binding throws.
        target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", PinEntryEditText.class);

        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClickContinue'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", ImageView.class);
        btnContinueView = view;
        // The continue handler starts verification, so debouncing here limits duplicate verify
        // requests from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickContinue();
            }
        });

        target.rlPopup = Utils.findRequiredViewAsType(source, R.id.rl_pop_up, "field 'rlPopup'", RelativeLayout.class);
        target.ivPopUp = Utils.findRequiredViewAsType(source, R.id.iv_pop_up, "field 'ivPopUp'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickClose'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickClose();
            }
        });

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesignation = Utils.findRequiredViewAsType(source, R.id.tv_designation, "field 'tvDesignation'", TextView.class);
        target.tvZone = Utils.findRequiredViewAsType(source, R.id.tv_zone, "field 'tvZone'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.progressBackground = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBackground'", RelativeLayout.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mainLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        OtpActivity target = this.target;
        // Calling unbind a second time throws here rather than failing on the listener views
        // nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.otp_desc_tv = null;
        target.valid_tv = null;
        target.new_code_tv = null;
        target.otpView = null;
        target.btnContinue = null;
        target.rlPopup = null;
        target.ivPopUp = null;
        target.ivClose = null;
        target.tvName = null;
        target.tvDesignation = null;
        target.tvZone = null;
        target.tvMessage = null;
        target.progressBackground = null;
        target.mainLayout = null;

        // Removing the listeners breaks the path from these views back to the activity through the
        // anonymous listener classes.
        backArrowView.setOnClickListener(null);
        backArrowView = null;
        newCodeView.setOnClickListener(null);
        newCodeView = null;
        btnContinueView.setOnClickListener(null);
        btnContinueView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
