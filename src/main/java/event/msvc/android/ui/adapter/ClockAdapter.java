/*
 * ListView adapter that shows one world clock per WorldClock entry. For each row it reads the
 * current hour and minute in that entry's time zone, sets them on two ClockView instances and
 * writes a zero-padded "HH : MM" string. The type string picks which half of the row is visible:
 * "grid", in any case, shows the grid block, and any other value shows the list block. Rows reuse
 * a ViewHolder kept in the view tag, whose constructor sets fonts and the optional text color
 * once. The time is read only when getView runs, so the clocks change only when rows are bound
 * again.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import event.msvc.android.R;
import event.msvc.android.customview.ClockView;
import event.msvc.android.responsemodel.common.PageData;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.responsemodel.others.WorldClock;
import event.msvc.android.utils.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ClockAdapter extends BaseAdapter {

    Context context;
    List<WorldClock> worldClocks;
    String txtColor, borderColor;
    PageDataList pageData;
    String type;
    PageData currentPageData;

    public ClockAdapter(Context context, List<WorldClock> worldClocks, String txtColor, String borderColor, PageDataList pageData, String type, PageData currentPageData) {
        this.context = context;
        this.worldClocks = worldClocks;
        this.txtColor = txtColor;
        this.borderColor = borderColor;
        this.pageData = pageData;
        this.type = type;
        this.currentPageData = currentPageData;
    }

    @Override
    public int getCount() {
        return worldClocks.size();
    }

    @Override
    public Object getItem(int position) {
        return worldClocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_clock_layout, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Log.i("TEST", worldClocks.get(position).getCountry() + " / " + worldClocks.get(position).getTimeZone());
        // TimeZone.getTimeZone returns GMT for an id it does not recognize, so an unknown zone
        // string shows GMT time instead of failing.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(worldClocks.get(position).getTimeZone()));
        // HOUR_OF_DAY ranges from 0 to 23, so both the clocks and the text use 24-hour time.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // Both clock views get the time whatever the type; only the visibility below differs.
        holder.cvClock.setHour(hour);
        holder.cvClock.setMinute(minutes);
        holder.cvClockL.setHour(hour);
        holder.cvClockL.setMinute(minutes);

        // Pads single digits: hour 7 and minute 5 give "07 : 05", while hour 14 and minute 30 give
        // "14 : 30".
        String time = hour < 10 ? "0" + hour : hour + "";
        time += " : ";
        time += minutes < 10 ? "0" + minutes : minutes + "";

        // type must not be null, since equalsIgnoreCase is called on it for every row.
        if (type.equalsIgnoreCase("grid")) {
            holder.rlGrid.setVisibility(View.VISIBLE);
            holder.rlList.setVisibility(View.GONE);

            holder.tvClockName.setText(worldClocks.get(position).getCountry());
            holder.tvTime.setText(time);

        } else {
            holder.rlGrid.setVisibility(View.GONE);
            holder.rlList.setVisibility(View.VISIBLE);

            holder.tvClockNameL.setText(worldClocks.get(position).getCountry());
            holder.tvTimeL.setText(time);
        }


        return view;
    }


    /**
     * Updates only the grid-side clock and time text for the given zone, using the same padding
     * rule as getView.
     */
    private void setTime(String timeZone, ViewHolder viewHolder) {

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        viewHolder.cvClock.setHour(hour);
        viewHolder.cvClock.setMinute(minutes);

        String time = hour < 10 ? "0" + hour : hour + "";
        time += " : ";
        time += minutes < 10 ? "0" + minutes : minutes + "";

        viewHolder.tvTime.setText(time);

    }

    /**
     * Holds both the grid views (rlGrid, cvClock, tvClockName, tvTime) and the list views (rlList
     * and the fields ending in L); getView switches which container is visible.
     */
    public class ViewHolder {
        ClockView cvClock;
        TextView tvTime, tvClockName;

        RelativeLayout rlGrid, rlList;
        TextView tvClockNameL, tvTimeL;
        ClockView cvClockL;

        public ViewHolder(View view) {

            rlGrid = view.findViewById(R.id.rl_grid);
            rlList = view.findViewById(R.id.rl_list);

            tvClockName = view.findViewById(R.id.tv_clock_name);
            tvTime = view.findViewById(R.id.tv_time);
            cvClock = view.findViewById(R.id.cv_clock);
            tvClockName.setTypeface(Utils.getFont(context, "bold"));
            tvTime.setTypeface(Utils.getFont(context, "regular"));

            tvClockNameL = view.findViewById(R.id.tv_clock_nameL);
            tvTimeL = view.findViewById(R.id.tv_timeL);
            cvClockL = view.findViewById(R.id.cv_clockL);
            tvClockNameL.setTypeface(Utils.getFont(context, "bold"));
            tvTimeL.setTypeface(Utils.getFont(context, "regular"));

            // Applied once, at inflation; all four texts share txtColor, and when it is empty they
            // keep their layout colors.
            if (!TextUtils.isEmpty(txtColor)) {
                tvClockName.setTextColor(Color.parseColor(txtColor));
                tvTime.setTextColor(Color.parseColor(txtColor));
                tvClockNameL.setTextColor(Color.parseColor(txtColor));
                tvTimeL.setTextColor(Color.parseColor(txtColor));
            }

        }
    }
}
