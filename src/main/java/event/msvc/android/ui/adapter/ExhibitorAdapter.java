/*
 * Shows one card per exhibitor entry with name, company and designation, styled by the one
 * pageData entry that all rows share. getView inflates a row once, builds a ViewHolder that binds
 * the views and sets their fonts, and stores the holder as the view's tag. A recycled row gets its
 * holder back from the tag and only has its text and colours reset. Colours are applied only when
 * pageData supplies them.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import event.msvc.android.R;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.Utils;

import java.util.List;

public class ExhibitorAdapter extends BaseAdapter {
    private Context context;
    private List<PageDataList> exhibitorList;
    private PageDataList pageData;

    public ExhibitorAdapter(Context context, List<PageDataList> exhibitorList, PageDataList pageData) {
        this.context = context;
        this.exhibitorList = exhibitorList;
        this.pageData = pageData;
    }

    @Override
    public int getCount() {
        return exhibitorList.size();
    }

    @Override
    public Object getItem(int position) {
        return exhibitorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inner, not static, so it can read the adapter's context for fonts; the fonts are set once
     * for each inflated row, not on every bind.
     */
    public class ViewHolder {
        @BindView(R.id.tv_company)
        TextView tvCompany;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_designation)
        TextView tvDesignation;
        @BindView(R.id.card_view)
        CardView cardView;

        public ViewHolder(View v) {
            // Must run before the typeface calls, which use the bound fields.
            ButterKnife.bind(this, v);

            tvCompany.setTypeface(Utils.getFont(context, "medium"));
            tvDesignation.setTypeface(Utils.getFont(context, "regular"));
            tvName.setTypeface(Utils.getFont(context, "regular"));

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_exhibitor_layout, parent, false);
            holder = new ViewHolder(convertView);
            // The tag carries the holder to later calls that receive this view as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PageDataList exhibitorData = exhibitorList.get(position);

        holder.tvName.setText(exhibitorData.getName());
        holder.tvCompany.setText(exhibitorData.getCompanyName());
        holder.tvDesignation.setText(exhibitorData.getDesignation());

        // Skipped when the colour is empty or null, which leaves the layout's own colours.
        // pageData is the same object for every row, so a recycled row is coloured the same way.
        // Color.parseColor throws IllegalArgumentException on a malformed string.
        if (!TextUtils.isEmpty(pageData.getColor())) {
            holder.tvName.setTextColor(Color.parseColor(pageData.getColor()));
            holder.tvCompany.setTextColor(Color.parseColor(pageData.getColor()));
            holder.tvDesignation.setTextColor(Color.parseColor(pageData.getColor()));
        }

        if (!TextUtils.isEmpty(pageData.getBtnBgColor())) {
            holder.cardView.setCardBackgroundColor(Color.parseColor(pageData.getBtnBgColor()));
        }


        return convertView;
    }
}
