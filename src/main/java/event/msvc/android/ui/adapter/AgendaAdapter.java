/*
 * ListView adapter for agenda entries, each drawn one of three ways by its content type. Type 1
 * fills a card with time, schedule heading and an optional venue; type 2 renders the schedule
 * string as HTML in a WebView; type 3 loads the schedule string as an image with Picasso. Recycled
 * rows keep a ViewHolder in the view's tag. The holder applies fonts, card background and corner
 * radius from the PageDataList once, when the row is first inflated, while txtColor recolors the
 * card texts on every bind.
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
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.responsemodel.agenda.AgendaData;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.Utils;

import java.util.List;

public class AgendaAdapter extends BaseAdapter {

    List<AgendaData> agendaData;
    Context context;
    String borderColor, txtColor;
    PageDataList pageData;

    public AgendaAdapter(Context context, List<AgendaData> agendaData, String borderColor, String txtColor, PageDataList pageData) {
        this.agendaData = agendaData;
        this.context = context;
        this.borderColor = borderColor;
        this.txtColor = txtColor;
        this.pageData = pageData;
    }

    @Override
    public int getCount() {
        return agendaData.size();
    }

    @Override
    public Object getItem(int position) {
        return agendaData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        // Inflates only when no recycled row is given; a recycled row reuses the holder stored in
        // its tag, so its views are not looked up again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_agenda_layout, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Log.e("DFDF", "" + agendaData.get(position).getContentType());

        if (!TextUtils.isEmpty(borderColor)) {

        }

        // Text color is applied again on each bind; when txtColor is empty, the texts keep their
        // layout colors.
        if (!TextUtils.isEmpty(txtColor)) {
            holder.headingTv.setTextColor(Color.parseColor(txtColor));
            holder.venueTv.setTextColor(Color.parseColor(txtColor));
            holder.timeTv.setTextColor(Color.parseColor(txtColor));
        }

        // Each branch sets the visibility of all three of card, image and web view, so a recycled
        // row that showed another type is fully reset. A content type other than 1, 2 or 3 sets
        // none of them, and the row keeps the recycled view's earlier state.
        if (agendaData.get(position).getContentType() == 1) {

            //Setup Card view
            holder.cardView.setVisibility(View.VISIBLE);
            holder.ivImage.setVisibility(View.GONE);
            holder.webView.setVisibility(View.GONE);

            // The venue is hidden when it is empty, so a recycled row does not keep an older
            // venue.
            if (!TextUtils.isEmpty(agendaData.get(position).getVenue())) {
                holder.venueTv.setVisibility(View.VISIBLE);
                holder.venueTv.setText(agendaData.get(position).getVenue());
            } else {
                holder.venueTv.setVisibility(View.GONE);
            }
            holder.timeTv.setText(agendaData.get(position).getTime());
            holder.headingTv.setText(agendaData.get(position).getSchedule());

        } else if (agendaData.get(position).getContentType() == 2) {

            holder.cardView.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.GONE);
            holder.webView.setVisibility(View.VISIBLE);

            // The asset folder base URL lets relative references in the HTML resolve against the
            // app's assets; JavaScript is enabled in the holder.
            holder.webView.loadDataWithBaseURL("file:///android_asset/", agendaData.get(position).getSchedule(), "text/html", "UTF-8", "");

        } else if (agendaData.get(position).getContentType() == 3) {
            Log.e("Img", agendaData.get(position).getSchedule());
            holder.cardView.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            holder.webView.setVisibility(View.GONE);

            // For type 3 the schedule field holds the image location that Picasso loads.
            Picasso.with(context).load(agendaData.get(position).getSchedule()).into(holder.ivImage);

        }

        return view;
    }

    /**
     * An inner, non-static class, so it can read the adapter's context and pageData.
     */
    public class ViewHolder {
        TextView venueTv, timeTv, headingTv;
        WebView webView;
        CardView cardView;
        ImageView ivImage;

        public ViewHolder(View view) {
            venueTv = view.findViewById(R.id.venue);
            timeTv = view.findViewById(R.id.time);
            headingTv = view.findViewById(R.id.heading);
            webView = view.findViewById(R.id.web_view);
            cardView = view.findViewById(R.id.card_view);
            ivImage = view.findViewById(R.id.iv_image);

            venueTv.setTypeface(Utils.getFont(context, "regular"));
            timeTv.setTypeface(Utils.getFont(context, "regular"));
            headingTv.setTypeface(Utils.getFont(context, "bold"));
            webView.getSettings().setJavaScriptEnabled(true);

            // Card styling reads the adapter-wide pageData, so every row shares the same card
            // background and radius.
            if (!TextUtils.isEmpty(pageData.getBtnBgColor())) {
                cardView.setCardBackgroundColor(Color.parseColor(pageData.getBtnBgColor()));

            }

            if (!TextUtils.isEmpty(pageData.getBorderRadius())) {
                // Float.parseFloat throws NumberFormatException on non-numeric text; "8" gives a
                // radius of 8 pixels.
                cardView.setRadius(Float.parseFloat(pageData.getBorderRadius()));
            }
        }
    }
}
