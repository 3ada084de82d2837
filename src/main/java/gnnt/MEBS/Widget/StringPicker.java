package gnnt.MEBS.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Wheel picker over a list of strings, declared in layouts. The picked entry is reported as its
 * index in the array given to setDisplayString.
 */
public class StringPicker extends NumberPicker {

    public StringPicker(Context context) {
        super(context);
        init();
    }

    public StringPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The entries are chosen by scrolling only; the text field inside is not editable.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows items and selects selectedIndex (clamped into the list). Null shows nothing. */
    public void setDisplayString(String[] items, int selectedIndex) {
        // The old values go first so that the new range never exceeds the displayed values.
        setDisplayedValues(null);
        setMinValue(0);
        if (items == null || items.length == 0) {
            setMaxValue(0);
            setValue(0);
            return;
        }
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setWrapSelectorWheel(false);
        setValue(Math.max(0, Math.min(selectedIndex, items.length - 1)));
    }

    /** Index of the picked item in the array given to setDisplayString. */
    public int getSelectionPosition() {
        return getValue();
    }
}
