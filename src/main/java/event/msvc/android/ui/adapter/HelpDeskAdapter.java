/*
 * Lays out a help-desk conversation in a RecyclerView: entries with isAnswer 0 use the question
 * layout, and all others use the answer layout. getItemViewType and onBindViewHolder apply the
 * same test, so each holder passed to bind has the class its cast expects. Bubble and text colours
 * are set on every bind from pageData's selected-button and extra-button colours.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import event.msvc.android.R;
import event.msvc.android.responsemodel.helpdesk.AnswerData;
import event.msvc.android.responsemodel.helpdesk.Chat;
import event.msvc.android.responsemodel.home.PageDataList;

import java.util.List;

public class HelpDeskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<AnswerData> mChats;
    private PageDataList pageData;

    public HelpDeskAdapter(List<AnswerData> chats, Context context, PageDataList pageData) {
        this.mChats = chats;
        this.mContext = context;
        this.pageData = pageData;
    }

    /**
     * Static, so it keeps no reference to the adapter. Both holder classes look up the same two
     * ids, each in its own layout.
     */
    public static class QuestionViewHolder extends RecyclerView.ViewHolder {

        private TextView tvQuestion;
        private TextView tvTime;

        public QuestionViewHolder(View itemView) {
            super(itemView);

            this.tvQuestion = itemView.findViewById(R.id.text_view_chat_message);
            this.tvTime = itemView.findViewById(R.id.time);
        }
    }

    public static class AnswerViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAnswer;
        private TextView tvTime;

        public AnswerViewHolder(View itemView) {
            super(itemView);

            this.tvAnswer = itemView.findViewById(R.id.text_view_chat_message);
            this.tvTime = itemView.findViewById(R.id.time);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than the two cases below, and getItemViewType never
        // returns another.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case VIEW_TYPE_ME:
                View v1 = inflater.inflate(R.layout.question_list, parent, false);
                viewHolder = new QuestionViewHolder(v1);
                break;
            case VIEW_TYPE_OTHER:
                View v2 = inflater.inflate(R.layout.answer_list, parent, false);
                viewHolder = new AnswerViewHolder(v2);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds only because getItemViewType chose the layout with this same isAnswer
        // test.
        if (mChats.get(position).getIsAnswer() == 0) {
            configureQuestionViewHolder((QuestionViewHolder) holder, position);
        } else {
            configureAnswerViewHolder((AnswerViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so RecyclerView never asks for a position in it.
        return mChats != null ? mChats.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        if (mChats.get(position).getIsAnswer() == 0) {

            return VIEW_TYPE_ME;

        } else {

            return VIEW_TYPE_OTHER;
        }
    }

    private void configureQuestionViewHolder(QuestionViewHolder meHolder, int position) {

        meHolder.tvQuestion.setText(mChats.get(position).getQuestion());
        meHolder.tvTime.setText(mChats.get(position).getTime());

        // The cast needs the message view's background to be a GradientDrawable; setColor then
        // fills that bubble.
        GradientDrawable meDrawable = (GradientDrawable) meHolder.tvQuestion.getBackground();
        // Color.parseColor throws IllegalArgumentException on a malformed value, so pageData must
        // carry valid colour strings.
        int colorSelected = Color.parseColor(pageData.getSelectedBtnBgColor());
        meDrawable.setColor(colorSelected);
        meHolder.tvQuestion.setTextColor(Color.parseColor(pageData.getSelectedBtnTextColor()));
    }

    private void configureAnswerViewHolder(AnswerViewHolder otherHolder, int position) {

        SpannableString answerText = new SpannableString("Admin: ");
        answerText.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        otherHolder.tvAnswer.setText(mChats.get(position).getReply());
        otherHolder.tvTime.setText(mChats.get(position).getTime());

        GradientDrawable otherDrawable = (GradientDrawable) otherHolder.tvAnswer.getBackground();
        int colorUnselected = Color.parseColor(pageData.getExtraBtnBgColor());
        otherDrawable.setColor(colorUnselected);

        otherHolder.tvAnswer.setTextColor(Color.parseColor(pageData.getExtraBtnTextColor()));
    }

    /**
     * Returns the English ordinal suffix. 11, 12 and 13 are checked first and take "th"; otherwise
     * the last digit decides, so 1 gives "st", 22 gives "nd", 23 gives "rd" and 30 gives "th".
     */
    String getDayOfMonthSuffix(final int n) {
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * These are the only two view types that getItemViewType returns and that onCreateViewHolder
     * handles.
     */
    private static final int VIEW_TYPE_ME = 1;
    private static final int VIEW_TYPE_OTHER = 2;

    public void add(Chat mChatQuestion) {
    }

}
