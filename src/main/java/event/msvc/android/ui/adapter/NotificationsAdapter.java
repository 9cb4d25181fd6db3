/*
 * Lists notifications from PageDataList items in a recycled row held by a ViewHolder. Each row
 * shows the title, shows the date only when it is present, and shows the image only when the item
 * has one and showImage is 1; the item's color, when given, tints both texts. The show-more button
 * on every row calls the host's Communicator, so the host decides what to load next. Fonts and the
 * card background come from the page-level pageData and are set once, when a row's holder is
 * created.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.Utils;

import java.util.List;

public class NotificationsAdapter extends BaseAdapter {

    Context context;
    List<PageDataList> notificationDataList;
    Communicator communicator;
    /**
     * Only the value 1 lets images show; any other value hides the image on every row.
     */
    int showImage;
    /**
     * Page-level styling that is read only when a ViewHolder is built, so a later change does not
     * reach rows that already exist.
     */
    PageDataList pageData;
    /**
     * Implemented by the host; it receives no position, so the same call comes from every row's
     * button.
     */
    public interface Communicator {
        void fetchMoreNoti();
    }

    public NotificationsAdapter(Context context, List<PageDataList> notificationDataList, Communicator communicator, int showImage, PageDataList pageData) {
        this.context = context;
        this.notificationDataList = notificationDataList;
        this.communicator = communicator;
        this.showImage = showImage;
        this.pageData = pageData;
    }

    @Override
    public int getCount() {
        return notificationDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return notificationDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;

        // The holder is stored as the row's tag, so a recycled row skips the lookups and styling
        // done in the ViewHolder constructor.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_notification_layout, viewGroup, false);
            viewHolder = new ViewHolder(view);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Visibility is set in both cases, because a recycled row keeps what its last item showed.
        if (!TextUtils.isEmpty(notificationDataList.get(i).getImage()) && showImage == 1) {
            viewHolder.ivImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(notificationDataList.get(i).getImage()).into(viewHolder.ivImage);
        } else {
            viewHolder.ivImage.setVisibility(View.GONE);
        }
        viewHolder.notification.setText(notificationDataList.get(i).getNotificationTitle());
        if (!TextUtils.isEmpty(notificationDataList.get(i).getDate())) {
            viewHolder.date.setText(notificationDataList.get(i).getDate());
            viewHolder.date.setVisibility(View.VISIBLE);
        } else {
            viewHolder.date.setVisibility(View.GONE);
        }
        // With an empty color the texts keep their current color, which on a recycled row is the
        // color of the item it showed before.
        if (!TextUtils.isEmpty(notificationDataList.get(i).getColor())) {
            viewHolder.notification.setTextColor(Color.parseColor(notificationDataList.get(i).getColor()));
            viewHolder.date.setTextColor(Color.parseColor(notificationDataList.get(i).getColor()));
        }
        // A new listener is set on each bind; every row's button makes the same call.
        viewHolder.showMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                communicator.fetchMoreNoti();
            }
        });

        return view;
    }

    public class ViewHolder {
        TextView notification, date;
        ImageView ivImage;
        Button showMoreBtn;
        CardView cardView;

        public ViewHolder(View view) {
            notification = view.findViewById(R.id.notificaion);
            date = view.findViewById(R.id.date);
            ivImage = view.findViewById(R.id.iv_image);
            showMoreBtn = view.findViewById(R.id.show_more);
            cardView = view.findViewById(R.id.card_view);
            // These fonts are the same for every row, so they are set once per holder and not on
            // each bind.
            notification.setTypeface(Utils.getFont(context, "regular"));
            date.setTypeface(Utils.getFont(context, "regular"));
            showMoreBtn.setTypeface(Utils.getFont(context, "bold"));
            // The card color is set only when the page gives a non-empty color string, which must
            // be one that parseColor accepts.
            if (!TextUtils.isEmpty(pageData.getBtnBgColor())) {
                Log.i("COO", "" + pageData.getBtnBgColor());
                cardView.setCardBackgroundColor(Color.parseColor(pageData.getBtnBgColor()));
            }
        }
    }


}
