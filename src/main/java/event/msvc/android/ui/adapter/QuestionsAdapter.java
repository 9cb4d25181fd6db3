/*
 * Shows feedback questions, each with a star rating bar, and collects the chosen ratings in
 * questionsRatings, which the host reads through getQuestionsRatings. Each entry pairs a
 * question's qid with its rate stored as a string. Binding restores a row's stars from that list,
 * and a rating change replaces the entry for that qid and then refreshes ratingsCopy. Text and
 * star colors come from the constructor's color strings, while card radius and background come
 * from pageData and are set once per holder.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import event.msvc.android.R;
import event.msvc.android.request.QuestionsRating;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.ViewHolder> {

    ViewHolder viewHolder;
    List<PageDataList> questionsDataList = new ArrayList<>();
    /**
     * Copy of the collected ratings, rebuilt on bind and when a rating is added. The rating
     * listener reads from it.
     */
    List<QuestionsRating> ratingsCopy = new ArrayList<>();
    /**
     * The live result, which holds at most one entry per qid as long as changes go through the
     * rating listener.
     */
    List<QuestionsRating> questionsRatings = new ArrayList<>();
    Context context;
    PageDataList pageData;
    String borderColor, txtColor, selectedBtnBgColor;

    public QuestionsAdapter(Context context, List<PageDataList> questionsDataList, String txtColor, String borderColor, String selectedBtnBgColor, PageDataList pageData) {
        // The list passed in replaces the empty list made at the field declaration.
        this.questionsDataList = questionsDataList;
        this.context = context;
        this.txtColor = txtColor;
        this.borderColor = borderColor;
        this.pageData = pageData;
        this.selectedBtnBgColor = selectedBtnBgColor;
    }

    @Override
    public QuestionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feedback_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionsAdapter.ViewHolder holder, int position) {


        final PageDataList questionsData = questionsDataList.get(holder.getAdapterPosition());
        holder.textView.setText(questionsData.getQuestion());

        if (!TextUtils.isEmpty(txtColor)) {
            holder.textView.setTextColor(Color.parseColor(txtColor));
        }
        // Only a non-empty borderColor enables star styling, and selectedBtnBgColor is then parsed
        // too, so it must also be a valid color string.
        if (!TextUtils.isEmpty(borderColor)) {
            holder.simpleRatingBar.setFillColor(Color.parseColor(selectedBtnBgColor));
            holder.simpleRatingBar.setPressedStarBackgroundColor(Color.parseColor(borderColor));
            holder.simpleRatingBar.setPressedFillColor(Color.parseColor(selectedBtnBgColor));

            holder.simpleRatingBar.setBorderColor(Color.parseColor(borderColor));
        }

        // A stored rate is a float string made from ""+x, e.g. 3.5f gives "3.5", so it parses back
        // to the same value.
        // The row shows the rating stored for its own question, or no stars.
        float rate = 0;
        // Every entry is checked and the last match wins; with no match the rate stays 0 and the
        // bar shows no stars.
        for (QuestionsRating rating : questionsRatings) {
            if (questionsData.getQid().equals(rating.getQid())) {
                rate = Float.parseFloat(rating.getRate());
            }
        }
        holder.simpleRatingBar.setRating(rate);
        // The copy is rebuilt on each bind so that the listener's search sees the current ratings.
        ratingsCopy.clear();
        ratingsCopy.addAll(questionsRatings);

        // A new listener replaces the previous one on each bind and captures this bind's question,
        // so a reused holder reports for its current question.
        holder.simpleRatingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float x, boolean b) {

                // With no ratings held, the search is skipped and the rating is added to both lists.
                if (questionsRatings.size() != 0) {
                    // The search runs over the copy, so removing from questionsRatings does not
                    // disturb the loop; break stops after the first match.
                    for (QuestionsRating rating : ratingsCopy) {
                        if (questionsData.getQid().equals(rating.getQid())) {
                            questionsRatings.remove(rating);
                            break;
                        }
                    }
                    // A rating of 0 only removes the entry; for example, changing q1 from 4.0 to
                    // 2.5 removes the old entry and adds "2.5", while changing it to 0 leaves q1
                    // with no entry.
                    if (x > 0) {
                        questionsRatings.add(new QuestionsRating(questionsData.getQid(), "" + x));
                        if (ratingsCopy.size() > 0) {
                            ratingsCopy.clear();
                            ratingsCopy.addAll(questionsRatings);
                        }
                    }
                } else {
                    questionsRatings.add(new QuestionsRating(questionsData.getQid(), "" + x));
                    ratingsCopy.clear();
                    ratingsCopy.addAll(questionsRatings);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return questionsDataList.size();
    }

    /**
     * Returns the adapter's own list, so it reflects any later rating changes.
     */
    public List<QuestionsRating> getQuestionsRatings() {
        return questionsRatings;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        SimpleRatingBar simpleRatingBar;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            simpleRatingBar = itemView.findViewById(R.id.rating_bar);
            textView = itemView.findViewById(R.id.question);
            cardView = itemView.findViewById(R.id.card_view);
            textView.setTypeface(Utils.getFont(context, "bold"));
            // A non-empty borderRadius must be a numeric string, or parseFloat throws.
            if (!TextUtils.isEmpty(pageData.getBorderRadius())) {
                cardView.setRadius(Float.parseFloat(pageData.getBorderRadius()));
            }
            if (!TextUtils.isEmpty(pageData.getExtraBtnBgColor())) {
                cardView.setCardBackgroundColor(Color.parseColor(pageData.getExtraBtnBgColor()));
            }
        }
    }

}
