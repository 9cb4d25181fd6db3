/*
 * Shows survey questions as rows of four rated options and hands the edited list back through
 * surveyCommunicator.submit. onCreateViewHolder inflates a row, and its holder is bound by
 * ButterKnife and given fonts. onBindViewHolder fills in the question, its option labels and
 * ratings, applies the optional colour strings, and shows the submit button only on the last row.
 * Each rating listener writes into the OptionData of the question at the holder's current
 * position. questionList is therefore shared state that user input changes and that submit
 * receives whole.
 */
package event.msvc.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import event.msvc.android.R;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.responsemodel.others.OptionData;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one survey question per row, each with exactly four rated options. Ratings the user
 * changes are written back into the question objects, so the list handed to submit holds the
 * current values.
 */
public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.ViewHolder> {

    /**
     * This is the caller's own list, so ratings written into its OptionData objects are also
     * visible to the caller.
     */
    private List<PageDataList> questionList;
    private Context mContext;
    /**
     * Each colour string may be null or empty to keep the layout colours. Outside the submit
     * button's try block, a value that Color.parseColor cannot read throws
     * IllegalArgumentException.
     */
    private String txtColor;
    private String borderColor;
    private String btnBgColor;
    private String btnTxtColor;
    surveyCommunicator communicator;
    ViewHolder viewHolder;
    GradientDrawable mGra;

    public SurveyAdapter(Context context, List<PageDataList> questionList,String txtColor,String borderColor,String btnBgColor,String btnTxtColor, surveyCommunicator communicator) {
        this.mContext = context;
        this.questionList = questionList;
        this.txtColor=txtColor;
        this.borderColor=borderColor;
        this.btnBgColor=btnBgColor;
        this.btnTxtColor=btnTxtColor;
        this.communicator=communicator;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_survey_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // The row reads the holder's adapter position. Each question needs at least four
        // OptionData entries, because indexes 0 to 3 are read without a check and a shorter list
        // throws IndexOutOfBoundsException.
        final PageDataList question = questionList.get(viewHolder.getAdapterPosition());
        List<OptionData> option=new ArrayList<>();
        option=questionList.get(viewHolder.getAdapterPosition()).getOptionData();

        // Ratings are restored from the model on every bind, so a recycled holder shows this
        // question's stored values and not the previous row's.
        viewHolder.simpleRatingBar.setRating(option.get(0).getRating());
        viewHolder.simpleRatingBar2.setRating(option.get(1).getRating());
        viewHolder.simpleRatingBar3.setRating(option.get(2).getRating());
        viewHolder.simpleRatingBar4.setRating(option.get(3).getRating());

        if(!TextUtils.isEmpty(txtColor)){
            viewHolder.tvQuestion.setTextColor(Color.parseColor(txtColor));
            viewHolder.tvOption.setTextColor(Color.parseColor(txtColor));
            viewHolder.tvOption2.setTextColor(Color.parseColor(txtColor));
            viewHolder.tvOption3.setTextColor(Color.parseColor(txtColor));
            viewHolder.tvOption4.setTextColor(Color.parseColor(txtColor));
        }
        // Border, fill and their pressed variants all use borderColor, so star outlines and fills
        // share one colour.
        if(!TextUtils.isEmpty(borderColor)){
            viewHolder.simpleRatingBar.setBorderColor(Color.parseColor(borderColor));
            viewHolder.simpleRatingBar.setPressedBorderColor(Color.parseColor(borderColor));
            viewHolder.simpleRatingBar.setFillColor(Color.parseColor(borderColor));
            viewHolder.simpleRatingBar.setPressedFillColor(Color.parseColor(borderColor));

            viewHolder.simpleRatingBar2.setBorderColor(Color.parseColor(borderColor));
            viewHolder.simpleRatingBar2.setPressedBorderColor(Color.parseColor(borderColor));
            viewHolder.simpleRatingBar2.setFillColor(Color.parseColor(borderColor));
            viewHolder.simpleRatingBar2.setPressedFillColor(Color.parseColor(borderColor));

            viewHolder.simpleRatingBar3.setBorderColor(Color.parseColor(borderColor));
            viewHolder.simpleRatingBar3.setPressedBorderColor(Color.parseColor(borderColor));
            viewHolder.simpleRatingBar3.setFillColor(Color.parseColor(borderColor));
            viewHolder.simpleRatingBar3.setPressedFillColor(Color.parseColor(borderColor));

            viewHolder.simpleRatingBar4.setBorderColor(Color.parseColor(borderColor));
            viewHolder.simpleRatingBar4.setPressedBorderColor(Color.parseColor(borderColor));
            viewHolder.simpleRatingBar4.setFillColor(Color.parseColor(borderColor));
            viewHolder.simpleRatingBar4.setPressedFillColor(Color.parseColor(borderColor));
        }

        // With 5 questions, only the holder at position 4 meets 4 + 1 == 5 and shows the button.
        if (viewHolder.getAdapterPosition() + 1 == questionList.size()) {
            viewHolder.btnSubmit.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(btnBgColor) && !TextUtils.isEmpty(borderColor)) {
                try {
                    // The cast works only if the button background is a GradientDrawable. A
                    // ClassCastException, or either colour failing to parse, is caught and
                    // printed, and the button keeps its current look.
                    mGra = (GradientDrawable) viewHolder.btnSubmit.getBackground();
                    mGra.setStroke(3, Color.parseColor(borderColor));
                    mGra.setColor(Color.parseColor(btnBgColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(btnTxtColor)) {
                viewHolder.btnSubmit.setTextColor(Color.parseColor(btnTxtColor));
            }
        }
        else{
            // The button is hidden explicitly because a holder that once showed the last row can
            // be reused for another row.
            viewHolder.btnSubmit.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and read the position when they fire, so a recycled
        // holder updates the question it now shows. Bar 1 maps to option index 0, and the other
        // bars map to 1 to 3.
        viewHolder.simpleRatingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
               questionList.get(viewHolder.getAdapterPosition()).getOptionData().get(0).setRating(rating);
            }
        });

        viewHolder.simpleRatingBar2.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                questionList.get(viewHolder.getAdapterPosition()).getOptionData().get(1).setRating(rating);
            }
        });

        viewHolder.simpleRatingBar3.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                questionList.get(viewHolder.getAdapterPosition()).getOptionData().get(2).setRating(rating);
            }
        });

        viewHolder.simpleRatingBar4.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
               questionList.get(viewHolder.getAdapterPosition()).getOptionData().get(3).setRating(rating);
            }
        });

        viewHolder.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the adapter's list itself, including ratings changed on rows that have
                // since scrolled off screen.
                communicator.submit(questionList);
            }
        });

        viewHolder.tvQuestion.setText(question.getQuesName());
        viewHolder.tvOption.setText(option.get(0).getValue());
        viewHolder.tvOption2.setText(option.get(1).getValue());
        viewHolder.tvOption3.setText(option.get(2).getValue());
        viewHolder.tvOption4.setText(option.get(3).getValue());
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    /**
     * This is an inner class so its constructor can read the adapter's mContext for fonts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestion;
        TextView tvOption;
        SimpleRatingBar simpleRatingBar;
        TextView tvOption2;
        SimpleRatingBar simpleRatingBar2;
        TextView tvOption3;
        SimpleRatingBar simpleRatingBar3;
        TextView tvOption4;
        SimpleRatingBar simpleRatingBar4;
        Button btnSubmit;

        public ViewHolder(View v) {
            super(v);
            // This must run first, because it fills the fields that the setTypeface calls below
            // dereference.
            ButterKnife.bind(this, v);
            tvQuestion.setTypeface(Utils.getFont(mContext, "bold"));
            btnSubmit.setTypeface(Utils.getFont(mContext, "bold"));
            tvOption.setTypeface(Utils.getFont(mContext, "regular"));
            tvOption2.setTypeface(Utils.getFont(mContext, "regular"));
            tvOption3.setTypeface(Utils.getFont(mContext, "regular"));
            tvOption4.setTypeface(Utils.getFont(mContext, "regular"));
        }
    }
    public interface surveyCommunicator{
        void submit(List<PageDataList>  questionList);
    }
}
