/*
 * Fills a grid with tiles, each showing the label and image of one PageDataList entry. getView
 * inflates a cell once and keeps its ViewHolder in the view's tag. On reuse it sets the label,
 * colour and image again for the new position. The title font is set once for each inflated cell.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.Utils;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    Context context;
    List<PageDataList> pageDataLists;

    public GridViewAdapter(Context context, List<PageDataList> pageDataLists) {
        this.context = context;
        this.pageDataLists = pageDataLists;
    }

    @Override
    public int getCount() {
        return pageDataLists.size();
    }

    @Override
    public Object getItem(int position) {
        return pageDataLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView tvTitle;
        ImageView ivImage;

        public ViewHolder(View v) {
            tvTitle = v.findViewById(R.id.title);
            ivImage = v.findViewById(R.id.image);
            tvTitle.setTypeface(Utils.getFont(context, "bold"));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled cell already has its holder in the tag, so the lookups and the font setup are
        // not repeated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_grid_view_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            holder.tvTitle.setText(pageDataLists.get(position).getLabel());
        // A colour string that can't be parsed is caught here and only logged. The label then
        // keeps the colour it already has: the layout default in a new cell, or the previous
        // tile's colour in a reused one.
        try {
            holder.tvTitle.setTextColor(Color.parseColor(pageDataLists.get(position).getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A tile without an image drops the image, or the pending load, of the cell's last tile.
        if (!TextUtils.isEmpty(pageDataLists.get(position).getImage()))
            Picasso.with(context).load(pageDataLists.get(position).getImage()).into(holder.ivImage);
        else {
            // Cancelling first means a load started for the cell's previous tile can't finish
            // after the image has been cleared.
            Picasso.with(context).cancelRequest(holder.ivImage);
            holder.ivImage.setImageDrawable(null);
        }

        return convertView;
    }
}
