/*
 * A ScrollView that leaves its scroll position alone when a descendant gains focus or asks to be
 * shown, because it reports a zero scroll distance for every such request.
 */
package gnnt.MEBS.DirectSell.m6.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 *(Android)屏蔽ScrollView跳转至获取焦点的控件
 *	ScrollView 默认把每次获取到焦点的控件展现出来，这里重写computeScrollDeltaToGetChildRectOnScreen并返回0，
 *	使它不在每次有新的孩子获取焦点时滚动到相应的View。
 */
public class NoAutoFocusScrollView extends ScrollView {
    public NoAutoFocusScrollView(Context context)
    {
        super(context);
    }

    public NoAutoFocusScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NoAutoFocusScrollView(Context context, AttributeSet attrs,
                                 int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect)
    {
        // The rect is ignored, so a focused child below the visible area stays hidden until the
        // user scrolls.
        return 0;
    }
}
