/*
 * Backs a list of named options where each row shows the option name in the header colour of
 * homeTabsData, next to a green or grey check icon. A row gets the green check when its position
 * equals either selectedIndex, set through setSelectedIndex, or optionIndex, the row marked at
 * construction. removePreSelected sets optionIndex to -1 so that only the new choice stays marked.
 * getView reads both indexes on every call, so a change shows only once the rows are redrawn.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import event.msvc.android.R;
import event.msvc.android.core.SelectIndex;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.responsemodel.others.OptionData;
import event.msvc.android.utils.Utils;

import java.util.List;

public class ContextOptionAdapter extends BaseAdapter implements SelectIndex {
    Context context;
    List<OptionData> optionData;
    PageDataList homeTabsData;
    int optionIndex;
    /**
     * -1 matches no position, so no row counts as chosen until setSelectedIndex is called.
     */
    int selectedIndex = -1;

    public ContextOptionAdapter(Context context, List<OptionData> optionData, PageDataList homeTabsData, int optionIndex) {
        this.context = context;
        this.optionData = optionData;
        this.homeTabsData = homeTabsData;
        this.optionIndex = optionIndex;
    }

    @Override
    public int getCount() {
        return optionData.size();
    }

    @Override
    public Object getItem(int position) {
        return optionData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A reused row is kept as it is, and every view below is set again on each call, so
        // nothing from its previous position carries over.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_option_layout, null);

        ImageView ivOption = convertView.findViewById(R.id.iv_option);
        TextView tvOption = convertView.findViewById(R.id.tv_option);

        Log.i("OP", "" + optionIndex);

        tvOption.setTypeface(Utils.getFont(context, "medium"));
        tvOption.setTextColor(Color.parseColor(homeTabsData.getHeaderColor()));
        tvOption.setText(optionData.get(position).getName());

        // Both indexes can mark rows at the same time: with optionIndex 2 and selectedIndex 4,
        // rows 2 and 4 are both green until removePreSelected runs.
        if (selectedIndex == position)
            ivOption.setBackgroundResource(R.drawable.check_green);
        else {
            if (optionIndex == position)
                ivOption.setBackgroundResource(R.drawable.check_green);
            else
                ivOption.setBackgroundResource(R.drawable.check_grey);
        }

        return convertView;
    }

    @Override
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public void removePreSelected() {
        // -1 matches no position, so from here on only selectedIndex decides which row gets the
        // green check.
        optionIndex = -1;
    }
}
