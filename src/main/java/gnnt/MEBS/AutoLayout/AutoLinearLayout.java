package gnnt.MEBS.AutoLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import gnnt.MEBS.AutoLayout.utils.AutoUtils;

/**
 * LinearLayout whose children's px sizes, margins and padding are scaled once by AutoUtils before
 * the first measure (no change while no design size is declared).
 */
public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        this(context, null);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoUtils.init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            for (int i = 0; i < getChildCount(); i++) {
                AutoUtils.auto(getChildAt(i));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
