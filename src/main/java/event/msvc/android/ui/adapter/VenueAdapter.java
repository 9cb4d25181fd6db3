package event.msvc.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import event.msvc.android.R;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.Utils;

import java.util.List;

/**
 * A list adapter for venue rows. Each PageDataList supplies the address, labels and optional
 * colours for its row.
 */
public class VenueAdapter extends BaseAdapter {
    List<PageDataList> listings;
    Context context;

    public VenueAdapter(Context context, List<PageDataList> listings) {
        this.context = context ;
        this.listings = listings ;

    }

    @Override
    public int getCount() {
        return listings.size();
    }

    @Override
    public Object getItem(int position) {
        return listings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflating with a null parent ignores the root's layout params from the XML. Views
            // are looked up again on every call, because no holder is kept.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_venue_list, null);
        }
        TextView tvAddress = view.findViewById(R.id.tv_address);
        TextView tvDirectionLink = view.findViewById(R.id.tv_direction_link);
        TextView tvName = view.findViewById(R.id.tv_name);
        RelativeLayout rlmain = view.findViewById(R.id.rl_main);

        tvAddress.setTypeface(Utils.getFont(context, "regular"));
        tvDirectionLink.setTypeface(Utils.getFont(context, "regular"));
        tvName.setTypeface(Utils.getFont(context, "bold"));

        // rl_main gets a fresh, mutated copy of its layout background on every call, so a stroke
        // set for one row neither reaches the other rows nor stays for the next item. item_bg must
        // be a GradientDrawable, or this cast throws ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.item_bg).mutate();
        rlmain.setBackground(gradientDrawable);

        // The colour getters must not return null, because isEmpty() is called on them directly.
        // An empty string keeps the layout's colours, and any other value must parse as a colour.
        if(!listings.get(position).getBorderColor().isEmpty()) {
            gradientDrawable.setStroke(2, Color.parseColor(listings.get(position).getBorderColor()));
        }
        tvAddress.setText(listings.get(position).getAddress());
        tvName.setText(listings.get(position).getLabel());
        if(!listings.get(position).getColor().isEmpty()) {
            tvAddress.setTextColor(Color.parseColor(listings.get(position).getColor()));
            tvName.setTextColor(Color.parseColor(listings.get(position).getColor()));
        } else {
            tvAddress.setTextColor(ContextCompat.getColor(context, R.color.venue_address));
            tvName.setTextColor(ContextCompat.getColor(context, R.color.venue_name));
        }
        tvDirectionLink.setText(listings.get(position).getAddressLabel());
        if(!listings.get(position).getBtnColor().isEmpty()) {
            tvDirectionLink.setTextColor(Color.parseColor(listings.get(position).getBtnColor()));
        } else {
            tvDirectionLink.setTextColor(ContextCompat.getColor(context, R.color.venue_link));
        }
        return view;
    }
}
