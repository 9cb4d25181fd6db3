/*
 * Shows one speaker's detail screen. onCreate reads the speaker, the page it came from and several
 * color and image strings from the launching Intent. initViews then applies the shared page chrome
 * and fills in the description and portrait. A tap on the label opens WebViewActivity with the
 * speaker's URL, forwarding the same styling strings. The speaker and page extras must be present,
 * because initViews and onClickLabel use them without checks.
 */
package event.msvc.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class SpeakerDetailsActivity extends BaseActivity {

    @BindView(R.id.placeHolderText)
    TextView tvPlaceHolder;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.iv_user_img)
    ImageView ivUser;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    private PageDataList speakerData,pageData;
    private PrefsUtil prefsUtil;
    private String color;
    private String bgColor;
    private String bgImage;
    private String headerColor;
    private String headerBgColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_details);
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        // SpeakerGalleryActivity puts the tapped listing under "speaker" and its own page under
        // "page_data"; both are cast back from Serializable here.
        speakerData = (PageDataList) getIntent().getSerializableExtra("speaker");
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        color = getIntent().getStringExtra("color");
        bgColor = getIntent().getStringExtra("bgColor");
        bgImage = getIntent().getStringExtra("bgImage");
        headerColor = getIntent().getStringExtra("headerColor");
        headerBgColor = getIntent().getStringExtra("headerBgColor");
        initViews();
    }


    /**
     * The view binding class wraps this in a debouncing click listener, so this method only
     * handles the navigation.
     */
    @OnClick(R.id.tv_label)
    void onClickLabel() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("color",color);
        intent.putExtra("bgColor",bgColor);
        intent.putExtra("bgImage",bgImage);
        intent.putExtra("headerColor",headerColor);
        intent.putExtra("fileUrl",speakerData.getSpeakerUrl());
        startActivity(intent);
    }

    /**
     * Must run after ButterKnife.bind and after the extras are read, because it uses the bound
     * views, pageData and speakerData.
     */
    private void initViews(){
        tvDescription.setTypeface(Utils.getFont(this,"regular"));
        tvPlaceHolder.setTypeface(Utils.getFont(this,"bold"));
        tvLabel.setTypeface(Utils.getFont(this,"bold"));
        showMenuData(HomeActivity.menuData);
        initData(pageData);
        showLayout(pageData.getLayoutType());
        tvDescription.setText(speakerData.getAboutSpeaker());
        // With no image URL, the portrait view stays as laid out, and a text placeholder built by
        // Utils.acronym from the speaker name is shown instead.
        if (TextUtils.isEmpty(speakerData.getSpeakerImg())){
            tvPlaceHolder.setVisibility(View.VISIBLE);
            tvPlaceHolder.setText(Utils.acronym(speakerData.getSpeakerName()));
        }else {
            ivUser.setVisibility(View.VISIBLE);
            // An isRound value of exactly 1 loads the image through CircleTransform and adds a
            // white circular background; any other value loads the image unmodified.
            if (speakerData.getIsRound()==1){
                Picasso.with(this).load(speakerData.getSpeakerImg()).transform(new CircleTransform()).into(ivUser);
                ivUser.setBackground(getResources().getDrawable(R.drawable.circle_image_white));
            }else{
                Picasso.with(this).load(speakerData.getSpeakerImg()).into(ivUser);
            }
        }
    }
}
