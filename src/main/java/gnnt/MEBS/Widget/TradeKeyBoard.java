package gnnt.MEBS.Widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * In-app numeric keypad for trade quantities. It is declared in layouts and starts GONE there.
 * registerEditText keeps the system input method away from a field; showKeyboard shows the pad and
 * types into the given field; hideKeyboard hides it. Besides digits, '.', delete and "完成" (hide),
 * four custom keys report 1 (全部), 2 (1/2), 3 (1/3) and 4 (1/4) to the OnCustomKeyListener.
 */
public class TradeKeyBoard extends LinearLayout {

    /** Receives the custom keys: 1 = all, 2 = half, 3 = third, 4 = quarter. */
    public interface OnCustomKeyListener {
        void onCustomKey(int key);
    }

    private static final String KEY_DELETE = "删除";
    private static final String KEY_DONE = "完成";
    private static final String[][] KEYS = {
            {"1", "2", "3", "全部"},
            {"4", "5", "6", "1/2"},
            {"7", "8", "9", "1/3"},
            {".", "0", KEY_DELETE, "1/4"},
    };

    private EditText mTarget;
    private OnCustomKeyListener mOnCustomKeyListener;

    public TradeKeyBoard(Context context) {
        this(context, null);
    }

    public TradeKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D6D8DC"));
        int gap = dp(3);
        setPadding(gap, gap, gap, gap);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int i = 0; i < row.length; i++) {
                line.addView(createKey(context, row[i], i == row.length - 1), keyParams(gap));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        LinearLayout last = new LinearLayout(context);
        last.setOrientation(HORIZONTAL);
        last.addView(createKey(context, KEY_DONE, true), keyParams(gap));
        addView(last, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private LayoutParams keyParams(int gap) {
        LayoutParams lp = new LayoutParams(0, dp(46), 1);
        lp.setMargins(gap, gap, gap, gap);
        return lp;
    }

    private Button createKey(Context context, final String label, boolean function) {
        Button key = new Button(context);
        key.setText(label);
        key.setAllCaps(false);
        key.setGravity(Gravity.CENTER);
        key.setPadding(0, 0, 0, 0);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        key.setTextColor(Color.parseColor("#222222"));
        key.setBackgroundColor(function ? Color.parseColor("#B3B7BF") : Color.WHITE);
        // Keys never take focus, so the edited field keeps its focus and cursor.
        key.setFocusable(false);
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(label);
            }
        });
        return key;
    }

    private void onKey(String label) {
        if (KEY_DONE.equals(label)) {
            hideKeyboard();
        } else if (KEY_DELETE.equals(label)) {
            delete();
        } else if ("全部".equals(label)) {
            customKey(1);
        } else if ("1/2".equals(label)) {
            customKey(2);
        } else if ("1/3".equals(label)) {
            customKey(3);
        } else if ("1/4".equals(label)) {
            customKey(4);
        } else if (".".equals(label)) {
            if (mTarget != null && acceptsDecimal(mTarget) && mTarget.getText().toString().indexOf('.') < 0) {
                insert(label);
            }
        } else {
            insert(label);
        }
    }

    private void customKey(int key) {
        if (mOnCustomKeyListener != null) {
            mOnCustomKeyListener.onCustomKey(key);
        }
    }

    /** A field whose input type is a whole number takes no '.'. */
    private static boolean acceptsDecimal(EditText editText) {
        int type = editText.getInputType();
        if ((type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER) {
            return (type & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0;
        }
        return true;
    }

    /** Replaces the selection (or inserts at the cursor); the field's input filters still apply. */
    private void insert(String text) {
        if (mTarget == null) {
            return;
        }
        Editable editable = mTarget.getText();
        int start = Math.max(0, Math.min(mTarget.getSelectionStart(), mTarget.getSelectionEnd()));
        int end = Math.max(0, Math.max(mTarget.getSelectionStart(), mTarget.getSelectionEnd()));
        if (mTarget.getSelectionStart() < 0) {
            start = end = editable.length();
        }
        editable.replace(start, end, text);
    }

    private void delete() {
        if (mTarget == null) {
            return;
        }
        Editable editable = mTarget.getText();
        int start = Math.min(mTarget.getSelectionStart(), mTarget.getSelectionEnd());
        int end = Math.max(mTarget.getSelectionStart(), mTarget.getSelectionEnd());
        if (start < 0) {
            start = end = editable.length();
        }
        if (start != end) {
            editable.delete(start, end);
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    /** Keeps the system input method from opening for this field; it is typed into with this pad. */
    public void registerEditText(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setShowSoftInputOnFocus(false);
    }

    public void setOnCustomKeyListener(OnCustomKeyListener listener) {
        mOnCustomKeyListener = listener;
    }

    /** Shows the pad and sends its keys to editText; the system input method is closed. */
    public void showKeyboard(EditText editText) {
        mTarget = editText;
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            if (editText.getSelectionStart() < 0) {
                Selection.setSelection(editText.getText(), editText.getText().length());
            }
        }
        setVisibility(VISIBLE);
    }

    public void hideKeyboard() {
        setVisibility(GONE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
