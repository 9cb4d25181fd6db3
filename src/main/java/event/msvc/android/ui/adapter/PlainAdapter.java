/*
 * Binds each CategoryData to a single text row showing its role name. The regular font and, when
 * given, the page colour are applied on every bind, so recycled rows match their item.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import event.msvc.android.R;
import event.msvc.android.responsemodel.category.CategoryData;
import event.msvc.android.utils.Utils;

import java.util.List;

/**
 * The category names of QuestionActivity's dialog, in the page's colour.
 */
public class PlainAdapter extends BaseAdapter {

    private final Context context;
    private final List<CategoryData> list;
    private final String color;

    public PlainAdapter(Context context, List<CategoryData> list, String color) {
        this.context = context;
        this.list = list;
        this.color = color;
    }

    @Override
    public int getCount() {
        // The list is used as passed and must not be null.
        return list.size();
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_plain_layout, parent, false);
        }
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setTypeface(Utils.getFont(context, "regular"));
        tvName.setText(list.get(position).getRoleName());
        // An empty colour keeps the layout's text colour; any other value goes through
        // Color.parseColor, which throws on text it cannot read.
        if (!TextUtils.isEmpty(color)) {
            tvName.setTextColor(Color.parseColor(color));
        }
        return view;
    }
}
