/*
 * A ListView that measures itself tall enough to show every item, so a scrolling parent, not the
 * list, does the scrolling.
 */
package gnnt.MEBS.DirectSell.m6.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 功能：重写这个ListView，使它的显示是禁止滑动
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context)
	{
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Replaces the parent's height spec with AT_MOST 536870911 (Integer.MAX_VALUE >> 2, which
		// fits a MeasureSpec's size bits), so the list measures its full content height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
