/*
 * Binds a list of Comments to rows, reusing a row view when one is offered. Each row shows either
 * the loaded avatar or a text placeholder holding the member's initials from Utils.acronym. Both
 * views get their visibility set on every bind because a recycled row may have shown the other
 * one.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.customview.CircleTransform;
import event.msvc.android.responsemodel.comment.Comments;
import event.msvc.android.utils.Utils;

import java.util.List;

/**
 * Comment rows of FeedDetailsActivity: the commenter's round avatar (or initials), name and
 * comment.
 */
public class CommentAdapter extends BaseAdapter {

    private final Context context;
    private final List<Comments> comments;

    public CommentAdapter(Context context, List<Comments> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // The list is used as passed, so it must not be null; an empty list shows no rows.
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_comment_layout, parent, false);
        }
        ImageView ivUser = view.findViewById(R.id.iv_user_img);
        TextView placeHolder = view.findViewById(R.id.placeHolderText);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvComment = view.findViewById(R.id.tv_comment);
        Comments item = comments.get(position);
        tvName.setTypeface(Utils.getFont(context, "bold"));
        tvComment.setTypeface(Utils.getFont(context, "regular"));
        tvName.setText(item.getMemberName());
        tvComment.setText(item.getComment());
        // With an image url the placeholder is hidden and Picasso loads the picture through
        // CircleTransform into the avatar view.
        if (!TextUtils.isEmpty(item.getUserImage())) {
            placeHolder.setVisibility(View.GONE);
            ivUser.setVisibility(View.VISIBLE);
            Picasso.with(context).load(item.getUserImage()).transform(new CircleTransform()).into(ivUser);
        } else {
            ivUser.setVisibility(View.GONE);
            placeHolder.setVisibility(View.VISIBLE);
            // A member name of two words gives two capital letters; a null name gives an empty
            // placeholder.
            placeHolder.setText(Utils.acronym(item.getMemberName()));
        }
        return view;
    }
}
