/*
 * Shows the signed-in user's profile inside the shared screen frame that BaseActivity builds from
 * HomeActivity.menuData and the "page_data" extra. The displayed values come from PrefsUtil.
 * onCreate binds the views and reads the extra, then calls initViews, which needs both prefsUtil
 * and profileData to be set already. Two click handlers do the rest: the logout row hands control
 * to Utils.clear, and the share label opens the system share chooser with an install message.
 */
package event.msvc.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.customview.CircleTransform;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

public class MyProfileActivity extends BaseActivity {

    /**
     * Page description passed in under the "page_data" extra. initViews dereferences it without a
     * null check, so the launching screen must supply it.
     */
    private PageDataList profileData;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_category)
    TextView tvMediaHouse;

    @BindView(R.id.tv_email)
    TextView tvEmail;

    @BindView(R.id.iv_member_profile)
    ImageView ivProfile;

    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    @BindView(R.id.tv_share)
    TextView tvShare;

    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;

    @BindView(R.id.tv_logout)
    TextView tvLogout;

    private PrefsUtil prefsUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        // Must run right after setContentView so that the @BindView fields are filled before
        // initViews uses them.
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        profileData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();
    }

    private void initViews() {
        tvName.setTypeface(Utils.getFont(this, "bold"));
        tvMediaHouse.setTypeface(Utils.getFont(this, "regular"));
        tvEmail.setTypeface(Utils.getFont(this, "regular"));
        tvMobile.setTypeface(Utils.getFont(this, "regular"));
        tvShare.setTypeface(Utils.getFont(this, "regular"));
        tvLogout.setTypeface(Utils.getFont(this, "regular"));

        // menuData is read from a static field of HomeActivity, so this screen shows whatever
        // HomeActivity last stored there.
        showMenuData(HomeActivity.menuData);

        initData(profileData);
        showLayout(profileData.getLayoutType());

        // These texts come from stored preferences, not from profileData. A key that was never
        // stored shows whatever PrefsUtil.getString returns for it.
        tvName.setText(prefsUtil.getString("pref_name"));
        tvMediaHouse.setText(prefsUtil.getString("pref_user_type"));
        tvEmail.setText(prefsUtil.getString("pref_email"));
        tvMobile.setText(prefsUtil.getString("pref_mobile"));
        if(!TextUtils.isEmpty(profileData.getColor())){

        }

        // The image loads only when a stored URL exists, and otherwise ivProfile keeps its layout
        // image. CircleTransform is applied before the image is displayed.
        if(!TextUtils.isEmpty(prefsUtil.getString("pref_user_image"))){
            Picasso.with(this).load(prefsUtil.getString("pref_user_image")).transform(new CircleTransform()).into(ivProfile);
        }
    }

    @OnClick(R.id.rl_logout)
    void onClickLogout()
    {
        // Passes true, whereas the other screens here call Utils.clear with false after a 208
        // response code.
        Utils.clear(this,true);
    }

    @OnClick(R.id.tv_share)
    void onClickShare()
    {
        // Any exception while building or launching the chooser is swallowed, so a failed share
        // leaves the screen unchanged and shows no message.
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            // Message body: a newline, "Install" with the app name, two newlines, then the store
            // listing link appended next.
            String sAux = "\nInstall "+getResources().getString(R.string.app_name)+"\n\n";
            sAux += "https://play.google.com/store/apps/details?id=com.example.eventapp";
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception ignored) {
        }
    }
}
