/*
 * Wires CommonActivity's views by id: twenty-six widgets go into the activity's fields, and click
 * handlers go on three views, one of which is also a field. The fields cover scroll and web views,
 * lists, a grid, a zoomable image, and a pager with its indicator. Every one of those ids must
 * exist in the layout the activity inflates, or the constructor throws. unbind reverses the work
 * once: all the fields return to null and the three listeners are removed.
 */
package event.msvc.android.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jsibbold.zoomage.ZoomageView;

import event.msvc.android.R;

import me.relex.circleindicator.CircleIndicator;

public class CommonActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null to reject a second call.
     */
    private CommonActivity target;

    /**
     * These three views are kept only so unbind can remove their listeners; the back and
     * notification views have no field in the activity.
     */
    private View view2131296635;
    private View view2131296454;
    private View view2131296473;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run.
     */
    public CommonActivity_ViewBinding(CommonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommonActivity_ViewBinding(final CommonActivity target, View source) {
        this.target = target;

        View view;
        // Every required lookup throws when the id is absent or the view has another type, so a
        // layout that omits any of these ids cannot be bound at all.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.rlTxtBtn = Utils.findRequiredViewAsType(source, R.id.rl_text_button, "field 'rlTxtBtn'", RelativeLayout.class);
        target.rlDocs = Utils.findRequiredViewAsType(source, R.id.rl_docs, "field 'rlDocs'", RelativeLayout.class);
        target.weDocs = Utils.findRequiredViewAsType(source, R.id.wv_docs, "field 'weDocs'", WebView.class);
        target.lvBtn = Utils.findRequiredViewAsType(source, R.id.lv_button, "field 'lvBtn'", ListView.class);
        target.rlZoomImg = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlZoomImg'", RelativeLayout.class);
        target.wvSeatNo = Utils.findRequiredViewAsType(source, R.id.wv_seat_layout, "field 'wvSeatNo'", WebView.class);
        target.zvImg = Utils.findRequiredViewAsType(source, R.id.zv_image, "field 'zvImg'", ZoomageView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.rlVideoTxt = Utils.findRequiredViewAsType(source, R.id.rl_video_text, "field 'rlVideoTxt'", RelativeLayout.class);
        target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
        // The rl_video_bg view is looked up once and used twice: it is cast into the rlVideoBg
        // field and given the playVideo click; castView throws if it is not a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_video_bg, "field 'rlVideoBg' and method 'playVideo'");
        target.rlVideoBg = Utils.castView(view, R.id.rl_video_bg, "field 'rlVideoBg'", RelativeLayout.class);
        view2131296635 = view;
        // Taps on the video background call the activity's playVideo, with rapid repeat taps
        // dropped by the debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playVideo();
            }
        });
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.wvWithVideo = Utils.findRequiredViewAsType(source, R.id.wv_with_video, "field 'wvWithVideo'", WebView.class);
        target.rlImageButton = Utils.findRequiredViewAsType(source, R.id.rl_image_button, "field 'rlImageButton'", RelativeLayout.class);
        target.lvImgBtn = Utils.findRequiredViewAsType(source, R.id.lv_img_btn, "field 'lvImgBtn'", ListView.class);
        target.rlImageButtonL = Utils.findRequiredViewAsType(source, R.id.rl_image_button_l, "field 'rlImageButtonL'", RelativeLayout.class);
        target.lvImgBtnL = Utils.findRequiredViewAsType(source, R.id.lv_img_btn_l, "field 'lvImgBtnL'", ListView.class);
        target.rlButton = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'rlButton'", RelativeLayout.class);
        target.lvButtons = Utils.findRequiredViewAsType(source, R.id.lv_buttons, "field 'lvButtons'", ListView.class);
        target.rlVerButton = Utils.findRequiredViewAsType(source, R.id.rl_ver_button, "field 'rlVerButton'", RelativeLayout.class);
        // The GridView with id grid_view is stored in the field verButton, so when changing the
        // layout, match this view by its id, not by the field name.
        target.verButton = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'verButton'", GridView.class);
        target.rlSlider = Utils.findRequiredViewAsType(source, R.id.rl_view_pager, "field 'rlSlider'", RelativeLayout.class);
        // Only the pager and the indicator are stored here; nothing in this class connects the
        // indicator to the pager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        // The notification and back icons are clickable but not stored in the activity, so these
        // local assignments are the only references kept to them.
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
        CommonActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing every view field means the activity keeps no view references after unbind.
        target.scrollView = null;
        target.webView = null;
        target.rlTxtBtn = null;
        target.rlDocs = null;
        target.weDocs = null;
        target.lvBtn = null;
        target.rlZoomImg = null;
        target.wvSeatNo = null;
        target.zvImg = null;
        target.ivImage = null;
        target.rlVideoTxt = null;
        target.ivThumbnail = null;
        target.rlVideoBg = null;
        target.ivPlay = null;
        target.wvWithVideo = null;
        target.rlImageButton = null;
        target.lvImgBtn = null;
        target.rlImageButtonL = null;
        target.lvImgBtnL = null;
        target.rlButton = null;
        target.lvButtons = null;
        target.rlVerButton = null;
        target.verButton = null;
        target.rlSlider = null;
        target.viewPager = null;
        target.indicator = null;

        // Each listener is removed before its holding field is cleared, since the field is the
        // only way back to that view.
        view2131296635.setOnClickListener(null);
        view2131296635 = null;
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
        view2131296454.setOnClickListener(null);
        view2131296454 = null;
    }
}
