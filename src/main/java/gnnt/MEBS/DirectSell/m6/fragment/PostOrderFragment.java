/*
 * Lists the user's own orders whose operation type is 1 in a pull-to-refresh list, with an
 * optional buy/sell filter. Every trigger (initData, refresh, pull-to-refresh, filter choice)
 * calls orderQuery, which queues a MyOrderQueryReqVO carrying the update time saved from the last
 * reply that had orders. The reply handler merges the returned orders by order number into the
 * order list held by MemoryData, using getMergeOrderInfoList. It then stores the new update time
 * and list back in MemoryData and refilters the whole list into mDataList for the adapter. The
 * merged list and update time are kept in MemoryData rather than in this fragment.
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

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.CommodityTypeAdapter;
import gnnt.MEBS.DirectSell.m6.adapter.PostOrderAdapter;
import gnnt.MEBS.DirectSell.m6.task.CommunicateTask;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Request.MyOrderQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.MyOrderQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.MyOrderQueryRepVO.MyOrderInfo;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostOrderFragment extends BaseFragment {
	public static final String TAG = "PostOrderFragment";
	private TextView mTvTitle;
	private ImageButton ImgBtnBack;
	private PullToRefreshListView mLvCommodity;
	private PostOrderAdapter mAdapter;
	private LinearLayout mLlEmpty;
	// 显示筛选Value值
	private TextView mTvScreen;
	// 筛选布局：
	private LinearLayout mLlScreen;
	private String[] mTypeArray;
	// 筛选的买卖类型，对应筛选列表的位置
	private int mBuySellType = 0;
	private PopupWindow mPopupWindow;
	/**
	 * Filtered rows handed to the adapter; cleared and refilled only when the cached order list is
	 * non-empty.
	 */
	private List<MyOrderInfo> mDataList = new ArrayList<>();
	/**
	 * Read in onCreate; a value of 0 shows the filter bar.
	 */
	private int mPendingOrderStyle;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 获取挂牌委托的样式
		mPendingOrderStyle = MemoryData.getInstance().getPendingOrderStyle();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dm6_fragment_order_query,
				container, false);

		setOnReceiveRepVOListener(onReceiveRepVOListener);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		mTvTitle = (TextView) view.findViewById(R.id.tv_title);
		ImgBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_Back);
		mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
		mLvCommodity = (PullToRefreshListView) view
				.findViewById(R.id.lv_commodity);
		mLlScreen = (LinearLayout) view.findViewById(R.id.ll_screen);
		mTvScreen = (TextView) view.findViewById(R.id.tv_screen);

		mTvTitle.setText(getActivity().getResources().getString(
				R.string.dm6_post_order_info));

		ImgBtnBack.setVisibility(View.VISIBLE);
		// 摘牌委托与挂牌交易公用一个界面时，需要显示筛选按钮
		if (mPendingOrderStyle == 0) {
			mLlScreen.setVisibility(View.VISIBLE);
			mLlScreen.setOnClickListener(onClickListener);
		}

		mTypeArray = getResources().getStringArray(
				R.array.dm6_buy_sell_type);
		
		ImgBtnBack.setOnClickListener(onClickListener);

		mLvCommodity.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-to-refresh passes dialog type 2 and the other triggers pass 0; the value is
				// only forwarded to CommunicateTask.
				orderQuery(2);
			}
		});

		mAdapter = new PostOrderAdapter(mContext);
		mLvCommodity.setAdapter(mAdapter);

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void initData() {

		super.initData();
		orderQuery(0);
	}

	/**
	 * 挂牌委托查询
	 */
	protected void orderQuery(int dialogType) {

		// The update time sent is the one saved by the last reply that carried orders; the result
		// arrives in onReceiveRepVOListener.
		MyOrderQueryReqVO myOrderQueryReqVO = new MyOrderQueryReqVO();
		myOrderQueryReqVO.setUserID(MemoryData.getInstance().getUserID());
		myOrderQueryReqVO
				.setSessionID(MemoryData.getInstance().getSessionID());
		myOrderQueryReqVO.setUpdateTime(MemoryData.getInstance()
				.getOrderLastUpdateTime());

		CommunicateTask communicateTask = new CommunicateTask(this,
				myOrderQueryReqVO, false);
		communicateTask.setDialogType(dialogType);

		MemoryData.getInstance().addTask(communicateTask);
	}

	/**
	 * 按委托号将查询结果合并到已缓存的委托列表中并排序
	 */
	public static synchronized List<MyOrderInfo> getMergeOrderInfoList(
			List<MyOrderInfo> resultList) {

		// Static and synchronized, so concurrent merges take turns on the class lock; works on the
		// list from MemoryData, or a new one if none exists, and the caller stores the result with
		// setOrderInfoList.
		List<MyOrderInfo> orderInfoList = MemoryData.getInstance()
				.getOrderInfoList();

		if (null == orderInfoList) {
			orderInfoList = new ArrayList<>();
		}

		if (null != resultList && resultList.size() > 0) {
			boolean isFound = false;
			// Size is taken before any append, so the inner search covers only orders that were
			// already cached; two results with the same order number are therefore both appended.
			int count = orderInfoList.size();

			// Example: cached [A, B] and results [B', C] give [A, B', C]; B' replaces B at its
			// index by order number, C is appended, and the list is then sorted by MyOrderInfo's
			// natural order.
			for (int i = 0; i < resultList.size(); i++) {
				isFound = false;
				for (int j = 0; j < count; j++) {
					if (resultList.get(i).getOrderNum()
							.equals(orderInfoList.get(j).getOrderNum())) {
						isFound = true;
						orderInfoList.set(j, resultList.get(i));
						break;
					}
				}

				if (!isFound) {
					orderInfoList.add(resultList.get(i));
				}
			}

			// Sorting runs only when there were results; otherwise the list is returned as
			// fetched.
			Collections.sort(orderInfoList);
		}

		return orderInfoList;
	}

	@Override
	public void refresh(ERefreshDataType refreshDataType) {
		// Calls orderQuery directly rather than initData, so super.initData is not run on these
		// events.
		if (refreshDataType == ERefreshDataType.REFRESHBTN
				|| refreshDataType == ERefreshDataType.SHOW
				|| refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
			orderQuery(0);
		}
	}

	/**
	 * Builds a 90dp-wide dropdown under the filter bar each time it opens; a tap stores the side,
	 * relabels the bar, re-queries and dismisses the popup.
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

				// The new filter takes effect when the reply arrives and refilters the cached
				// list.
				orderQuery(0);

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
		int width = Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 90, metrics));

		mPopupWindow = new PopupWindow(view, width,
				LayoutParams.WRAP_CONTENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		mPopupWindow.showAsDropDown(mLlScreen, -5, 0);
	}

	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			int id = v.getId();
			if (id == R.id.ll_screen) {
				showPopupWindow();
			} else if (id == R.id.imgBtn_Back) {
				// Pops only when the back stack has an entry.
				int count = getFragmentManager().getBackStackEntryCount();
				if (count > 0) {
					getFragmentManager()
							.popBackStack();
				}
			}
		}
	};

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repVO) {

			// Ends the pull indicator for any reply before its type is checked.
			mLvCommodity.onRefreshComplete();
			
			if (repVO instanceof MyOrderQueryRepVO) {
				MyOrderQueryRepVO repData = (MyOrderQueryRepVO) repVO;

				// Starts from the cached list, so a reply without new orders still refilters what
				// is already cached.
				List<MyOrderInfo> orderInfoList = MemoryData.getInstance()
						.getOrderInfoList();

				// A non-negative retcode counts as success; a negative one shows the server
				// message in a confirm dialog.
				if (0 <= repData.getResult().getRetcode()) {

					if (null != repData.getResultList()
							&& null != repData.getResultList()
									.getMyOrderInfoResultList()
							&& repData.getResultList()
									.getMyOrderInfoResultList().size() > 0) {

						List<MyOrderInfo> newList = getMergeOrderInfoList(repData
								.getResultList()
								.getMyOrderInfoResultList());

						// The update time advances only when the reply carried orders, so the next
						// query reuses the previous time after an empty reply.
						MemoryData.getInstance().setOrderLastUpdateTime(
								repData.getResult().getUpdateTime());

						MemoryData.getInstance().setOrderInfoList(newList);

						orderInfoList = newList;
					}

					if (null != orderInfoList && orderInfoList.size() > 0) {

						mDataList.clear();

						for (int i = 0; i < orderInfoList.size(); i++) {
							MyOrderQueryRepVO.MyOrderInfo info = orderInfoList
									.get(i);
							// Keeps operation type 1 records; mBuySellType of 0 or less disables
							// side filtering.
							if ((info.getOperationType() == 1)
									&& (mBuySellType <= 0 || mBuySellType == info
											.getBuySell())) {
								mDataList.add(info);
							}
						}
					}

					// Shows the empty view when mDataList holds no rows.
					if (mDataList.size() == 0) {
						mLlEmpty.setVisibility(View.VISIBLE);
					} else {
						mLlEmpty.setVisibility(View.GONE);
					}

					mAdapter.setDataList(mDataList);
				} else {
					DialogTool
							.createConfirmDialog(
									getActivity(),
									getActivity()
											.getString(
													R.string.dm6_confirm_dialog_title),
									repData.getResult().getMessage(),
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
