/*
 * A GridView that measures itself tall enough for all its rows, so it can sit inside a scrolling
 * parent without scrolling on its own.
 */
package gnnt.MEBS.DirectSell.m6.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 功能：重写GridView，使它的显示是禁止滑动的
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public NoScrollGridView(Context context)
	{
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		/*
		* 重写该方法，达到使GridView适应ScrollView的效果：
		* 高度以AT_MOST模式和最大尺寸测量，使GridView展开全部内容
		*/
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is 536870911, which fits the size bits of a MeasureSpec; the
		// parent's height spec is discarded, while the width spec passes through unchanged.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
