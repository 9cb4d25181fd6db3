/*
 * Wraps each screen's layout in a shared shell (activity_base) that holds the header, background
 * images, a full-screen progress overlay and a collapsible menu box, then styles that shell from a
 * PageDataList. A subclass calls setContentView, which inflates the shell, finds and wires its
 * views and places the screen layout inside activity_content. Only after that may initData,
 * showLayout, showMenuData and showProgressBar run, since they touch those views. initData must
 * come before showLayout, because showLayout reads the pageData field it sets. Taps on the header
 * and menu reach onClick, which either navigates to an entry of menuData through Utils.navigate or
 * opens or closes the menu box, and every pause closes the box.
 */
package event.msvc.android.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.responsemodel.common.PageData;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Screen class
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set by initData; showLayout (types 1 to 3) and onClick dereference it, so calling them first
     * throws a NullPointerException.
     */
    public PageDataList pageData;
    public PageData currentPageData;
    //toolbar
    ImageView ivHeaderBg, ivBack, ivTitle, ivBgImage;
    LinearLayout llHeader, llTitle, llHomeBtn;
    TextView tvTitle, tvProgress, tvScreenTitle;

    //show hide menu
    RelativeLayout rlShow, rlHide, rlFrame;
    ImageView ivMenuShow, ivMenuHide;
    ImageView ivHome, ivProfile, ivContact, ivChat, ivNotificationMenu, btnNotification, btnProfile;
    ImageView btnContact, btnHome;
    RelativeLayout progressBar, rlCommon, rlMain;
    FrameLayout activityContent;
    /**
     * Starts empty and is replaced only by a non-empty list in showMenuData; onClick reads indexes
     * 0 to 4 from it.
     */
    public List<PageDataList> menuData = new ArrayList<>();
    /**
     * Clears any pending view animation from both menu boxes once an animation this listener is
     * attached to ends.
     */
    Animation.AnimationListener animationExpandListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            rlHide.clearAnimation();
            rlShow.clearAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };
    Animation.AnimationListener animationCollapseListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            rlHide.clearAnimation();
            rlShow.clearAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    //animations for show and hide menu
    public Animation animationExpand, animationCollapse;
    /**
     * One params object is shared by every showLayout call and given to rlFrame, so a topMargin
     * set by one call stays when a later call's branch does not overwrite it; a fresh object has
     * topMargin 0.
     */
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The shell is inflated with no parent, so its views exist before it becomes the window
        // content at the end of this method.
        RelativeLayout mainView = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_base, null);
        // initViews must run before the next inflate, because it finds activityContent, the
        // container the screen layout is attached to.
        initViews(mainView);
        // attachToRoot true adds the screen layout's views as children of activity_content inside
        // the shell.
        getLayoutInflater().inflate(layoutResID, activityContent, true);
        // Installing the shell replaces the layout set at the start of this method, so the views
        // found in initViews are the ones on screen.
        super.setContentView(mainView);
    }

    /**
     * initialize components
     *
     * @param mView
     */
    private void initViews(View mView) {
        // Every view is looked up in the shell rather than the window, because the shell is not
        // yet attached; a missing ID makes the setOnClickListener calls below throw.
        ivHeaderBg = mView.findViewById(R.id.header_image);
        ivBgImage = mView.findViewById(R.id.iv_bg_image);
        rlCommon = mView.findViewById(R.id.rl_common);
        rlMain = mView.findViewById(R.id.rl_main);
        llTitle = mView.findViewById(R.id.ll_title);
        ivBack = mView.findViewById(R.id.iv_back);
        progressBar = mView.findViewById(R.id.progress_background);
        tvProgress = mView.findViewById(R.id.progress_text);
        activityContent = mView.findViewById(R.id.activity_content);
        rlShow = mView.findViewById(R.id.rl_show);
        rlHide = mView.findViewById(R.id.rl_hide);
        ivTitle = mView.findViewById(R.id.iv_title);
        tvTitle = mView.findViewById(R.id.tv_title);
        tvScreenTitle = mView.findViewById(R.id.screen_title);
        ivMenuShow = mView.findViewById(R.id.iv_menu_show);
        ivMenuHide = mView.findViewById(R.id.iv_menu_hide);
        ivHome = mView.findViewById(R.id.iv_home);
        ivProfile = mView.findViewById(R.id.iv_profile);
        ivContact = mView.findViewById(R.id.iv_contact);
        ivNotificationMenu = mView.findViewById(R.id.iv_notification_menu);
        ivChat = mView.findViewById(R.id.iv_chat);

        rlFrame = mView.findViewById(R.id.rl_frame);
        llHomeBtn = mView.findViewById(R.id.ll_home_btn);
        btnProfile = mView.findViewById(R.id.btn_profile);
        btnContact = mView.findViewById(R.id.btn_contact);
        btnHome = mView.findViewById(R.id.btn_home);
        btnNotification = mView.findViewById(R.id.btn_notification);
        // All these views share this activity's onClick, which tells them apart by view ID.
        ivMenuShow.setOnClickListener(this);
        ivMenuHide.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        ivProfile.setOnClickListener(this);
        ivContact.setOnClickListener(this);
        ivNotificationMenu.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        btnProfile.setOnClickListener(this);
        btnContact.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnNotification.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        animationExpand = AnimationUtils.loadAnimation(this, R.anim.expand);
        animationCollapse = AnimationUtils.loadAnimation(this, R.anim.collapse);
    }

    public void initCurrentPageData(PageData pageData) {
        this.currentPageData = pageData;
    }

    /**
     * Show Progress bar with full screen and transparent
     *
     * @param show
     */
    public void showProgressBar(boolean show) {
        // GONE rather than INVISIBLE takes the overlay out of layout entirely when hidden.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * set menu data and render all four menus to header
     *
     * @param menuData
     */
    public void showMenuData(List<PageDataList> menuData) {
        // A non-empty list must hold at least five entries, since index 4 is read first; one to
        // four entries throw IndexOutOfBoundsException, and an empty list keeps the previous
        // menuData. Index 4 feeds ivHome, 0 the profile button, 1 contact and 2 notification;
        // index 3 gets no image here but is used by the chat tap in onClick.
        if (menuData.size() > 0) {
            this.menuData = menuData;
            Picasso.with(this)
                    .load(menuData.get(4).getImage())
                    .into(ivHome);
            Picasso.with(this)
                    .load(menuData.get(0).getImage())
                    .into(btnProfile);
            Picasso.with(this)
                    .load(menuData.get(1).getImage())
                    .into(btnContact);
            Picasso.with(this)
                    .load(menuData.get(2).getImage())
                    .into(btnNotification);
        }
    }

    public void initData(PageDataList pageData) {
        this.pageData = pageData;
        // The same URL fills both the header image, with a placeholder while loading, and the full
        // background image.
        if (!TextUtils.isEmpty(pageData.getBgImage())) {
            Picasso.with(this).load(pageData.getBgImage())
                    .placeholder(R.drawable.shadow_bg)
                    .into(ivHeaderBg);
            Picasso.with(this).load(pageData.getBgImage())
                    .into(ivBgImage);
        }
        // The header bar shows only when getHeaderVisible() is exactly 1; any other value hides
        // it.
        rlCommon.setVisibility(pageData.getHeaderVisible() == 1 ? View.VISIBLE : View.GONE);
        tvTitle.setTypeface(Utils.getFont(this, "bold"));
        tvScreenTitle.setTypeface(Utils.getFont(this, "bold"));
        // The label replaces the screen title only when labelVisible is "1", case-insensitively;
        // otherwise tvScreenTitle keeps its text.
        if (!TextUtils.isEmpty(pageData.getLabelVisible()))
            if (pageData.getLabelVisible().equalsIgnoreCase("1")) {
                tvScreenTitle.setText(pageData.getLabel());
            }
        if (!TextUtils.isEmpty(pageData.getSubHeadingColor())) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything else.
            tvTitle.setTextColor(Color.parseColor(pageData.getSubHeadingColor()));
            tvScreenTitle.setTextColor(Color.parseColor(pageData.getSubHeadingColor()));
        }

        if (!TextUtils.isEmpty(pageData.getBgColor())) {
            if (!TextUtils.isEmpty(pageData.getBorderRadius())) {
                // The radius must be an integer string, since "4.5" makes parseInt throw
                // NumberFormatException; zero or a negative radius leaves rlFrame's background
                // unchanged.
                if (Integer.parseInt(pageData.getBorderRadius()) > 0) {
                    rlFrame.setBackground(getResources().getDrawable(R.drawable.top_corner_radius_bg));
                    // The cast holds only while top_corner_radius_bg is a shape drawable.
                    GradientDrawable shape = (GradientDrawable) rlFrame.getBackground();
                    shape.setColor(Color.parseColor(pageData.getBgColor()));
                    // The eight values are x/y radius pairs for top-left, top-right, bottom-right
                    // and bottom-left in pixels: the top corners get the radius plus 100 and the
                    // bottom ones stay square. A radius of "12" gives 112 px top corners.
                    shape.setCornerRadii(new float[]{
                            Float.parseFloat(pageData.getBorderRadius()) + 100f, Float.parseFloat(pageData.getBorderRadius()) + 100f,
                            Float.parseFloat(pageData.getBorderRadius()) + 100f, Float.parseFloat(pageData.getBorderRadius()) + 100f,
                            0, 0, 0, 0
                    });
                }
            }
        }
        // A null page type throws here; only "home", in any case, shows the home button row.
        if (pageData.getPageType().equalsIgnoreCase("home")) {
            llHomeBtn.setVisibility(View.VISIBLE);
        } else {
            llHomeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Method used to render banner using imageview
     *
     * @param type layout type (0 to 3)
     */
    public void showLayout(int type) {
        // Types 0 to 3 are handled and any other value changes nothing; type 0 alone does not read
        // pageData.
        switch (type) {
            case 0:
                rlCommon.setVisibility(View.GONE);
                ivMenuShow.setVisibility(View.GONE);
                ivHeaderBg.setVisibility(View.GONE);
                llTitle.setVisibility(View.GONE);
                break;
            case 1:
                if (!pageData.getPageType().equalsIgnoreCase("home")) {
                    ivHeaderBg.setVisibility(View.GONE);
                    llTitle.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                    rlCommon.setVisibility(View.VISIBLE);
                    ivBack.setImageDrawable(getResources().getDrawable(R.drawable.logo_dbpm));
                } else {
                    ivHeaderBg.setVisibility(View.GONE);
                    llTitle.setVisibility(View.GONE);
                    ivBack.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(pageData.getHeaderHeight())) {
                    final float scale = this.getResources().getDisplayMetrics().density;
                    // Converts dp to pixels with rounding: a header height of "200" at density 2.0
                    // gives 200 × 2 + 0.5 = 400.5, cast to 400 px.
                    int pixels = (int) (Integer.parseInt(pageData.getHeaderHeight()) * scale + 0.5);
                    ivHeaderBg.getLayoutParams().height = pixels;
                    // The frame is pulled up to overlap the header: with height "200" the value
                    // passed to Utils.pxFromDp is 200 − 75 = 125 on the home page and 200 − 90 =
                    // 110 elsewhere.
                    int margin = pageData.getPageType().equalsIgnoreCase("home") ? 75 : 90;
                    params.topMargin = Utils.pxFromDp(this,
                            (Integer.parseInt(pageData.getHeaderHeight()) - margin));
                } else {
                    // Without a header height, a fixed value of 100 is used.
                    params.topMargin = Utils.pxFromDp(this, 100f);
                }
                rlFrame.setLayoutParams(params);
                if (!TextUtils.isEmpty(pageData.getSubHeading())) {
                    tvScreenTitle.setVisibility(View.VISIBLE);
                    tvScreenTitle.setText(pageData.getSubHeading());
                }
                if (!TextUtils.isEmpty(pageData.getBgColor())) {
                    rlMain.setBackgroundColor(Color.parseColor(pageData.getBgColor()));
                }
                break;
            case 2:
                if (pageData.getPageType().equalsIgnoreCase("home")) {
                    rlCommon.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(pageData.getBgImage())) {
                    Picasso.with(this)
                            .load(pageData.getBgImage())
                            .into(ivBgImage);
                }
                // Types 2 and 3 subtract 45 from the header height, so "200" passes 155. With no
                // height, the shared params keep the margin from an earlier call.
                if (!TextUtils.isEmpty(pageData.getHeaderHeight())) {
                    params.topMargin = Utils.pxFromDp(this,
                            (Integer.parseInt(pageData.getHeaderHeight()) - 45));
                }

                rlFrame.setLayoutParams(params);

                // Unlike type 3, labelVisible is not null-checked here, so a null value throws.
                llTitle.setVisibility(pageData.getLabelVisible().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
                ivHeaderBg.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(pageData.getSubHeading())) {
                    // The title image is shown whenever a sub heading exists, even if the image
                    // URL is empty; it then keeps whatever drawable it already had.
                    ivTitle.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(pageData.getImage())) {
                        Picasso.with(this).load(pageData.getImage()).into(ivTitle);
                    }
                    tvTitle.setText(pageData.getSubHeading());
                }
                if (!TextUtils.isEmpty(pageData.getBgColor())) {
                    rlMain.setBackgroundColor(Color.parseColor(pageData.getBgColor()));
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(pageData.getBgImage())) {
                    Picasso.with(this).load(pageData.getBgImage())
                            .into(ivBgImage);
                }
                if (!TextUtils.isEmpty(pageData.getHeaderHeight())) {
                    params.topMargin = Utils.pxFromDp(this,
                            (Integer.parseInt(pageData.getHeaderHeight()) - 45));
                }
                rlFrame.setLayoutParams(params);
                // The null check covers only this visibility line; the condition below still calls
                // equalsIgnoreCase on labelVisible when a sub heading is present.
                if (pageData.getLabelVisible() != null)
                    llTitle.setVisibility(pageData.getLabelVisible().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
                ivHeaderBg.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(pageData.getSubHeading()) && pageData.getLabelVisible().equalsIgnoreCase("1")) {
                    // Type 3 takes the title image from headerImage, where type 2 uses image, and
                    // shows ivTitle only when that URL is present.
                    if (!TextUtils.isEmpty(pageData.getHeaderImage())) {
                        ivTitle.setVisibility(View.VISIBLE);
                        Picasso.with(this).load(pageData.getHeaderImage()).into(ivTitle);
                    }
                    tvTitle.setText(pageData.getSubHeading());
                }
                if (!TextUtils.isEmpty(pageData.getBgColor())) {
                    rlMain.setBackgroundColor(Color.parseColor(pageData.getBgColor()));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu_show:
                showMenu();
                break;
            // The back view finishes the screen even when type 1 shows a logo in it.
            case R.id.iv_back:
                finish();
                break;
            // This tap is consumed with no action, so it neither navigates nor closes the menu.
            case R.id.btn_home:
                break;
            case R.id.iv_home:
                // A menu entry navigates only when the current page differs from it; otherwise the
                // menu just closes. Indexes 0 to 4 require menuData to be loaded, or get throws.
                if (!pageData.getPageType().equalsIgnoreCase(menuData.get(4).getPageType())) {
                    Utils.navigate(this, menuData.get(4));
                } else {
                    closeMenu();
                }
                break;
            case R.id.iv_profile:
            case R.id.btn_profile:
                // Profile, contact, notification and chat compare event tab IDs, while home
                // compares page types; a null tab ID on the current page throws.
                if (!pageData.getEventTabId().equalsIgnoreCase(menuData.get(0).getEventTabId())) {
                    Utils.navigate(this, menuData.get(0));
                } else
                    closeMenu();
                break;
            case R.id.iv_contact:
            case R.id.btn_contact:
                if (!pageData.getEventTabId().equalsIgnoreCase(menuData.get(1).getEventTabId())) {
                    Utils.navigate(this, menuData.get(1));
                } else
                    closeMenu();
                break;
            case R.id.iv_notification_menu:
            case R.id.btn_notification:
                if (!pageData.getEventTabId().equalsIgnoreCase(menuData.get(2).getEventTabId())) {
                    Utils.navigate(this, menuData.get(2));
                } else
                    closeMenu();
                break;
            // Chat uses entry 3, which showMenuData never loads an image for.
            case R.id.iv_chat:
                if (!pageData.getEventTabId().equalsIgnoreCase(menuData.get(3).getEventTabId())) {
                    Utils.navigate(this, menuData.get(3));
                } else
                    closeMenu();
                break;
            // Every other registered view, such as the menu-hide icon, only closes the menu box.
            default:
                closeMenu();
        }
    }

    /**
     * Method used to show Menu box
     */
    private void showMenu() {
        // Opening fades the menu box in over 500 ms, making it visible when the fade starts, and
        // fades the show button out over 600 ms, removing it from layout when that ends.
        // translationY(0) undoes any offset left by an earlier animation.
        rlHide.animate().translationY(0).alpha(1.0f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        rlHide.setVisibility(View.VISIBLE);

                    }
                });
        rlShow.animate().translationY(0).alpha(0f)
                .setDuration(600)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        rlShow.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing on every pause makes a screen reached by back navigation show the collapsed
        // menu.
        closeMenu();
    }

    /**
     * Method used to hide box and show opened menu
     */
    private void closeMenu() {
        // Closing mirrors showMenu: the show button becomes visible at once and fades in over 400
        // ms, while the menu box fades out over 600 ms and goes GONE only at the end, so it can
        // still take taps during the fade.
        rlShow.animate().translationY(0).alpha(1f)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        rlShow.setVisibility(View.VISIBLE);
                    }
                });
        rlHide.animate().translationY(0).alpha(0f)
                .setDuration(600)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        rlHide.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }
                });
    }
}
