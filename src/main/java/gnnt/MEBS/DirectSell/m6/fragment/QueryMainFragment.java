/*
 * Menu of nine query entries, where a tap opens the matching query fragment on top of this one.
 * The click handler ignores taps until MemoryData reports initialization finished. It then adds
 * the chosen fragment into the sub container through the parent fragment's manager, pushes the
 * transaction onto the back stack under TAG and marks the new fragment as current. The back
 * buttons of those fragments pop that same entry to return here.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;

public class QueryMainFragment extends BaseFragment
{
	/**日志标记*/
	public static final String TAG = QueryMainFragment.class.getSimpleName();


	private TextView mTvFundInfo;
	private TextView mTvCommodityInfo;
	private TextView mTvPostOrderInfo;
	private TextView mTvPickOrderInfo;
	private TextView mTvTradeSumInfo;
	private TextView mTvPostOrderDetail;
	private TextView mTvPickOrderDetail;
	private TextView mTvSaveInfo;
	private TextView mTvSaveSum;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.dm6_fragment_query, container, false);

		mTvFundInfo = (TextView) contentView.findViewById(R.id.tv_fund_info);
		mTvCommodityInfo = (TextView) contentView.findViewById(R.id.tv_commodity_info);
		mTvPostOrderInfo = (TextView) contentView.findViewById(R.id.tv_post_order_info);
		mTvPickOrderInfo = (TextView) contentView.findViewById(R.id.tv_pick_order_info);
		mTvTradeSumInfo = (TextView) contentView.findViewById(R.id.tv_trade_sum_info);
		mTvPostOrderDetail = (TextView) contentView.findViewById(R.id.tv_post_order_detail_info);
		mTvPickOrderDetail = (TextView) contentView.findViewById(R.id.tv_pick_order_detail_info);
		mTvSaveInfo = (TextView) contentView.findViewById(R.id.tv_save_info);
		mTvSaveSum = (TextView) contentView.findViewById(R.id.tv_save_sum);

		// All nine views share one listener, which tells them apart by view ID.
		mTvFundInfo.setOnClickListener(onClickListener);
		mTvCommodityInfo.setOnClickListener(onClickListener);
		mTvPostOrderInfo.setOnClickListener(onClickListener);
		mTvPickOrderInfo.setOnClickListener(onClickListener);
		mTvTradeSumInfo.setOnClickListener(onClickListener);
		mTvPostOrderDetail.setOnClickListener(onClickListener);
		mTvPickOrderDetail.setOnClickListener(onClickListener);
		mTvSaveInfo.setOnClickListener(onClickListener);
		mTvSaveSum.setOnClickListener(onClickListener);
		return contentView;
	}


	private OnClickListener onClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (!MemoryData.getInstance().initIsFinish())
			{
				// Taps made before initialization finishes are dropped, not queued.
				return;
			}
			// Uses the parent fragment's manager, so the new fragment lives in the parent's
			// container rather than nested inside this one.
			FragmentTransaction fragmentTransaction = getParentFragment().getFragmentManager().beginTransaction();
			BaseFragment baseFragment = null;
			int id = v.getId();
			if (id == R.id.tv_fund_info)
			{
				baseFragment = new FundFragment();
			}
			else if (id == R.id.tv_commodity_info)
			{
				baseFragment = new CommodityQueryFragment();
			}
			else if (id == R.id.tv_post_order_info)
			{
				baseFragment = new PostOrderFragment();
			}
			else if (id == R.id.tv_pick_order_info)
			{
				baseFragment = new PickOrderFragment();
			}
			else if (id == R.id.tv_trade_sum_info)
			{
				baseFragment = new TradeSumQueryFragment();
			}
			else if (id == R.id.tv_post_order_detail_info)
			{
				baseFragment = new PostTradeDetailFragment();
			}
			else if (id == R.id.tv_pick_order_detail_info)
			{
				baseFragment = new PickTradeDetailFragment();
			}
			else if (id == R.id.tv_save_sum)
            {
                baseFragment = new HoldSumFragment();
            }
            else if (id == R.id.tv_save_info)
            {
                baseFragment = new HoldDetailFragment();
            }

			// Using add rather than replace keeps this menu underneath, so popping the entry
			// reveals it unchanged.
			fragmentTransaction.add(R.id.sub_container, baseFragment);
			// Each tap pushes its own entry, so two quick taps stack two fragments that need two
			// back presses.
			fragmentTransaction.addToBackStack(TAG);
			fragmentTransaction.commit();
			// Recorded in MemoryData right after the commit as the fragment now shown.
			MemoryData.getInstance().setCurFragment(baseFragment);
		}
	};
}
