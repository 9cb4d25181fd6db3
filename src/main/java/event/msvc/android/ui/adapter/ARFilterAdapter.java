/*
 * RecyclerView adapter that shows one row per PageDataList entry. Each row loads the entry's
 * filter image with Picasso and shows its filter name. Each holder binds its two views through
 * ButterKnife when it is created, and onBindViewHolder reads the entry at the given position.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.responsemodel.home.PageDataList;

import java.util.List;

public class ARFilterAdapter extends RecyclerView.Adapter<ARFilterAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<PageDataList> filterList;
    private Context context;

    /**
     * The list is kept by reference, so later changes to it appear only after the caller notifies
     * the adapter.
     */
    public ARFilterAdapter(List<PageDataList> filterList, Context context) {
        this.filterList = filterList;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_ar_filter_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The image loads asynchronously into the holder's view, while the name is set at once.
        Picasso.with(context).load(filterList.get(position).getFilterImg()).into(holder.imageView);
        holder.tvName.setText(filterList.get(position).getFilterName());

    }

    @Override
    public int getItemCount() {
        // The row count always follows the list's current size; an empty list shows no rows.
        return filterList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

}
