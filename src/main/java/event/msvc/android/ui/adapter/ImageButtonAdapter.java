/*
 * Supplies image tiles for an adapter view from PageDataList items. Each bind loads the item's
 * image with Picasso, shows or hides a label according to the item's labelVisible flag, sizes the
 * image from height and width strings given in dp, and colors the label text. Row views are
 * reused, but their children are looked up again on every bind.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.Utils;

import java.util.List;

public class ImageButtonAdapter extends BaseAdapter {

    Context context;
    List<PageDataList> listings;

    public ImageButtonAdapter(Context context, List<PageDataList> listing) {
        this.context = context;
        this.listings = listing;
    }

    @Override
    public int getCount() {
        return listings.size();
    }

    @Override
    public Object getItem(int i) {
        return listings.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflating with a null parent means the layout's root layout_ attributes are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_image_button_layout_v2, null);
        }
        ImageView imageView = view.findViewById(R.id.iv_image);
        TextView textView = view.findViewById(R.id.tv_name);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_image_button);
        textView.setTypeface(Utils.getFont(context, "regular"));
        // An empty image string skips loading and drops the recycled view's previous image.
        if (!TextUtils.isEmpty(listings.get(position).getImage())) {
            // fit() waits until the ImageView is measured and resizes the image to that size.
            Picasso.with(context).load(listings.get(position).getImage()).fit().into(imageView);
        } else {
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
        // Only "1", in any case, shows the label; getLabelVisible must not be null.
        if (listings.get(position).getLabelVisible().equalsIgnoreCase("1")) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(listings.get(position).getLabel());

            // Both sizes must be present, or the image keeps the size it had before, which on a
            // recycled view comes from an earlier item; for example "48" becomes 48 dp converted
            // to pixels.
            if (!TextUtils.isEmpty(listings.get(position).getHeight()) && !TextUtils.isEmpty(listings.get(position).getWidth())) {
                imageView.getLayoutParams().height = Utils.pxFromDp(context, Float.parseFloat(listings.get(position).getHeight()));
                imageView.getLayoutParams().width = Utils.pxFromDp(context, Float.parseFloat(listings.get(position).getWidth()));
            }

        } else {
            // With the label hidden, padding is cleared and only the height comes from the item,
            // while the width is a fixed pixel value that is not converted from dp.
            imageView.setPadding(0, 0, 0, 0);
            textView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(listings.get(position).getHeight()) && !TextUtils.isEmpty(listings.get(position).getWidth())) {
                imageView.getLayoutParams().height = Utils.pxFromDp(context, Float.parseFloat(listings.get(position).getHeight()));
                imageView.getLayoutParams().width = 1500;
            }
        }
        // The color is applied even when the label is hidden, and getColor must be a color string
        // that parseColor accepts, such as "#FF0000", or it throws.
        textView.setTextColor(Color.parseColor(listings.get(position).getColor()));
        return view;
    }


}
