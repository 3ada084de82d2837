package gnnt.MEBS.Widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that keeps its text on one line by shrinking the text size until the text fits the
 * width. The size set in the layout (or by setTextSize) is the largest size used.
 */
public class AdjustSizeTextView extends TextView {

    private float mMaxTextSize;
    private float mMinTextSize;
    private boolean mAdjusting;
    private final Paint mTestPaint = new Paint();

    public AdjustSizeTextView(Context context) {
        this(context, null);
    }

    public AdjustSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!mAdjusting) {
            mMaxTextSize = getTextSize();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fit(w);
        }
    }

    private void fit(int width) {
        // Called from the super constructor before the fields are set, and before the first layout.
        if (mMaxTextSize <= 0 || width <= 0) {
            return;
        }
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        String text = getText().toString();
        mTestPaint.set(getPaint());
        float size = mMaxTextSize;
        mTestPaint.setTextSize(size);
        while (size > mMinTextSize && mTestPaint.measureText(text) > available) {
            size -= 1;
            mTestPaint.setTextSize(size);
        }
        if (size != getTextSize()) {
            mAdjusting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mAdjusting = false;
        }
    }
}
