/*
 * Binds a list of PageDataList items to grid tiles, inflating a tile only when none is offered for
 * reuse. Each getView call sets the title's text, visibility, font and colour afresh, so a
 * recycled tile never keeps the previous item's title state.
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

/**
 * Album or team tiles for a GridView (AlbumActivity, ZoneTeamActivity): the item's image and its
 * label (or name), the label in the page's colour.
 */
public class AlbumAdapter extends BaseAdapter {

    private final List<PageDataList> list;
    private final Context context;
    private final String color;

    public AlbumAdapter(List<PageDataList> list, Context context, String color) {
        this.list = list;
        this.context = context;
        this.color = color;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no tiles instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_album_layout, parent, false);
        }
        ImageView ivImage = view.findViewById(R.id.image);
        TextView tvTitle = view.findViewById(R.id.title);
        PageDataList item = list.get(position);
        // The label wins over the name: label "" and name "Team A" give "Team A"; if both are
        // empty the title is empty, and the next line hides it.
        String label = !TextUtils.isEmpty(item.getLabel()) ? item.getLabel() : item.getName();
        tvTitle.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        tvTitle.setText(label);
        tvTitle.setTypeface(Utils.getFont(context, "medium"));
        // The colour is a string Color.parseColor reads, such as "#FF5722". An empty one keeps the
        // layout's colour, and text it cannot parse throws.
        if (!TextUtils.isEmpty(color)) {
            tvTitle.setTextColor(Color.parseColor(color));
        }
        if (!TextUtils.isEmpty(item.getImage())) {
            Picasso.with(context).load(item.getImage()).into(ivImage);
        }
        return view;
    }
}
