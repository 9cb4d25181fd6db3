/*
 * Wires NotificationDetailsActivity's annotated view fields and click methods to its layout, in
 * the form ButterKnife generates. The constructor looks up each id in the source view, casts it to
 * the declared type and assigns it to the activity. For the image, the video row and the cancel
 * icon it also keeps the view in a private field and installs a debouncing listener that forwards
 * clicks to the matching activity method. unbind undoes all of this exactly once, nulling the
 * activity's fields and detaching the three listeners.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jsibbold.zoomage.ZoomageView;

import event.msvc.android.R;

public class NotificationDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only until unbind; null afterwards marks this binding as cleared.
     */
    private NotificationDetailsActivity target;

    /**
     * These views are kept here so unbind can still detach their listeners after it has nulled the
     * activity's own fields.
     */
    private View notificationView;
    private View rlVideoView;
    private View ivCancelView;

    public NotificationDetailsActivity_ViewBinding(NotificationDetailsActivity target) {
        // Using the window's decor view as the root means every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public NotificationDetailsActivity_ViewBinding(final NotificationDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
        // or the view has another type.
        target.tvNotificationTitle = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'tvNotificationTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);

        view = Utils.findRequiredView(source, R.id.notification, "field 'ivImage' and method 'onClickNotification'");
        target.ivImage = Utils.castView(view, R.id.notification, "field 'ivImage'", ImageView.class);
        notificationView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched and the next frame runs, so rapid repeated taps count once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickNotification();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_video_bg, "field 'rlVideo' and method 'onClickVideo'");
        target.rlVideo = Utils.castView(view, R.id.rl_video_bg, "field 'rlVideo'", RelativeLayout.class);
        rlVideoView = view;
        // Debouncing here keeps a quick double tap from starting VideoActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickVideo();
            }
        });

        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_with_video, "field 'webView'", WebView.class);
        target.rlZoomView = Utils.findRequiredViewAsType(source, R.id.rl_zoom_view, "field 'rlZoomView'", RelativeLayout.class);
        target.zvImage = Utils.findRequiredViewAsType(source, R.id.zv_image, "field 'zvImage'", ZoomageView.class);

        view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onClickCancel'");
        target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        ivCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCancel();
            }
        });

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NotificationDetailsActivity target = this.target;
        // A second unbind call fails here instead of dereferencing the listener views that were
        // already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNotificationTitle = null;
        target.tvDescription = null;
        target.ivImage = null;
        target.rlVideo = null;
        target.webView = null;
        target.rlZoomView = null;
        target.zvImage = null;
        target.ivCancel = null;
        target.progressBar = null;

        // Removing the listeners drops the anonymous classes that reference the activity, so the
        // detached views no longer keep it reachable.
        notificationView.setOnClickListener(null);
        notificationView = null;
        rlVideoView.setOnClickListener(null);
        rlVideoView = null;
        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
    }
}
