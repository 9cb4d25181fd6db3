/*
 * Every constructor calls init after super, which restricts the field to numbers with a length
 * cap.
 */
package event.msvc.android.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Field for the 6-digit sign-in code: digits only, at most six of them.
 */
public class PinEntryEditText extends AppCompatEditText {

    private static final int PIN_LENGTH = 6;

    public PinEntryEditText(Context context) {
        super(context);
        init();
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Because this runs after super, it overrides any inputType set in XML. TYPE_CLASS_NUMBER
        // on its own allows no sign and no decimal point.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces the whole filter array, so an XML maxLength is dropped. Text set
        // from code is also cut to six characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
    }
}
