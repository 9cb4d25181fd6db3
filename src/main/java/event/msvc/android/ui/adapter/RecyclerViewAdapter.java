/*
 * Builds a list with two row layouts: positions 0 and 1 use the type-one layout with the "medium"
 * font, and later positions use the type-two layout with the "regular" font. getItemViewType and
 * onBindViewHolder apply the same position test, so each holder handed to bind is of the class
 * that test expects. Every row loads its item's image with Picasso, shows the item's label, and
 * passes the item to Utils.navigate when tapped.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.Utils;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter {
    Context context;
    List<PageDataList> pageDataLists;

    public RecyclerViewAdapter(Context context, List<PageDataList> pageDataLists) {
        this.context = context;
        this.pageDataLists = pageDataLists;


    }

    public static class TypeOneViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayoutOne;
        ImageView imageView;
        TextView tvTitle;

        public TypeOneViewHolder(View itemView) {
            super(itemView);
            relativeLayoutOne = itemView.findViewById(R.id.relative_layout_one);
            imageView = itemView.findViewById(R.id.image);
            tvTitle = itemView.findViewById(R.id.title);
        }
    }

    public static class TypeTwoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayoutTwo;
        ImageView imageView;
        TextView tvTitle;

        public TypeTwoViewHolder(View itemView) {
            super(itemView);
            relativeLayoutTwo = itemView.findViewById(R.id.relative_layout_two);
            imageView = itemView.findViewById(R.id.image);
            tvTitle = itemView.findViewById(R.id.title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 0 or 1, so one of these cases always matches and the null
        // return is not reached.
        switch (viewType) {
            case 0:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_type_one, parent, false);
                return new TypeOneViewHolder(v1);
            case 1:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_type_two, parent, false);
                return new TypeTwoViewHolder(v2);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This test must stay the same as in getItemViewType, or the cast below receives the other
        // holder class and throws ClassCastException.
        if (position <= 1) {
            TypeOneViewHolder typeOneViewHolder = (TypeOneViewHolder) holder;
            Picasso.with(context).load(pageDataLists.get(position).getImage()).into(typeOneViewHolder.imageView);
            typeOneViewHolder.tvTitle.setText(pageDataLists.get(position).getLabel());
            typeOneViewHolder.tvTitle.setTypeface(Utils.getFont(context, "medium"));
            typeOneViewHolder.relativeLayoutOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is read at click time using the position captured at bind.
                    Utils.navigate(context, pageDataLists.get(position));
                }
            });

        } else {
            TypeTwoViewHolder typeTwoViewHolder = (TypeTwoViewHolder) holder;
            Picasso.with(context).load(pageDataLists.get(position).getImage()).into(typeTwoViewHolder.imageView);
            typeTwoViewHolder.tvTitle.setText(pageDataLists.get(position).getLabel());
            typeTwoViewHolder.tvTitle.setTypeface(Utils.getFont(context, "regular"));
            typeTwoViewHolder.relativeLayoutTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.navigate(context, pageDataLists.get(position));
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return pageDataLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For a list of five items, positions 0 and 1 get type 0 and positions 2 to 4 get type 1.
        if (position <= 1) {
            return 0;
        } else {
            return 1;
        }
    }
}
