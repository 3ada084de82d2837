/*
 * Shows the user's trade records whose operation type is 2 in a pull-to-refresh list, with an
 * optional buy/sell filter. initData, refresh, pull-to-refresh and the filter popup all lead to
 * onRefreshOrMore. It queues a TradeQueryReqVO carrying the trade number at the head of
 * mSaveDataList, and the reply comes back in onReceiveRepVOListener. That listener drops records
 * that overlap the cache and adds the rest to the front or back of mSaveDataList, depending on the
 * reply's search direction. It then rebuilds mDataList from the whole cache using the current
 * filter, so the cache keeps growing while the shown rows are recomputed on every successful
 * reply.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.DirectSell.m6.Config;
import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.CommodityTypeAdapter;
import gnnt.MEBS.DirectSell.m6.adapter.PickOrderTradeAdapter;
import gnnt.MEBS.DirectSell.m6.task.CommunicateTask;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Request.TradeQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.TradeQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.TradeQueryRepVO.TradeQueryInfo;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.List;

public class PickTradeDetailFragment extends BaseFragment {
	public static final String TAG = "PickTradeDetailFragment";
	/**
	 * Read once in onCreate from MemoryData; a value of 0 makes the buy/sell filter bar visible
	 * and clickable.
	 */
	private int mPendingOrderStyle;
	/**
	 * Position picked in the filter popup; 0 or less disables side filtering, any other value must
	 * equal a record's getBuySell to keep that record.
	 */
	private int mBuySellType = 0;
	private PullToRefreshListView mLvCommodity;
	private PickOrderTradeAdapter mAdapter;
	private LinearLayout mLlScreen;
	private TextView mTvScreen;
	private PopupWindow mPopupWindow;
	private LinearLayout mLlEmpty;
	private String[] mTypeArray;
	/**
	 * Filtered rows handed to the adapter; cleared and refilled from the cache on every successful
	 * reply.
	 */
	private List<TradeQueryInfo> mDataList = new ArrayList<>();
	/**
	 * Every trade received so far, unfiltered; its first element supplies the lastTradeID of the
	 * next query.
	 */
	private List<TradeQueryInfo> mSaveDataList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Captured here because onViewCreated needs it to decide whether the filter bar is shown.
		mPendingOrderStyle = MemoryData.getInstance().getPendingOrderStyle();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dm6_fragment_pick_trade_detail,
				container, false);

		// Replies to CommunicateTask requests issued by this fragment are delivered to
		// onReceiveRepVOListener.
		setOnReceiveRepVOListener(onReceiveRepVOListener);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
		mLvCommodity = (PullToRefreshListView) view
				.findViewById(R.id.lv_commodity);
		mLlScreen = (LinearLayout) view.findViewById(R.id.ll_screen);
		mTvScreen = (TextView) view.findViewById(R.id.tv_screen);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		ImageButton imbtnBack = (ImageButton) view
				.findViewById(R.id.imgBtn_Back);

		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(getString(R.string.dm6_pick_order_trade_detail));
		imbtnBack.setVisibility(View.VISIBLE);
		imbtnBack.setOnClickListener(mOnClickListener);

		// 摘牌委托与挂牌交易公用一个界面时，需要显示筛选按钮
		if (mPendingOrderStyle == 0) {
			mLlScreen.setVisibility(View.VISIBLE);
			mLlScreen.setOnClickListener(mOnClickListener);
		}

		mLvCommodity.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// Pull-to-refresh passes dialog type 2 while initData passes 0; the value is only
				// forwarded to CommunicateTask.
				onRefreshOrMore(2);
			}
		});

		mAdapter = new PickOrderTradeAdapter(mContext);
		mLvCommodity.setAdapter(mAdapter);

		// Labels for the filter popup; a tapped position becomes mBuySellType, so position 0 is
		// the unfiltered choice.
		mTypeArray = getResources().getStringArray(R.array.dm6_buy_sell_type);

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void initData() {

		super.initData();
		onRefreshOrMore(0);
	}

	@Override
	public void refresh(ERefreshDataType refreshDataType) {

		// Only these three event types start a new query; any other type is ignored.
		if (refreshDataType == ERefreshDataType.REFRESHBTN
				|| refreshDataType == ERefreshDataType.SHOW
				|| refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
			initData();
		}
	}

	/**
	 * Builds a trade query for the current user and session, asking for up to Config.PERPAGECOUNT
	 * records relative to the cached head trade number, and queues it; the result is handled
	 * asynchronously by onReceiveRepVOListener.
	 */
	private boolean onRefreshOrMore(int dialogType) {

		String lastTradeID = getLastTradeID();

		TradeQueryReqVO reqVO = new TradeQueryReqVO();
		reqVO.setUserID(MemoryData.getInstance().getUserID());
		reqVO.setSessionID(MemoryData.getInstance().getSessionID());
		reqVO.setLastTradeID(lastTradeID);
		reqVO.setRecordAmount(Config.PERPAGECOUNT);

		CommunicateTask communicateTask = new CommunicateTask(this, reqVO,
				false);
		communicateTask.setDialogType(dialogType);

		MemoryData.getInstance().addTask(communicateTask);

		return false;
	}

	public String getLastTradeID() {

		// "0" is sent when nothing is cached yet, as on the first query after the fragment is
		// created.
		String lastTradeNo = "0";

		if (null != mSaveDataList && mSaveDataList.size() > 0) {
			lastTradeNo = mSaveDataList.get(0).getTradeNum();
		}

		return lastTradeNo;
	}

	/**
	 * Builds a new dropdown under the filter bar each time it opens; picking an entry stores the
	 * side, relabels the bar, re-queries and dismisses the popup.
	 */
	private void showPopupWindow() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(
				R.layout.dm6_popupwindow_commodity_type, null);
		ListView lvType = (ListView) view.findViewById(R.id.lv_type);
		lvType.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				mBuySellType = position;

				mTvScreen.setText(mTypeArray[position]);

				// Re-querying makes the reply refilter the full cache with the new side, even when
				// no new trades come back.
				initData();

				if (null != mPopupWindow) {
					mPopupWindow.dismiss();
					mPopupWindow = null;
				}

			}
		});
		CommodityTypeAdapter adapter = new CommodityTypeAdapter(getActivity(),
				mTypeArray);
		lvType.setAdapter(adapter);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Converts 90dp to pixels, e.g. 90 × 2.0 = 180 px on a density-2.0 screen.
		int width = Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 90, metrics));

		mPopupWindow = new PopupWindow(view, width,
				LayoutParams.WRAP_CONTENT);
		// Outside touchable plus a background drawable lets a touch outside the popup dismiss it.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		mPopupWindow.showAsDropDown(mLlScreen, -5, 0);
	}

	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			int id = v.getId();
			if (id == R.id.imgBtn_Back) {
				// Pops only when the back stack has an entry, so the button does nothing on the
				// root screen.
				int count = getFragmentManager().getBackStackEntryCount();
				if (count > 0) {
					getFragmentManager()
							.popBackStack();
				}
			} else if (id == R.id.ll_screen) {
				showPopupWindow();
			}
		}
	};
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repVO) {

			// Stops the pull indicator for every reply, including error replies and replies of
			// other types.
			mLvCommodity.onRefreshComplete();

			if (repVO instanceof TradeQueryRepVO) {
				TradeQueryRepVO repData = (TradeQueryRepVO) repVO;

				// Local alias of the cache; the positive-direction branch replaces it with a new
				// merged list, while the other branch appends to mSaveDataList in place.
				List<TradeQueryInfo> saveDataList = mSaveDataList;

				if (null != repData.getResult()
						&& 0 <= repData.getResult().getRetcode()) {
					List<TradeQueryInfo> newDataList = repData
							.getResultList().getTradeQueryResultList();

					if (null != newDataList && newDataList.size() > 0) {

						if (null != saveDataList && saveDataList.size() > 0) {

							// New records will go in front of the cache, so trailing elements of
							// newDataList that compare greater than or equal to the cache's first
							// element count as duplicates and are removed, one at a time, until a
							// lower one is found.
							if (repData.getResult().getSearchDirection() > 0) {

								while (newDataList.size() > 0
										&& newDataList
												.get(newDataList.size() - 1)
												.compareTo(
														saveDataList.get(0)) >= 0) {
									GnntLog.w(mTag,
											"重复成交号＝"
													+ newDataList
															.get(newDataList
																	.size() - 1)
															.getTradeNum());
									newDataList
											.remove(newDataList.size() - 1);
								}

							} else {

								// New records will be appended, so leading elements that compare
								// less than or equal to the cache's last element are removed until
								// a greater one is found.
								while (newDataList.size() > 0
										&& newDataList.get(0).compareTo(
												saveDataList
														.get(saveDataList
																.size() - 1)) <= 0) {
									GnntLog.w(mTag,
											"重复成交号＝"
													+ newDataList.get(0)
															.getTradeNum());
									newDataList.remove(0);
								}
							}
						}

						if (repData.getResult().getSearchDirection() > 0) {

							ArrayList<TradeQueryInfo> merged = new ArrayList<TradeQueryInfo>();
							merged.addAll(newDataList);
							merged.addAll(saveDataList);
							saveDataList = merged;

						} else {
							saveDataList.addAll(newDataList);
						}

						// Reassigned only when the reply had records left to add; an empty reply
						// leaves the cache as it was.
						mSaveDataList = saveDataList;
					}

					mDataList.clear();

					if (saveDataList.size() > 0) {
						// Positions shift when records are prepended, so the adapter's unfolded
						// position is reset to -1 rather than kept.
						mAdapter.setUnFoldedPos(-1);

						for (int i = 0; i < saveDataList.size(); i++) {
							TradeQueryInfo info = saveDataList.get(i);

							// Keeps only operation type 2 records that also pass the side filter.
							if (info.getOperationType() == 2
									&& (mBuySellType <= 0 || mBuySellType == info
											.getBuySell())) {
								mDataList.add(info);
							}
						}
					}

					// Follows the filtered list, so a cache whose records are all filtered out
					// still shows the empty view.
					if (mDataList.size() == 0) {
						mLlEmpty.setVisibility(View.VISIBLE);
					} else {
						mLlEmpty.setVisibility(View.GONE);
					}

					mAdapter.setDataList(mDataList);
				} else {
					// A null result or a negative retcode shows a confirm dialog with the server
					// message, or dm6_no_result when there is no result; the cache and adapter
					// keep their previous contents.
					DialogTool
							.createConfirmDialog(
									getActivity(),
									getActivity()
											.getString(
													R.string.dm6_confirm_dialog_title),
									repData.getResult() == null ? getActivity().getString(R.string.dm6_no_result) : repData.getResult().getMessage(),
									getActivity()
											.getString(
													R.string.dm6_confirm_dialog_positive_btn_name),
									"", null, null,
									-1).show();
				}
			}

		}
	};
}
