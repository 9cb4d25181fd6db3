/*
 * ListView adapter that draws each PageDataList entry as a labeled button: a bold label, an
 * optional text color, and a fresh GradientDrawable background with an optional 1-pixel border and
 * fill color taken from the entry.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import event.msvc.android.R;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.Utils;

import java.util.List;

public class ButtonAdapter extends BaseAdapter {


    Context context;
    List<PageDataList> listings;

    public ButtonAdapter(Context context, List<PageDataList> listings) {
        this.context = context;
        this.listings = listings;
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            // Inflated with no parent, so the layout root's layout params are not applied;
            // recycled views have no holder, so the label view is looked up on every call.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_button_list_layout, null);
        }

        TextView btnName = view.findViewById(R.id.btn_name);

        btnName.setTypeface(Utils.getFont(context, "bold"));
        btnName.setText(listings.get(position).getLabel());

        if (!TextUtils.isEmpty(listings.get(position).getBtnColor())) {

            btnName.setTextColor(Color.parseColor(listings.get(position).getBtnColor()));
        }

        // A new drawable is made on every bind; when neither a border nor a background color is
        // set, the label gets a drawable with no stroke and no fill, which replaces any earlier
        // background.
        GradientDrawable drawable = new GradientDrawable();

        if (!TextUtils.isEmpty(listings.get(position).getBorderColor())) {
            // The stroke width is 1 pixel, since GradientDrawable.setStroke takes pixels.
            drawable.setStroke(1, Color.parseColor(listings.get(position).getBorderColor()));

        }
        if (!TextUtils.isEmpty(listings.get(position).getBtnBgColor())) {
            drawable.setColor(Color.parseColor(listings.get(position).getBtnBgColor()));

        }
        btnName.setBackground(drawable);

        return view;
    }
}
