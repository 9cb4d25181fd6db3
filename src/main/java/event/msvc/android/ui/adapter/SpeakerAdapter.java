/*
 * Binds a list of speakers to recycled rows that show a name, company and designation inside a
 * card. Text colors come from btnColor and the card background from btnBgColor, each applied only
 * when non-empty. A speaker with an image URL gets that image loaded by Picasso, circle-cropped
 * when isRound is 1. Otherwise a text placeholder built from the name's acronym stands in. A
 * document icon appears only when the speaker has both a button label and a button URL.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.customview.CircleTransform;
import event.msvc.android.responsemodel.speakers.SpeakerData;
import event.msvc.android.utils.Utils;

import java.util.List;

public class SpeakerAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Holder of the row being bound. getView reassigns it on every call, so it only has meaning
     * during that call.
     */
    ViewHolder viewHolder;
    List<SpeakerData> speakerList;
    /**
     * Hex color strings such as "#FF0000"; malformed text makes Color.parseColor throw while
     * binding.
     */
    String btnBgColor, btnColor,bgImage;

    public SpeakerAdapter(Context mContext, List<SpeakerData> speakerList,String bgImage, String btnBgColor, String btnColor) {
        this.mContext = mContext;
        this.speakerList = speakerList;
        this.bgImage = bgImage;
        this.btnBgColor = btnBgColor;
        this.btnColor = btnColor;
    }

    @Override
    public int getCount() {
        return speakerList.size();
    }

    @Override
    public Object getItem(int i) {
        return speakerList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_speaker_layout, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        SpeakerData speakerData = speakerList.get(i);

        viewHolder.tvCompanyName.setText(speakerData.getCompanyName());
        viewHolder.tvUserName.setText(speakerData.getSpeakerName());
        viewHolder.tvDesignation.setText(speakerData.getDesignation());

        
        if(!TextUtils.isEmpty(btnColor)) {
            viewHolder.placeHolderText.setTextColor(Color.parseColor(btnColor));
            viewHolder.tvCompanyName.setTextColor(Color.parseColor(btnColor));
            viewHolder.tvDesignation.setTextColor(Color.parseColor(btnColor));
            viewHolder.tvUserName.setTextColor(Color.parseColor(btnColor));
        }
        


        // Both the label and the URL must be non-empty; if either is missing the icon is hidden.
        // The else branch also resets a recycled row that showed the icon.
        if (!TextUtils.isEmpty(speakerData.getButton_label()) && !TextUtils.isEmpty(speakerData.getButton_url())) {

            viewHolder.ivPdf.setVisibility(View.VISIBLE);
        } else {

            viewHolder.ivPdf.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(btnBgColor)) {
            viewHolder.cardView.setCardBackgroundColor(Color.parseColor(btnBgColor));
        }



        // Without an image, the placeholder takes the photo's place and shows the speaker name run
        // through Utils.acronym.
        if (TextUtils.isEmpty(speakerData.getSpeakerImg())) {

            viewHolder.placeHolderText.setVisibility(View.VISIBLE);
            viewHolder.ivUserImage.setVisibility(View.GONE);
            viewHolder.placeHolderText.setText(Utils.acronym(speakerData.getSpeakerName()));
        } else {

            viewHolder.placeHolderText.setVisibility(View.GONE);
            viewHolder.ivUserImage.setVisibility(View.VISIBLE);

            // Only the exact value 1 crops the image to a circle; any other value loads it
            // unchanged.
            if (speakerData.getIsRound() == 1) {
                Picasso.with(mContext).load(speakerData.getSpeakerImg()).transform(new CircleTransform()).into(viewHolder.ivUserImage);
            } else {
                Picasso.with(mContext).load(speakerData.getSpeakerImg()).into(viewHolder.ivUserImage);
            }
        }

        return view;
    }


    public class ViewHolder {
        TextView placeHolderText;

        ImageView ivUserImage;

        TextView tvUserName;

        TextView tvCompanyName;

        ImageView ivPdf;

        TextView tvDesignation;

        CardView cardView;

        public ViewHolder(View view) {
            // ButterKnife.bind fills the view fields through the matching binding class. It must
            // run before the typeface calls, which would otherwise hit null fields.
            ButterKnife.bind(ViewHolder.this, view);

            placeHolderText.setTypeface(Utils.getFont(mContext, "bold"));
            tvUserName.setTypeface(Utils.getFont(mContext, "regular"));
            tvCompanyName.setTypeface(Utils.getFont(mContext, "regular"));
            tvDesignation.setTypeface(Utils.getFont(mContext, "regular"));

        }
    }
}
