/*
 * Turns a list of schedule entries into recycled list rows, each holding a title, venue, date, day
 * and time. getView takes a row's ViewHolder from its tag and tints the row with hex colors from
 * currentPageData and pageData. It then shows or hides each field depending on whether the entry
 * has text for it. Every row gets the same theme values, and the spacer views appear only at
 * position 0. Colors go through Color.parseColor and the radius through Float.parseFloat, so a
 * malformed value throws during binding.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import event.msvc.android.R;
import event.msvc.android.responsemodel.common.PageData;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.Utils;

import java.util.List;

public class ScheduleAdapter extends BaseAdapter {


    Context context;
    /**
     * Row data. Its size is the row count, and each position indexes straight into it.
     */
    List<PageDataList> scheduleDataList;
    /**
     * Theme colors applied the same way to every row. An empty value leaves the layout's own color
     * in place.
     */
    PageData currentPageData;
    /**
     * Supplies the card background color and corner radius for all rows.
     */
    PageDataList pageData;

    public ScheduleAdapter(Context context, List<PageDataList> scheduleDataList, PageData currentPageData, PageDataList pageData) {
        this.scheduleDataList = scheduleDataList;
        this.context = context;
        this.currentPageData = currentPageData;
        this.pageData = pageData;
    }

    @Override
    public int getCount() {
        return scheduleDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return scheduleDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row is inflated only when the list has none to recycle. Passing false lets the
        // parent attach the row itself while its layout params still apply.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_schedule_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {

            // A recycled row already carries its holder in the tag, so the findViewById lookups
            // are not repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(currentPageData.getExtraBtnTextcolor())) {

            viewHolder.tvDay.setTextColor(Color.parseColor(currentPageData.getExtraBtnTextcolor()));
            viewHolder.tvMonth.setTextColor(Color.parseColor(currentPageData.getExtraBtnTextcolor()));
        }

        if (!TextUtils.isEmpty(currentPageData.getBtnColor())) {

            viewHolder.tvTime.setTextColor(Color.parseColor(currentPageData.getBtnColor()));
            viewHolder.mView.setBackgroundColor(Color.parseColor(currentPageData.getBtnColor()));
            viewHolder.ivImageClock.setColorFilter(Color.parseColor(currentPageData.getBtnColor()));
        } else {

            // When no button color is given, the clock falls back to the shadow_color resource, so
            // it is tinted in both branches.
            viewHolder.ivImageClock.setColorFilter(context.getResources().getColor(R.color.shadow_color));
        }

        if (!TextUtils.isEmpty(currentPageData.getColor())) {
            viewHolder.tvTitle.setTextColor(Color.parseColor(currentPageData.getColor()));
        }

        if (!TextUtils.isEmpty(currentPageData.getSelectedBtnTxtColor())) {
            viewHolder.tvDate.setTextColor(Color.parseColor(currentPageData.getSelectedBtnTxtColor()));
        }


        if (!TextUtils.isEmpty(currentPageData.getBorderColor())) {
            // The cast requires item_line's background to be a GradientDrawable; any other
            // drawable throws ClassCastException.
            GradientDrawable gradientDrawablenew = (GradientDrawable) viewHolder.itemLine.getBackground();

            gradientDrawablenew.setColor(Color.parseColor(currentPageData.getBorderColor()));
        }


        // Each field is set on both branches because rows are recycled. A row that showed a venue
        // and is reused for an entry without one must hide the venue again.
        if (TextUtils.isEmpty(scheduleDataList.get(position).getVenue())) {

            viewHolder.tvVenue.setVisibility(View.GONE);
        } else {
            viewHolder.tvVenue.setVisibility(View.VISIBLE);
            viewHolder.tvVenue.setText(scheduleDataList.get(position).getVenue());
        }

        // Month and date are shown together, keyed only on the month. An entry with a month but no
        // date still shows an empty date view.
        if (!TextUtils.isEmpty(scheduleDataList.get(position).getMonth())) {

            viewHolder.tvMonth.setVisibility(View.VISIBLE);
            viewHolder.tvDate.setVisibility(View.VISIBLE);
            viewHolder.tvMonth.setText(scheduleDataList.get(position).getMonth());
            viewHolder.tvDate.setText(scheduleDataList.get(position).getScheduleDate());
        } else {

            viewHolder.tvMonth.setVisibility(View.GONE);
            viewHolder.tvDate.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(scheduleDataList.get(position).getDay())) {

            viewHolder.tvDay.setVisibility(View.VISIBLE);
            viewHolder.tvDay.setText(scheduleDataList.get(position).getDay());
        } else {

            viewHolder.tvDay.setVisibility(View.GONE);
        }

        // The clock icon, the view beside it and the time text toggle as one group. For an entry
        // with time "10:00" all three appear; with no time all three are gone.
        if (!TextUtils.isEmpty(scheduleDataList.get(position).getTime())) {

            viewHolder.ivImageClock.setVisibility(View.VISIBLE);
            viewHolder.mView.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(scheduleDataList.get(position).getTime());
        } else {

            viewHolder.ivImageClock.setVisibility(View.GONE);
            viewHolder.mView.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
        }



       // Only the first row shows the spacer views. The else branch hides them when that row's
       // view is recycled for a later position.
       if (position == 0) {

           viewHolder.dummyView.setVisibility(View.VISIBLE);
           viewHolder.dummyViewCard.setVisibility(View.VISIBLE);
       } else {

           viewHolder.dummyView.setVisibility(View.GONE);
           viewHolder.dummyViewCard.setVisibility(View.GONE);
       }

        viewHolder.tvTitle.setText(scheduleDataList.get(position).getScheduleTitle());

        // The pointer gets a new drawable on each bind: a rectangle with 50 px corners filled with
        // the button background color. It gets a 2 px outline in the extra text color when that
        // color is set.
        if (!TextUtils.isEmpty(currentPageData.getBtnBgColor())) {
            // The card color is read from pageData but is applied only when currentPageData also
            // has a button background color.
            if (!TextUtils.isEmpty(pageData.getBtnBgColor())) {
                viewHolder.cardView.setCardBackgroundColor(Color.parseColor(pageData.getBtnBgColor()));
            }

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(currentPageData.getBtnBgColor()));
            gradientDrawable.setCornerRadius(50);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);

            if (!TextUtils.isEmpty(currentPageData.getExtraBtnTextcolor())) {

                gradientDrawable.setStroke(2,Color.parseColor(currentPageData.getExtraBtnTextcolor()));
            }

            viewHolder.viewPointer.setBackground(gradientDrawable);
        }

        // Parsed only when non-empty, for example "12" gives a 12 px radius. Non-numeric text
        // throws NumberFormatException.
        if (!TextUtils.isEmpty(pageData.getBorderRadius())) {
            viewHolder.cardView.setRadius(Float.parseFloat(pageData.getBorderRadius()));
        }

        return convertView;
    }

    /**
     * An inner class, so its constructor can read the adapter's context for fonts. One instance
     * lives in each inflated row's tag.
     */
    public class ViewHolder {


        TextView tvVenue, tvTime, tvTitle, tvDate, tvMonth, tvDay;
        View mView, dummyView, dummyViewCard, viewPointer;
        ImageView ivImageClock;
        FrameLayout itemLine;
        CardView cardView;

        /**
         * Runs once per inflated row. Each id looked up here must exist in
         * adapter_schedule_layout, or the typeface calls below fail on a null view.
         */
        public ViewHolder(View convertView) {


            //Getting View
            tvVenue = convertView.findViewById(R.id.venue);
            tvTime = convertView.findViewById(R.id.tv_time);
            tvTitle = convertView.findViewById(R.id.tv_title);
            tvDate = convertView.findViewById(R.id.tv_date);
            tvMonth = convertView.findViewById(R.id.tv_month);
            tvDay = convertView.findViewById(R.id.tv_day);
            itemLine = convertView.findViewById(R.id.item_line);
            mView = convertView.findViewById(R.id.view);
            dummyView = convertView.findViewById(R.id.dummy_view);
            viewPointer = convertView.findViewById(R.id.view_pointer);
            dummyViewCard = convertView.findViewById(R.id.dummy_view_card);
            cardView = convertView.findViewById(R.id.card_view);
            ivImageClock = convertView.findViewById(R.id.iv_clock);

            //SetUp Font
            tvVenue.setTypeface(Utils.getFont(context, "regular"));
            tvTitle.setTypeface(Utils.getFont(context, "regular"));
            tvDay.setTypeface(Utils.getFont(context, "medium"));
            tvMonth.setTypeface(Utils.getFont(context, "medium"));
            tvTitle.setTypeface(Utils.getFont(context, "regular"));
            tvDate.setTypeface(Utils.getFont(context, "bold"));
        }
    }
}
