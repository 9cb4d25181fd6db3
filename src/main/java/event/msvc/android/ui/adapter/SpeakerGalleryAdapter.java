/*
 * Binds gallery entries to recycled cards that show a speaker photo and name. Colors and corner
 * radius come from cPageData and apply to every card alike, each only when non-empty. Photos are
 * loaded by Picasso: circle-cropped when isRound is 1, otherwise fitted to the view's size. An
 * entry with no photo cancels any pending load and clears the image, so a recycled card does not
 * keep an earlier speaker's picture.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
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
import event.msvc.android.responsemodel.common.PageData;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.Utils;

import java.util.List;

public class SpeakerGalleryAdapter extends BaseAdapter {

    Context mContext;
    /**
     * getView reassigns this on every call to the holder of the row being bound.
     */
    ViewHolder viewHolder;
    List<PageDataList> speakerList;
    /**
     * Page theme: the extra text color for names, the button background for cards and the border
     * radius for corners.
     */
    PageData cPageData;
    PageDataList pageData;
    String borderRadius;


    public SpeakerGalleryAdapter(Context mContext, List<PageDataList> speakerList, PageDataList pageData, PageData cPageData) {
        this.mContext = mContext;
        this.speakerList = speakerList;
        this.pageData = pageData;
        this.cPageData = cPageData;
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
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_speaker_gallery_layout, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        PageDataList pageDataList = speakerList.get(i);

        viewHolder.tvUserName.setText(pageDataList.getSpeakerName());

        if(!TextUtils.isEmpty(cPageData.getExtraBtnTextcolor())){
            viewHolder.tvUserName.setTextColor(Color.parseColor(cPageData.getExtraBtnTextcolor()));
        }

        if (!TextUtils.isEmpty(cPageData.getBtnBgColor())) {

            viewHolder.cardView.setCardBackgroundColor(Color.parseColor(cPageData.getBtnBgColor()));
        }

        if(!TextUtils.isEmpty(cPageData.getBorderRadius())){
            // The radius string is parsed as pixels; for example, "8" rounds the corners by 8 px.
            // Non-numeric text throws NumberFormatException.
            viewHolder.cardView.setRadius(Float.parseFloat(cPageData.getBorderRadius()));
        }

        if (!TextUtils.isEmpty(pageDataList.getSpeakerImg())) {
            Log.i("SS","ss"+pageDataList.getSpeakerImg());

            if (pageDataList.getIsRound() == 1) {
                Picasso.with(mContext).load(pageDataList.getSpeakerImg()).transform(new CircleTransform()).into(viewHolder.ivSpeaker);
            } else {
                Log.i("SSROUND","ss"+pageDataList.getSpeakerImg());
                // fit() resizes the image to the ImageView's measured bounds, so the load waits
                // until the view has been laid out.
                Picasso.with(mContext).load(pageDataList.getSpeakerImg()).fit()
                        .into(viewHolder.ivSpeaker);
            }
        } else {
            // A speaker without an image drops the picture, or the pending load, of the row's last
            // speaker.
            Picasso.with(mContext).cancelRequest(viewHolder.ivSpeaker);
            viewHolder.ivSpeaker.setImageDrawable(null);
        }
        return view;
    }


    public class ViewHolder {


        ImageView ivSpeaker;

        TextView tvUserName;

        CardView cardView;

        /**
         * Runs once per inflated row. ButterKnife.bind must fill the fields before the name's
         * typeface is set.
         */
        public ViewHolder(View view) {

            ButterKnife.bind(ViewHolder.this, view);
            tvUserName.setTypeface(Utils.getFont(mContext, "regular"));
        }
    }
}
