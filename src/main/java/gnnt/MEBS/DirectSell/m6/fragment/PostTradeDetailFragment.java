/*
 * Shows the user's trade records page by page, with pull-to-refresh and an optional buy/sell
 * filter. initData and the pull gesture both call onRefreshOrMore, which queues a trade query
 * keyed on the first saved trade number. The reply arrives in onReceiveRepVO, which strips
 * overlapping records, merges the rest into mSaveDataList in the order set by the search
 * direction, and rebuilds the filtered mDataList that the adapter shows. The filter row appears
 * only when the pending order style is 0, and picking an entry in its popup sets mBuySellType and
 * sends a fresh query.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import gnnt.MEBS.DirectSell.m6.adapter.PostOrderTradeAdapter;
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

public class PostTradeDetailFragment extends BaseFragment
{
	public static final String TAG = PostTradeDetailFragment.class.getSimpleName();

	/** 挂单方式，为0时显示买卖筛选 */
	private int mPendingOrderStyle;
	/** 筛选类型，买、卖 */
	private int mBuySellType = 0;
	private TextView mTvScreen;
	/**
	 * Popup of filter choices. showPopupWindow creates it, and a choice clears it back to null, so
	 * each opening builds a new window.
	 */
	private PopupWindow mPopupWindow;
	private String[] mTypeArray;
	private PullToRefreshListView mLvCommodity;
	private LinearLayout mLlScreen;
	private LinearLayout mLlEmpty;
	/**
	 * Records from mSaveDataList that pass the operation-type and buy/sell filter. The same list
	 * object is cleared and refilled on every successful reply and handed to the adapter.
	 */
	private List<TradeQueryInfo> mDataList = new ArrayList<TradeQueryInfo>();
	private PostOrderTradeAdapter mAdapter;
	/**
	 * Every record received so far, merged across replies. Its first element supplies the trade
	 * number for the next query, so the merge order decides where paging resumes.
	 */
	private List<TradeQueryInfo> mSaveDataList = new ArrayList<TradeQueryInfo>();

	private OnClickListener mOnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			if (id == R.id.imgBtn_Back)
			{
				// Pops only when the back stack holds an entry; otherwise the tap does nothing.
				if (getFragmentManager().getBackStackEntryCount() > 0)
				{
					getFragmentManager().popBackStack();
				}
			}
			else if (id == R.id.ll_screen)
			{
				showPopupWindow();
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Read once at creation; onViewCreated uses it to decide whether the filter row is shown
		// and clickable.
		mPendingOrderStyle = MemoryData.getInstance().getPendingOrderStyle();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.dm6_fragment_post_trade_detail, container, false);

		// Routes received replies to onReceiveRepVO below, where the lists are merged and redrawn.
		setOnReceiveRepVOListener(onReceiveRepVOListener);

		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
		mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
		mLlScreen = (LinearLayout) view.findViewById(R.id.ll_screen);
		mTvScreen = (TextView) view.findViewById(R.id.tv_screen);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		ImageButton imgBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_Back);

		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(getString(R.string.dm6_post_order_trade_detail));
		imgBtnBack.setVisibility(View.VISIBLE);
		imgBtnBack.setOnClickListener(mOnClickListener);

		// For any other style the row is not made visible here and gets no click listener, so
		// mBuySellType stays 0 and both sides are listed.
		if (mPendingOrderStyle == 0) {
			mLlScreen.setVisibility(View.VISIBLE);
			mLlScreen.setOnClickListener(mOnClickListener);
		}

		mLvCommodity.setOnRefreshListener(new OnRefreshListener<ListView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// The pull gesture passes dialog type 2, while initData passes 0.
				onRefreshOrMore(2);
			}
		});
		mAdapter = new PostOrderTradeAdapter(mContext);
		mLvCommodity.setAdapter(mAdapter);

		// Entries are indexed by popup position, and that position is stored directly as
		// mBuySellType, so the array order must match the buy/sell values.
		mTypeArray = getResources().getStringArray(R.array.dm6_buy_sell_type);

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void initData()
	{
		super.initData();
		// Re-queries from the first saved trade number instead of clearing the saved list, so a
		// refresh only adds records.
		onRefreshOrMore(0);
	}

	@Override
	public void refresh(ERefreshDataType eRefreshDataType)
	{
		// Other refresh types are ignored.
		if (eRefreshDataType == ERefreshDataType.REFRESHBTN || eRefreshDataType == ERefreshDataType.SHOW
				|| eRefreshDataType == ERefreshDataType.TRADE_DATA_CHANGE)
		{
			initData();
		}
	}

	private boolean onRefreshOrMore(int dialogType)
	{
		// Yields "0" when nothing has been saved yet, as on the first load.
		String lastTradeNum = getLastTradeID();

		TradeQueryReqVO tradeQueryReqVO = new TradeQueryReqVO();
		tradeQueryReqVO.setUserID(MemoryData.getInstance().getUserID());
		tradeQueryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
		tradeQueryReqVO.setLastTradeID(lastTradeNum);
		// Caps each reply at Config.PERPAGECOUNT records.
		tradeQueryReqVO.setRecordAmount(Config.PERPAGECOUNT);
		CommunicateTask communicateTask = new CommunicateTask(this, tradeQueryReqVO, false);
		communicateTask.setDialogType(dialogType);
		MemoryData.getInstance().addTask(communicateTask);

		// Always returns false, and both callers ignore the value.
		return false;
	}

	public String getLastTradeID()
	{
		List<TradeQueryInfo> dataList = mSaveDataList;
		if (dataList != null && dataList.size() > 0) {
			return dataList.get(0).getTradeNum();
		}
		return "0";
	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener()
	{
		@Override
		public void onReceiveRepVO(RepVO repVO)
		{
			// Ends the pull indicator for every reply, including failures and replies of other
			// types.
			mLvCommodity.onRefreshComplete();
			if (repVO instanceof TradeQueryRepVO)
			{
				TradeQueryRepVO tradeQueryVo = (TradeQueryRepVO) repVO;

				List<TradeQueryInfo> saveDataList = mSaveDataList;
				// A missing result or a negative return code goes to the error dialog instead,
				// leaving both lists unchanged.
				if (tradeQueryVo.getResult() != null && tradeQueryVo.getResult().getRetcode() >= 0)
				{

					List<TradeQueryInfo> newList = tradeQueryVo.getResultList().getTradeQueryResultList();
					if (newList != null && newList.size() > 0)
					{

						if (saveDataList != null && saveDataList.size() > 0)
						{
							// With a positive direction, new records go in front of the saved
							// ones, so trailing new records that compare at or above the saved
							// head are removed. For example, with new [A, B, C] where only C
							// compares >= the head, C is dropped and B stops the loop.
							if (tradeQueryVo.getResult().getSearchDirection() > 0)
							{
								while (newList.size() > 0
										&& newList.get(newList.size() - 1).compareTo(saveDataList.get(0)) >= 0)
								{
									GnntLog.w(mTag, "重复成交号＝" + newList.get(newList.size() - 1).getTradeNum());
									newList.remove(newList.size() - 1);
								}
							}
							else
							{
								// Otherwise new records are appended, so leading new records that
								// compare at or below the saved tail are removed until one
								// compares above it.
								while (newList.size() > 0
										&& newList.get(0).compareTo(saveDataList.get(saveDataList.size() - 1)) <= 0)
								{
									GnntLog.w(mTag, "重复成交号＝" + newList.get(0).getTradeNum());
									newList.remove(0);
								}
							}
						}

						// Prepending builds a fresh list of new records followed by old ones;
						// appending grows the saved list in place.
						if (tradeQueryVo.getResult().getSearchDirection() > 0)
						{
							List<TradeQueryInfo> saveData = new ArrayList<TradeQueryInfo>();
							saveData.addAll(newList);
							saveData.addAll(saveDataList);
							saveDataList = saveData;
						}
						else
						{
							saveDataList.addAll(newList);
						}
						// Needed for the prepend case, where saveDataList now refers to the new
						// list.
						mSaveDataList = saveDataList;
					}

					mDataList.clear();

					if (saveDataList.size() > 0)
					{
						mAdapter.setUnFoldedPos(-1);

						for (int i = 0; i < saveDataList.size(); i++)
						{
							TradeQueryInfo tradeQueryInfo = saveDataList.get(i);
							// Only operation type 1 is listed. Other records stay in mSaveDataList
							// and still set the paging key.
							if (tradeQueryInfo.getOperationType() == 1)
							{
								// A filter of 0 (the first popup entry) keeps both sides; any
								// other value must equal the record's buy/sell field.
								if (mBuySellType <= 0 || mBuySellType == tradeQueryInfo.getBuySell())
								{
									mDataList.add(tradeQueryInfo);
								}
							}
						}
					}

					// The empty view follows the filtered list, so it can show while saved records
					// exist.
					if (mDataList.size() == 0)
					{
						mLlEmpty.setVisibility(View.VISIBLE);
					}
					else
					{
						mLlEmpty.setVisibility(View.GONE);
					}
					mAdapter.setDataList(mDataList);
				}
				else
				{
					// Shows the server message, or a fixed no-result text when the reply has no
					// result object.
					DialogTool.createConfirmDialog(getActivity(),
							getActivity().getString(R.string.dm6_confirm_dialog_title),
							tradeQueryVo.getResult() == null ? getActivity().getString(R.string.dm6_no_result) : tradeQueryVo.getResult().getMessage(),
							getActivity().getString(R.string.dm6_confirm_dialog_positive_btn_name), "",
							null, null, -1).show();
				}

			}
		}
	};

	/**
	 * Inflates a new list of mTypeArray entries each time and drops it below the filter row.
	 */
	private void showPopupWindow()
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dm6_popupwindow_commodity_type, null);
		ListView lv_type = (ListView) view.findViewById(R.id.lv_type);
		lv_type.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				mBuySellType = position;
				mTvScreen.setText(mTypeArray[position]);
				// The new filter takes effect when the reply arrives, because onReceiveRepVO
				// rebuilds mDataList from all saved records.
				initData();

				if (mPopupWindow != null)
				{
					mPopupWindow.dismiss();
					mPopupWindow = null;
				}
			}
		});
		lv_type.setAdapter(new CommodityTypeAdapter(getActivity(), mTypeArray));
		// 90 dp converted to pixels, for example 180 px at a density factor of 2.
		int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources()
				.getDisplayMetrics()));
		mPopupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// A background drawable, even a fully transparent one, lets the focusable popup close on
		// an outside touch or the back key.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Anchored under the filter row and shifted 5 pixels left.
		mPopupWindow.showAsDropDown(mLlScreen, -5, 0);
	}
}
