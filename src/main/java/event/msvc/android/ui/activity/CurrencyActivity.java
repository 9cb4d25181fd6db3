/*
 * Shows a three-way currency converter whose rates, labels and colours come from a page-data
 * request sent on creation. onCreate binds views, reads the PageDataList passed in the launching
 * intent and, when a network is available, sends the request. onPageResponse then fills rate,
 * rate1 and rate2 and styles the three currency buttons. The amount field's watcher, the three
 * button handlers and the switch handler all recompute the result from the same shared state: the
 * typed amount, the selected index and the direction flag. Multiplying by the selected rate
 * converts one way, and dividing converts back.
 */
package event.msvc.android.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.text.DecimalFormat;

public class CurrencyActivity extends BaseActivity implements CommonContractor.View {

    @BindView(R.id.rl_currency)
    RelativeLayout rlCurrency;
    @BindView(R.id.title)
    TextView heading;
    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.select_tv)
    TextView selectTv;
    @BindView(R.id.country)
    TextView tvCountry;
    @BindView(R.id.country1)
    TextView tvCountry1;
    @BindView(R.id.country2)
    TextView tvCountry2;
    @BindView(R.id.tv_current_country)
    TextView tvCurrentCountry;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.switch_t)
    ImageView switchImage;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;
    @BindView(R.id.rl_current)
    RelativeLayout rlCurrent;

    /**
     * Rates for the first, second and third currency entry. Each stays 1.00 until a successful
     * response arrives, so until then the result equals the typed amount.
     */
    double rate = 1.00;
    double rate1 = 1.00;
    double rate2 = 1.00;


    /**
     * True means the amount is multiplied by the selected rate; false means it is divided by it.
     * onClickSwitch flips it.
     */
    boolean isCurrentConversionActive = true;

    /**
     * onClickSwitch always sets this to the opposite of isCurrentConversionActive.
     */
    boolean isReverseConversionTrue = false;
    private PrefsUtil prefsUtil;
    private CommonPresenter commonPresenter;
    private PageDataList pageData;
    /**
     * Selected button, 1 to 3, matching tvCountry/rate, tvCountry1/rate1 and tvCountry2/rate2, and
     * currency list entries 0 to 2. It starts at 1, the button that is styled as selected on a
     * successful response.
     */
    private int selected = 1;
    private String bgColor;
    private String bgColor1;
    private String bgColor2;
    private String selectedBgColor;
    private String selectedBgColor1;
    private String selectedBgColor2;
    private String btnSelectedBgColor;
    private String btnTextSelected;
    private String txtColor;
    private String extraBtnTextColor;
    private int borderRadius;
    private int borderRadius1;
    private int borderRadius2;
    private String currentCountry;
    /**
     * Always prints two decimals with a leading zero, so 0.5 becomes "0.50" and 15.0 becomes
     * "15.00".
     */
    final DecimalFormat precision = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);
        // Must run before anything touches the view fields, because initViews and the watcher
        // below both use them.
        ButterKnife.bind(this);
        commonPresenter = new CommonPresenter(this);
        prefsUtil = new PrefsUtil(this);
        // The launching intent must carry this under "page_data". initViews and getPageData both
        // read from it, so a missing extra makes them fail.
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();
        // Without a network no request is sent, and the rates stay at 1.00.
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
        // Recomputes the result on every edit of the amount field, in the current direction and
        // for the selected currency.
        amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                // parseDouble gets the raw field text once it holds a digit; a lone "." or "-"
                // is not a number yet. Division by a rate of 0 gives Infinity or NaN rather than
                // throwing, because these are double operations.
                if (amount.getText().toString().matches(".*\\d.*")) {
                    Double enteredAmount = Double.parseDouble(amount.getText().toString());
                    // Example: an amount of 10 with a rate of 1.5 shows "15.00" in the current
                    // direction; after switching, 15 divided by 1.5 shows "10.00".
                    if (isCurrentConversionActive) {
                        if (selected == 1) {
                            Double result = enteredAmount * rate;
                            tvResult.setText("" + (precision.format(result)));
                        } else if (selected == 2) {
                            Double result = enteredAmount * rate1;
                            tvResult.setText("" + precision.format(result));
                        } else if (selected == 3) {
                            Double result = enteredAmount * rate2;
                            tvResult.setText("" + precision.format(result));
                        }

                    } else {
                        if (selected == 1) {
                            Double result = enteredAmount / rate;
                            tvResult.setText("" + precision.format(result));
                        } else if (selected == 2) {
                            Double result = enteredAmount / rate1;
                            tvResult.setText("" + precision.format(result));
                        } else if (selected == 3) {
                            Double result = enteredAmount / rate2;
                            tvResult.setText("" + precision.format(result));
                        }

                    }
                } else {

                    // An empty field, or one with no digit yet, clears the result.
                    tvResult.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Sends the page request, built from stored preferences (token, user id, mobile, event id) and
     * from the page type, content type, tab id and button id of pageData. The progress bar shown
     * here is hidden again in onPageResponse, this activity's CommonContractor.View callback.
     */
    private void getPageData() {
        showProgressBar(true);
        PageDataRequest pageDataRequest = new PageDataRequest(prefsUtil.getString("pref_token"), pageData.getPageType(),
                pageData.getContentType(), prefsUtil.getInt("pref_user_id"), prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"), pageData.getEventTabId(), pageData.getBtnId());
        commonPresenter.pageRequest(pageDataRequest);
    }

    /**
     * Toggles the conversion direction, updates the labels and recomputes the result. Unlike the
     * watcher and the button handlers, it rounds with round() and prints the plain double, so 10 /
     * 4 shows "2.5" rather than "2.50".
     */
    @OnClick(R.id.switch_t)
    void onClickSwitch() {

        if (isCurrentConversionActive) {
            heading.setVisibility(View.VISIBLE);
            heading.setText(currentCountry);
            tvCurrentCountry.setText("Amount");
            isReverseConversionTrue = true;
            // Both flags are flipped before the result is recomputed, so the code below runs in
            // the new direction and divides the amount by the selected rate.
            isCurrentConversionActive = false;
            //reverse conversion

            if (amount.getText().toString().matches(".*\\d.*")) {

                Double enteredAmount = Double.parseDouble(amount.getText().toString());
                Log.d("AMNT: ", "" + enteredAmount);
                if (isCurrentConversionActive) {

                    if (selected == 1) {
                        double roundedResult = round((enteredAmount * rate), 2);

                        tvResult.setText("" + roundedResult);

                    } else if (selected == 2) {
                        double roundedResult = round((enteredAmount * rate1), 2);

                        tvResult.setText("" + roundedResult);
                    } else if (selected == 3) {
                        double roundedResult = round((enteredAmount * rate2), 2);

                        tvResult.setText("" + roundedResult);
                    }
                } else {
                    if (selected == 1) {
                        double roundedResult = round((enteredAmount / rate), 2);
                        tvResult.setText("" + roundedResult);
                    } else if (selected == 2) {
                        double roundedResult = round((enteredAmount / rate1), 2);
                        tvResult.setText("" + roundedResult);
                    } else if (selected == 3) {
                        double roundedResult = round((enteredAmount / rate2), 2);
                        tvResult.setText("" + roundedResult);

                    }

                }
            } else {

                tvResult.setText("");
            }

        } else {
            //current conversion
            heading.setVisibility(View.INVISIBLE);
            // Back in the current direction, the label shows the country name stored by
            // onPageResponse. That name is null if no successful response has arrived yet.
            tvCurrentCountry.setText(currentCountry);
            // Flipped before the recomputation below, which therefore multiplies by the selected
            // rate.
            isCurrentConversionActive = true;
            isReverseConversionTrue = false;


            if (amount.getText().toString().matches(".*\\d.*")) {

                Double enteredAmount = Double.parseDouble(amount.getText().toString());
                Log.d("factor", "" + enteredAmount);
                if (isCurrentConversionActive) {

                    if (selected == 1) {
                        double roundedResult = round((enteredAmount * rate), 2);
                        tvResult.setText("" + roundedResult);

                    } else if (selected == 2) {
                        double roundedResult = round((enteredAmount * rate1), 2);

                        tvResult.setText("" + roundedResult);
                    } else if (selected == 3) {
                        double roundedResult = round((enteredAmount * rate2), 2);
                        tvResult.setText("" + roundedResult);
                    }
                } else {

                    if (selected == 1) {
                        double roundedResult = round((enteredAmount / rate), 2);
                        tvResult.setText("" + roundedResult);
                    } else if (selected == 2) {
                        double roundedResult = round((enteredAmount / rate1), 2);
                        tvResult.setText("" + roundedResult);
                    } else if (selected == 3) {
                        double roundedResult = round((enteredAmount / rate2), 2);
                        tvResult.setText("" + roundedResult);

                    }

                }
            } else {

                tvResult.setText("");
            }
        }

    }

    /**
     * Selects the first currency; a tap on the already selected button does nothing. All three
     * buttons are restyled so that only this one uses its selected colours, then the result is
     * recomputed with the two-decimal format. A field without digits leaves the result text as it
     * is.
     */
    @OnClick(R.id.country)
    void onClickCountry() {

        if (selected != 1) {
            selected = 1;
            designBtn(bgColor, selectedBgColor, borderRadius, true);
            designBtnOne(bgColor1, selectedBgColor1, borderRadius1, false);
            designBtnTwo(bgColor2, selectedBgColor2, borderRadius2, false);
            if (amount.getText().toString().matches(".*\\d.*")) {
                if (isCurrentConversionActive) {
                    Double enteredAmount = Double.parseDouble(amount.getText().toString());
                    Double result = enteredAmount * rate;
                    tvResult.setText("" + precision.format(result));
                } else {
                    Double enteredAmount = Double.parseDouble(amount.getText().toString());
                    Double result = enteredAmount / rate;
                    tvResult.setText("" + precision.format(result));

                }
            }
        }
    }

    /**
     * Same as onClickCountry, for the second button, index 2 and rate1.
     */
    @OnClick(R.id.country1)
    void onClickCountry1() {
        if (selected != 2) {
            selected = 2;
            designBtn(bgColor, selectedBgColor, borderRadius, false);
            designBtnOne(bgColor1, selectedBgColor1, borderRadius1, true);
            designBtnTwo(bgColor2, selectedBgColor2, borderRadius2, false);
            if (amount.getText().toString().matches(".*\\d.*")) {
                if (isCurrentConversionActive) {
                    Double enteredAmount = Double.parseDouble(amount.getText().toString());
                    Double result = enteredAmount * rate1;
                    tvResult.setText("" + precision.format(result));
                } else {
                    Double enteredAmount = Double.parseDouble(amount.getText().toString());
                    Double result = enteredAmount / rate1;
                    tvResult.setText("" + precision.format(result));

                }

            }

        }
    }

    /**
     * Same as onClickCountry, for the third button, index 3 and rate2.
     */
    @OnClick(R.id.country2)
    void onClickCountry2() {

        if (selected != 3) {
            selected = 3;
            designBtn(bgColor, selectedBgColor, borderRadius, false);
            designBtnOne(bgColor1, selectedBgColor1, borderRadius1, false);
            designBtnTwo(bgColor2, selectedBgColor2, borderRadius2, true);
            if (amount.getText().toString().matches(".*\\d.*")) {
                if (isCurrentConversionActive) {
                    Double enteredAmount = Double.parseDouble(amount.getText().toString());
                    Double result = enteredAmount * rate2;
                    tvResult.setText("" + precision.format(result));
                } else {
                    Double enteredAmount = Double.parseDouble(amount.getText().toString());
                    Double result = enteredAmount / rate2;
                    tvResult.setText("" + precision.format(result));

                }

            }

        }
    }

    /**
     * Applies the shared menu data held in HomeActivity, the intent's page data and its layout
     * type, then gives every text view the bold font. It runs in onCreate before the request, so
     * the view fields must already be bound.
     */
    private void initViews() {
        showMenuData(HomeActivity.menuData);
        initData(pageData);
        showLayout(pageData.getLayoutType());
        amount.setTypeface(Utils.getFont(this, "bold"));
        selectTv.setTypeface(Utils.getFont(this, "bold"));
        tvResult.setTypeface(Utils.getFont(this, "bold"));
        tvCurrentCountry.setTypeface(Utils.getFont(this, "bold"));
        heading.setTypeface(Utils.getFont(this, "bold"));
        tvCountry.setTypeface(Utils.getFont(this, "bold"));
        tvCountry1.setTypeface(Utils.getFont(this, "bold"));
        tvCountry2.setTypeface(Utils.getFont(this, "bold"));
    }

    /**
     * Handles the page request's answer. On success it needs at least three currency entries and
     * reads indices 0 to 2 into the rate, label, colour and radius fields. It throws if a rate is
     * not a number or if a colour string is not one Color.parseColor accepts. A failed status with
     * code 208 hands over to Utils.clear, any other failure shows the server message, and a null
     * response shows a network error.
     */
    @Override
    public void onPageResponse(PageDataResponse pageDataResponse) {
        showProgressBar(false);
        if (pageDataResponse != null) {
            if (pageDataResponse.isStatus()) {
                // The converter panel is made visible only after a successful response.
                rlCurrency.setVisibility(View.VISIBLE);
                btnSelectedBgColor = pageDataResponse.getPageData().getSelectedBtnBgColor();
                btnTextSelected = pageDataResponse.getPageData().getSelectedBtnTxtColor();
                txtColor = pageDataResponse.getPageData().getColor();
                extraBtnTextColor = pageDataResponse.getPageData().getExtraBtnTextcolor();
                // Rates arrive as strings: "1.5" becomes 1.5, while an empty or non-numeric string
                // throws NumberFormatException.
                rate = Double.parseDouble(pageDataResponse.getPageData().getCurrencyDataList().get(0).getRate());
                rate1 = Double.parseDouble(pageDataResponse.getPageData().getCurrencyDataList().get(1).getRate());
                rate2 = Double.parseDouble(pageDataResponse.getPageData().getCurrencyDataList().get(2).getRate());
                tvCountry.setText(pageDataResponse.getPageData().getCurrencyDataList().get(0).getLabel());
                tvCountry1.setText(pageDataResponse.getPageData().getCurrencyDataList().get(1).getLabel());
                tvCountry2.setText(pageDataResponse.getPageData().getCurrencyDataList().get(2).getLabel());
                bgColor = pageDataResponse.getPageData().getCurrencyDataList().get(0).getBgColor();
                bgColor1 = pageDataResponse.getPageData().getCurrencyDataList().get(1).getBgColor();
                bgColor2 = pageDataResponse.getPageData().getCurrencyDataList().get(2).getBgColor();
                borderRadius = pageDataResponse.getPageData().getCurrencyDataList().get(0).getBorderRadius();
                borderRadius1 = pageDataResponse.getPageData().getCurrencyDataList().get(1).getBorderRadius();
                borderRadius2 = pageDataResponse.getPageData().getCurrencyDataList().get(2).getBorderRadius();
                selectedBgColor = pageDataResponse.getPageData().getCurrencyDataList().get(0).getSelectedBgColor();
                selectedBgColor1 = pageDataResponse.getPageData().getCurrencyDataList().get(1).getSelectedBgColor();
                selectedBgColor2 = pageDataResponse.getPageData().getCurrencyDataList().get(2).getSelectedBgColor();

                // One drawable, with the page's corner radius, the extra-button colour and a
                // 2-pixel stroke, becomes the background of both linearLayout and rlCurrent, so
                // the two views share the same instance.
                GradientDrawable gradientDrawable = new GradientDrawable();
                // The page-level radius is a string and must parse as an int.
                gradientDrawable.setCornerRadius(Integer.parseInt(pageDataResponse.getPageData().getBorderRadius()));
                gradientDrawable.setColor(Color.parseColor(pageDataResponse.getPageData().getExtraBtnBgColor()));
                gradientDrawable.setStroke(2, Color.parseColor("#42000000"));
                linearLayout.setBackground(gradientDrawable);
                rlCurrent.setBackground(gradientDrawable);
                // Restyles the three buttons with button 1 as selected, matching the default
                // selected = 1.
                designBtn(bgColor, selectedBgColor, borderRadius, true);
                designBtnOne(bgColor1, selectedBgColor1, borderRadius1, false);
                designBtnTwo(bgColor2, selectedBgColor2, borderRadius2, false);
                // currentCountry is kept for onClickSwitch, which puts it back on the heading or
                // the label.
                tvCurrentCountry.setText(pageDataResponse.getPageData().getCurrentCountry());
                currentCountry = pageDataResponse.getPageData().getCurrentCountry();
                // Each colour is applied only when it is non-empty. TextUtils.isEmpty treats null
                // as empty, so a missing colour keeps the layout's default.
                if (!TextUtils.isEmpty(txtColor)) {
                    selectTv.setTextColor(Color.parseColor(txtColor));
                    tvResult.setHintTextColor(Color.parseColor(txtColor));
                    tvResult.setTextColor(Color.parseColor(txtColor));
                    amount.setHintTextColor(Color.parseColor(txtColor));
                    amount.setTextColor(Color.parseColor(txtColor));
                    heading.setTextColor(Color.parseColor(txtColor));
                    tvCurrentCountry.setTextColor(Color.parseColor(txtColor));
                }

                // Buttons 2 and 3 start unselected, so they get the unselected text colour; button
                // 1 gets the selected text colour below.
                if (!TextUtils.isEmpty(extraBtnTextColor)) {
                    tvCountry1.setTextColor(Color.parseColor(extraBtnTextColor));
                    tvCountry2.setTextColor(Color.parseColor(extraBtnTextColor));
                }
                if(!TextUtils.isEmpty(btnTextSelected)){
                    tvCountry.setTextColor(Color.parseColor(btnTextSelected));
                }
            } else if (pageDataResponse.getCode() == 208) {
                Utils.clear(this, false);
            } else {
                Toast.makeText(this, pageDataResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Styles tvCountry: selected uses selectedBgColor and the field btnTextSelected, unselected
     * uses bgColor and the field extraBtnTextColor. The colour and radius parameters shadow the
     * fields of the same names, while the two text colours are always read from the fields. An
     * empty colour skips its step, so the view keeps whatever background or text colour it had
     * before. borderRadius is applied as a corner radius in pixels.
     */
    private void designBtn(String bgColor, String selectedBgColor, int borderRadius, boolean isDesignSelected) {
        if (isDesignSelected) {
            if (!TextUtils.isEmpty(selectedBgColor)) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor(selectedBgColor));
                gradientDrawable.setCornerRadius(borderRadius);
                tvCountry.setBackground(gradientDrawable);
            }

            if (!TextUtils.isEmpty(btnTextSelected)) {
                tvCountry.setTextColor(Color.parseColor(btnTextSelected));
            }

        } else {
            if (!TextUtils.isEmpty(bgColor)) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor(bgColor));
                gradientDrawable.setCornerRadius(borderRadius);
                tvCountry.setBackground(gradientDrawable);
            }
            if (!TextUtils.isEmpty(extraBtnTextColor)) {
                tvCountry.setTextColor(Color.parseColor(extraBtnTextColor));
            }

        }
    }

    /**
     * Same styling as designBtn, applied to tvCountry1.
     */
    private void designBtnOne(String bgColor, String selectedBgColor, int borderRadius, boolean isDesignSelected) {
        if (isDesignSelected) {
            if (!TextUtils.isEmpty(selectedBgColor)) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor(selectedBgColor));
                gradientDrawable.setCornerRadius(borderRadius);
                tvCountry1.setBackground(gradientDrawable);
            }
            if (!TextUtils.isEmpty(btnTextSelected)) {
                tvCountry1.setTextColor(Color.parseColor(btnTextSelected));
            }
        } else {

            if (!TextUtils.isEmpty(bgColor)) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor(bgColor));
                gradientDrawable.setCornerRadius(borderRadius);
                tvCountry1.setBackground(gradientDrawable);
            }
            if (!TextUtils.isEmpty(extraBtnTextColor)) {
                tvCountry1.setTextColor(Color.parseColor(extraBtnTextColor));
            }
        }
    }

    /**
     * Same styling as designBtn, applied to tvCountry2.
     */
    private void designBtnTwo(String bgColor, String selectedBgColor, int borderRadius, boolean isDesignSelected) {
        if (isDesignSelected) {

            if (!TextUtils.isEmpty(selectedBgColor)) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor(selectedBgColor));
                gradientDrawable.setCornerRadius(borderRadius);
                tvCountry2.setBackground(gradientDrawable);
            }
            if (!TextUtils.isEmpty(btnTextSelected)) {
                tvCountry2.setTextColor(Color.parseColor(btnTextSelected));
            }
        } else {

            if (!TextUtils.isEmpty(bgColor)) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor(bgColor));
                gradientDrawable.setCornerRadius(borderRadius);
                tvCountry2.setBackground(gradientDrawable);
            }
            if (!TextUtils.isEmpty(extraBtnTextColor)) {
                tvCountry2.setTextColor(Color.parseColor(extraBtnTextColor));
            }
        }
    }

    /**
     * Rounds value to the given number of decimal places by scaling it up, rounding to a long and
     * scaling back down. Example with places 2: the factor is 100, 12.3456 becomes 1234.56,
     * Math.round gives 1235, and 1235 / 100 returns 12.35. Math.round rounds halves toward
     * positive infinity, and scaled values beyond the long range saturate at Long.MAX_VALUE or
     * Long.MIN_VALUE.
     */
    public double round(double value, int places) {
        // Negative places would make the factor a fraction that truncates to 0 as a long, so they
        // are rejected.
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        Log.d("factor", "" + tmp);
        return (double) tmp / factor;
    }
}
