/*
 * Shows a paged list of pending orders for one commodity on one side, lets the user take quantity
 * from a listed order, and draws a chart of historical prices. Each request is a CommunicateTask
 * queued on MemoryData. Replies come back through onReceiveRepVOListener, which merges rows by
 * position into the adapter's own list. A background thread re-requests the current range at a
 * fixed interval; scrolling, hiding, pausing and a pending initialize or load-more pause it, and
 * the first accepted list reply starts it. The range fields mStartNo and mEndNo and the snapshot
 * time are shared by the request builder, the scroll listener and the reply handler. Price history
 * is cached in a file per market and commodity, topped up from the server and trimmed to
 * QUOTATION_MAX_NUM entries.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.DirectSell.m6.Config;
import gnnt.MEBS.DirectSell.m6.Constants;
import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.CommonAdapter;
import gnnt.MEBS.DirectSell.m6.adapter.ViewHolder;
import gnnt.MEBS.DirectSell.m6.task.CommunicateTask;
import gnnt.MEBS.DirectSell.m6.util.QuotationSerialization;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Request.CommodityHisPriceQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.OrderReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.PendingOrderQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityBidQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityHisPriceQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityHisPriceQueryRepVO.CommodityHisPriceInfo;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityHisPriceQueryRepVO.CommodityHisPriceResultList;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.OrderRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.PendingOrderQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.PendingOrderQueryRepVO.PendingOrderQueryResult;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Widget.QuotationView;
import gnnt.MEBS.Widget.QuotationView.Quotation;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**挂单查询页面
 * 
 */
public class PendingOrderFragment extends BaseFragment {

	/**
	 * Values for the "tag" argument of newInstance. TAG_BUY makes the list query send side 1 and a
	 * pick send side 2; any other tag sends the reverse.
	 */
	public static final String TAG_BUY = "PendingOrderFragment_Buy";
	public static final String TAG_SELL = "PendingOrderFragment_Sell";

	/**
	 * refreshType values for updatePendingData. INITIALIZE and LOAD_MORE are also set as the task
	 * tag, so the reply handler can recognise the reply to that request.
	 */
	private static final String INITIALIZE = "initialize";
	private static final String REFRESH_CUR = "refresh_cur";
	private static final String LOAD_MORE = "load_more";
	private static final int PAGE_NUM = 20;// 每页条数
	/**
	 * Also the number of records asked for in a history query, and the cap kept when the cache is
	 * trimmed before saving.
	 */
	private static final int QUOTATION_MAX_NUM = 367;// 历史走势报价最大数目

	/**
	 * mStartNo and mEndNo form a 1-based inclusive row range. INITIALIZE resets it to 1..PAGE_NUM,
	 * LOAD_MORE moves it to the next page, and a scroll stop or list reply recalculates it from
	 * the visible window.
	 */
	private int mStartNo = 1;// 开始序号
	private int mEndNo = PAGE_NUM;// 结束序号
	private String mTag;// 标记卖出与买入
	private String mCommodityID;
	/**
	 * Written by onScroll and read only by calculateStartAndEndNO; the reply handler can also
	 * shift mFirstVisibleItem down when the list shrinks.
	 */
	private int mVisibleItemCount;
	private int mFirstVisibleItem;
	/**
	 * True from touch or fling until the scroll goes idle. Polling replies are discarded while it
	 * is set.
	 */
	private boolean mIsScrolling;
	/**
	 * Sent with each request. calculateStartAndEndNO, INITIALIZE and LOAD_MORE set it back to
	 * null; a changed reply sets it after the range is recalculated.
	 */
	private String mSnapshotTime;
	/**
	 * Set when an initialize or load-more request is sent. It is cleared in the reply handler only
	 * when the polling thread already exists.
	 */
	private boolean mIsOnInitOrLoading;
	private Map<String, String> mBreedIDsMap; // key为品种编号
	/**
	 * Stays null until history is first requested. It is kept in ascending order with
	 * Collections.sort, and the code treats its last element as the latest date.
	 */
	private List<Quotation> mQuotationList;// 报价列表

	/**
	 * A new popup is built on each pick click. The order reply handler and onDestroy dismiss it.
	 */
	private PopupWindow mPopupWindow;
	private PendingOrderQueryThread mPendingOrderQueryThread;

	private PullToRefreshListView mLvPendingInfo;
	private PendingListAdapter mAdapter;
	private LinearLayout mLlEmpty;// 列表为空图片
	private LinearLayout mLlHistoryQuotation;// 历史报价图表
	private RadioGroup mRgTimeRange;// 时间范围radioGroup
	/**
	 * Inflated and built once on the first submit, then reused for every later pick.
	 */
	private View mConfirmView;// 提交订单的对话框视图
	private Dialog mDialogConfirm;// 提交订单的对话框
	private QuotationView mQuotationView;

	private ImageButton mImgBtnHistoryQuotation;// 历史报价显示或隐藏

	/**
	 * The two values put here are read back in onCreate as mTag and mCommodityID.
	 */
	public static PendingOrderFragment newInstance(String tag,
			String commodityID) {
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		bundle.putString("commodityID", commodityID);
		PendingOrderFragment fragment = new PendingOrderFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mTag = bundle.getString("tag");
			mCommodityID = bundle.getString("commodityID");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dm6_fragment_pending_order,
				container, false);
		mLvPendingInfo = (PullToRefreshListView) v
				.findViewById(R.id.lv_pending_info);
		mLlEmpty = (LinearLayout) v.findViewById(R.id.ll_empty);
		mLlHistoryQuotation = (LinearLayout) v
				.findViewById(R.id.ll_history_quotation);
		mRgTimeRange = (RadioGroup) v.findViewById(R.id.rg_time_range);
		mImgBtnHistoryQuotation = (ImageButton) v
				.findViewById(R.id.imgBtn_history_quotation);
		mQuotationView = (QuotationView) v.findViewById(R.id.quotation_view);
		// The time-range listener filters mQuotationList into the chart. It is registered before
		// any data exists and returns early while the list is empty.
		mRgTimeRange.setOnCheckedChangeListener(onCheckedChangeListener);
		mImgBtnHistoryQuotation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the panel is hidden, queryHistoryPrice(0) loads the cache or server data and
				// shows the panel. If it is shown, the click only hides it.
				if (mLlHistoryQuotation.getVisibility() == View.GONE) {
					queryHistoryPrice(0);// 查询历史走势报价
				} else {
					mLlHistoryQuotation.setVisibility(View.GONE);
					mImgBtnHistoryQuotation
							.setImageResource(R.drawable.dm6_history_quotation_open);
				}
			}
		});
		// BOTH turns on pull-down, which restarts at page 1, and pull-up, which asks for the next
		// page.
		mLvPendingInfo.setMode(Mode.BOTH);
		mLvPendingInfo
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
						// The INITIALIZE tag lets this reply through the handler's filter while
						// mIsOnInitOrLoading is set.
						updatePendingData(2,
								INITIALIZE, INITIALIZE);
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载
						updatePendingData(2,
								LOAD_MORE, LOAD_MORE);
					}
				});
		mLvPendingInfo.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_FLING:
				// Polling pauses for both fling and touch scroll, so replies for a moving window
				// are not requested.
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 滚动的时候暂停行情请求
					if (mPendingOrderQueryThread != null) {
						mPendingOrderQueryThread.pause();
					}
					mIsScrolling = true;
					break;
				case OnScrollListener.SCROLL_STATE_IDLE:
					// Rebuilding the range also clears the snapshot time, so the next request gets
					// full rows for the new window.
					calculateStartAndEndNO();// 停止滚动的时候得到开始和结束的位置
					// With a null tag this reply is dropped if an initialize or load-more is still
					// outstanding.
					updatePendingData(2, REFRESH_CUR,
							null);// 更新当前可见范围的挂单行情
					if (mPendingOrderQueryThread != null) {
						mPendingOrderQueryThread.restore();
					}
					mIsScrolling = false;
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 记录当前的可见范围，以便于刷新
				mFirstVisibleItem = firstVisibleItem;
				mVisibleItemCount = visibleItemCount;
			}
		});
		// The adapter's data list is the row store itself. The reply handler reads it, edits it in
		// place and sets it back.
		mAdapter = new PendingListAdapter(getActivity(),
				R.layout.dm6_item_pending_order, null);
		mLvPendingInfo.setAdapter(mAdapter);
		// Read later by the pick permission check, which looks up the commodity's breed ID in this
		// map.
		mBreedIDsMap = MemoryData.getInstance().getVarietyMap();
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		// First load keeps the default range 1..PAGE_NUM as REFRESH_CUR. Neither filter flag is
		// set, so its reply is accepted and starts the polling thread.
		updatePendingData(0, REFRESH_CUR, null);
		return v;
	}

	/**
	 * 根据可见范围计算请求的开始和结束位置mStartNo和mEndNo
	 */
	private void calculateStartAndEndNO() {
		// 重新计算长度后当前操作需要重新请求数据
		mSnapshotTime = null;
		// One row before the first visible position is included, with a floor of 1. Example: first
		// visible 10, 8 visible, 50 rows gives 9..17.
		mStartNo = Math.max(mFirstVisibleItem - 1, 1);
		mEndNo = mStartNo + mVisibleItemCount;
		int maxNum = mAdapter.getDataList().size();
		// The end is clamped to the rows already held. The next check runs after this clamp, so a
		// short list still asks for a full screen: 5 rows with 8 visible gives an end of 8.
		if (mEndNo > maxNum)
			mEndNo = maxNum;
		if (mEndNo < mVisibleItemCount)
			mEndNo = mVisibleItemCount;
	}

	/**
	 * 更新挂单行情
	 * 
	 * @param dialogType
	 *            对话框类型
	 * @param refreshType
	 */
	private void updatePendingData(int dialogType, String refreshType, String tag) {
		// REFRESH_CUR keeps the current range and snapshot time and leaves the polling thread
		// alone. Only INITIALIZE and LOAD_MORE pause it and set the loading flag.
		if (!REFRESH_CUR.equals(refreshType)) {
			if (mPendingOrderQueryThread != null) {
				mPendingOrderQueryThread.pause();
			}
			if (INITIALIZE.equals(refreshType)) {
				mStartNo = 1;
				mEndNo = PAGE_NUM;
				mSnapshotTime = null;
			} else if (LOAD_MORE.equals(refreshType)) {
				mStartNo = mEndNo + 1;
				// The end rounds to the page boundary after the next one. Examples: end 20 gives
				// 21..40; end 17 gives 18..40; end 45 gives 46..80.
				if (mEndNo % PAGE_NUM != 0) {
					mEndNo = ((mEndNo / PAGE_NUM) + 2) * PAGE_NUM;
				} else {
					mEndNo = mEndNo + PAGE_NUM;
				}
				mSnapshotTime = null;
			}
			mIsOnInitOrLoading = true;
		}
		PendingOrderQueryReqVO reqVO = new PendingOrderQueryReqVO();
		reqVO.setCommodityID(mCommodityID);
		// Any tag other than TAG_BUY, including null, sends side 2.
		if (TAG_BUY.equals(mTag)) {
			reqVO.setBuySell(1);
		} else {
			reqVO.setBuySell(2);
		}

		reqVO.setSnapshotTime(mSnapshotTime);
		reqVO.setStartNum(mStartNo);
		reqVO.setEndNum(mEndNo);
		CommunicateTask communicateTask = new CommunicateTask(this, reqVO, false);
		communicateTask.setDialogType(dialogType);
		communicateTask.setTag(tag);
		// The reply arrives later through the listener registered in onCreateView, not as a return
		// value.
		MemoryData.getInstance().addTask(communicateTask);
	}

	/**
	 * 查询历史走势报价
	 * 
	 * @param dialogType
	 */
	private void queryHistoryPrice(int dialogType) {
		// Three states: null means nothing is loaded yet, so read the cache and maybe ask the
		// server; empty means a query found no history; non-empty means show the panel.
		if (mQuotationList == null) {
			// After this call mQuotationList is non-null, possibly empty, and sorted.
			readBufferQuotation();// 从缓存中读取
			CommodityHisPriceQueryReqVO reqVO = new CommodityHisPriceQueryReqVO();
			reqVO.setCommodityID(mCommodityID);
			if (mQuotationList != null && mQuotationList.size() > 0) {
				String startDate = mQuotationList.get(mQuotationList.size() - 1)
						.getDate();
				// Dates compare as strings. This matches date order only because cached dates are
				// stored zero-padded, year first, as "yyyy-MM-dd".
				if (startDate
						.compareTo(StrConvertTool.fmtDate(new Date())) >= 0) {
					// 缓存已包含今天的行情，直接显示
					int checkId = mRgTimeRange.getCheckedRadioButtonId();
					// Clearing and re-checking makes onCheckedChanged fire even when the same
					// button was checked, which redraws the chart. With nothing checked, the first
					// child is used.
					mRgTimeRange.clearCheck();
					if (checkId != -1) {
						((RadioButton) mRgTimeRange.findViewById(checkId))
								.setChecked(true);
					} else {
						((RadioButton) mRgTimeRange.getChildAt(0)).setChecked(true);
					}
					return;
				}
				// With a cache, the request carries mode 2 and the last cached date. The reply
				// handler then drops records on or before that date.
				reqVO.setBackFront(2);
				reqVO.setStartDate(startDate);
			} else {
				// With no cache, the request carries mode 1 and today's date.
				reqVO.setBackFront(1);
				reqVO.setStartDate(StrConvertTool.fmtDate(new Date()));
			}
			reqVO.setRecordNum(QUOTATION_MAX_NUM);
			CommunicateTask communicateTask = new CommunicateTask(this, reqVO, false);
			communicateTask.setDialogType(dialogType);
			MemoryData.getInstance().addTask(communicateTask);
		} else if (mQuotationList.size() == 0) {
			mLlHistoryQuotation.setVisibility(View.GONE);
			mImgBtnHistoryQuotation
					.setImageResource(R.drawable.dm6_history_quotation_open);
			DialogTool
					.createConfirmDialog(
							getActivity(),
							getString(R.string.dm6_confirm_dialog_title),
							getString(R.string.dm6_is_not_history_data),
							getString(R.string.dm6_ok), "", null, null, -1).show();
		} else {
			mLlHistoryQuotation.setVisibility(View.VISIBLE);
			mImgBtnHistoryQuotation
					.setImageResource(R.drawable.dm6_history_quotation_close);
		}
	}

	/**
	 * 同步行情至文件
	 */
	private void saveHistoryPrice() {
		if (mQuotationList != null && mQuotationList.size() > 0) {
			// 最多保存QUOTATION_MAX_NUM条至文件
			while (mQuotationList.size() > QUOTATION_MAX_NUM) {
				mQuotationList.remove(0);
			}
			// The file name is market ID plus commodity ID plus a constant suffix, the same key
			// readBufferQuotation reads.
			new QuotationSerialization().writeTradeBuffer(mQuotationList,
					MemoryData.getInstance().getMarketID() + mCommodityID
							+ Constants.QUOTATION_FILENAME);
		}
	}

	/**
	 * 从文件中读取行情
	 */
	private void readBufferQuotation() {
		if (mQuotationList == null) {
			// Entries from the file are appended to any existing list, then everything is sorted
			// so later code can treat the last element as the newest.
			mQuotationList = new ArrayList<Quotation>();
		}
		List<Quotation> list = new QuotationSerialization()
				.readTradeBuffer(MemoryData.getInstance().getMarketID()
						+ mCommodityID + Constants.QUOTATION_FILENAME);
		if (list != null && list.size() > 0) {
			for (Quotation quotation : list) {
				mQuotationList.add(quotation);
			}
		}
		Collections.sort(mQuotationList);
	}

	/**
	 * Does nothing. Rows are refreshed by the polling thread and by scroll and pull events.
	 */
	@Override
	public void refresh(ERefreshDataType eRefreshDataType) {
	}

	/** 选择时间范围 */
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// This also runs with checkedId -1 after clearCheck. In that case no window applies,
			// so only quotes dated on the latest day are kept.
			if (mQuotationList == null || mQuotationList.size() == 0) {
				return;
			}
			Calendar endDate = Calendar.getInstance();
			try {
				// If the date cannot be parsed, endDate stays at the current time and the window
				// is measured back from now.
				endDate.setTime(new SimpleDateFormat("yyyy-MM-dd",
						Locale.CHINA).parse(mQuotationList.get(
						mQuotationList.size() - 1).getDate()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// endDate becomes the earliest date kept. One month selected means the latest cached
			// date minus one month.
			if (checkedId == R.id.rdBtn_one_month) {
				endDate.add(Calendar.MONTH, -1);
			} else if (checkedId == R.id.rdBtn_three_months) {
				endDate.add(Calendar.MONTH, -3);
			} else if (checkedId == R.id.rdBtn_six_months) {
				endDate.add(Calendar.MONTH, -6);
			} else if (checkedId == R.id.rdBtn_one_year) {
				endDate.add(Calendar.YEAR, -1);
			}
			String endDateStr = StrConvertTool.fmtDate(endDate.getTime());
			List<Quotation> list = new ArrayList<Quotation>();
			// Walks back from the newest quote and stops at the first one older than the window.
			// This works only because the list is sorted ascending.
			for (int i = mQuotationList.size() - 1; i >= 0; i--) {
				Quotation quotation = mQuotationList.get(i);
				if (endDateStr.compareTo(quotation.getDate()) <= 0) {
					list.add(quotation);
				} else {
					break;
				}
			}
			// The loop collected newest first, so sorting puts the chart data back in ascending
			// order.
			Collections.sort(list);
			mQuotationView.setQuotationList(list);
		}
	};

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO vo) {
			if (vo == null) {
				return;
			}

			if (vo instanceof PendingOrderQueryRepVO) {

				PendingOrderQueryResult result = ((PendingOrderQueryRepVO) vo)
						.getResult();

				// Results are dropped while the list is scrolling, and so are replies without a
				// result. During an initialize or load-more, only that request's own reply is taken,
				// scrolling or not. This stops a polling reply for the old range from overwriting the
				// new page.
				if (result == null || (mIsScrolling && !mIsOnInitOrLoading)
						|| (mIsOnInitOrLoading
								&& !INITIALIZE.equals(result.getTag()) && !LOAD_MORE
									.equals(result.getTag()))) {
					return;
				}

				// Ends the pull-to-refresh indicator for both pull directions. It runs only after
				// a reply passes the filter above.
				mLvPendingInfo.onRefreshComplete();

				List<PendingInfo> pendingInfoList = mAdapter.getDataList();

				// A negative retcode skips the merge but still updates the empty view and the
				// polling thread.
				if (result.getRetcode() >= 0) {
					String data = result.getData();
					// A reply without the change flag leaves the rows untouched.
					if (result.getInfoChange() == 1) {// 数据产生变化
						// The snapshot time, taken once the range below is recalculated, is sent
						// with the next request for the same range. Recalculating the range sets it
						// back to null so a new range gets a full answer.
						int total = result.getTotal();
						// When the range reaches the end of the list and the server now has fewer
						// rows, the first visible index moves back by the surplus. Example: 30
						// held, total 25, end 30 gives an offset of 5.
						if (mEndNo >= pendingInfoList.size()
								&& pendingInfoList.size() > total) {
							int offset = pendingInfoList.size() - total;
							mFirstVisibleItem -= offset;
						}
						// Drops tail rows beyond the server total, so the list never holds more
						// rows than the server reports.
						while (pendingInfoList.size() > total) {
							pendingInfoList.remove(pendingInfoList.size() - 1);
						}
						calculateStartAndEndNO();
						mSnapshotTime = result.getSnapshotTime();
						if (data != null) {
							try {
								JSONArray jsonArray = new JSONArray(data);
								int size = jsonArray.length();
								int startNum = result.getStartNum();
								for (int i = 0; i < size; i++) {
									PendingInfo p;
									// startNum is 1-based, so JSON row i belongs at index startNum
									// + i - 1. An existing row is updated in place; otherwise a
									// new one is appended. Example: startNum 21 with 20 rows held
									// appends row 21 at index 20.
									if (pendingInfoList.size() >= startNum + i) {
										p = pendingInfoList.get(startNum + i
												- 1);
									} else {
										p = new PendingInfo();
										p.setCommodityID(result
												.getCommodityID());
										p.setCommodityName(result
												.getCommodityName());
										pendingInfoList.add(p);
									}
									setValue(p, jsonArray.getJSONObject(i));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

				// After a page load, the range is rebuilt from the visible window, so polling asks
				// for what is on screen rather than the whole loaded page.
				if (INITIALIZE.equals(result.getTag())
						|| LOAD_MORE.equals(result.getTag())) {
					calculateStartAndEndNO();
				}

				if (pendingInfoList.size() == 0) {
					mLlEmpty.setVisibility(View.VISIBLE);
				} else {
					mLlEmpty.setVisibility(View.GONE);
				}
				mAdapter.setDataList(pendingInfoList);
				// The first accepted reply starts polling. Later replies to an initialize or
				// load-more clear the flag and resume it.
				if (mPendingOrderQueryThread == null) {
					mPendingOrderQueryThread = new PendingOrderQueryThread();
					mPendingOrderQueryThread.start();
				} else if (mIsOnInitOrLoading) {
					mIsOnInitOrLoading = false;// 完成初始化和加载更多
					mPendingOrderQueryThread.restore();
				}
			} else if (vo instanceof OrderRepVO) { // 订单应答
				OrderRepVO orderRepVO = (OrderRepVO) vo;
				// On success the popup is dismissed and a success text is shown; otherwise the
				// server's message is shown. Pressing OK in either case re-requests the current
				// range and dismisses the popup.
				if (orderRepVO.getResult() != null) {
					String msg = "";
					if (orderRepVO.getResult().getRetcode() >= 0) {
						mPopupWindow.dismiss();
						msg = getString(R.string.dm6_picking_success);
					} else {
						msg = orderRepVO.getResult().getMessage();
					}
					DialogTool.createConfirmDialog(getActivity(), getActivity()
									.getString(R.string.dm6_confirm_dialog_title),
							msg, getActivity().getString(R.string.dm6_ok), "",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									updatePendingData(0, REFRESH_CUR, null);
									mPopupWindow.dismiss();
								}
							}, null, -1).show();
				}
			} else if (vo instanceof CommodityHisPriceQueryRepVO) {
				// 历史走势报价
				CommodityHisPriceQueryRepVO queryRepVO = (CommodityHisPriceQueryRepVO) vo;
				if (queryRepVO != null) {
					if (queryRepVO.getResult().getRetcode() >= 0) {
						CommodityHisPriceResultList resultList = queryRepVO.getResultList();
						// 历史行情
						if (resultList != null && resultList.getRecordList() != null && resultList.getRecordList().size() > 0) {
							List<CommodityHisPriceInfo> list = resultList.getRecordList();
							// Drops leading records whose date is on or before the newest cached
							// quote, so no day is added twice.
							while (mQuotationList.size() > 0
									&& list.size() > 0
									&& fmtDate(list.get(0).getDate(),
											"yyyy-MM-dd", "yyyy-MM-dd")
											.compareTo(mQuotationList.get(
													mQuotationList.size() - 1).getDate()) <= 0) {
								list.remove(0);
							}

							// Each record's date is reformatted through fmtDate to "yyyy-MM-dd" to
							// match the cached entries that later string comparisons use.
							for (CommodityHisPriceInfo bean : list) {
								String date = fmtDate(bean.getDate(),
										"yyyy-MM-dd", "yyyy-MM-dd");
								Quotation quotation = new Quotation();
								quotation.setPrice(bean.getPrice());
								quotation.setQuantity(bean.getQuantity());
								quotation.setDate(date);
								mQuotationList.add(quotation);
							}
							Collections.sort(mQuotationList);
							// Saving trims the list to QUOTATION_MAX_NUM before writing it to the
							// cache file.
							saveHistoryPrice();
						}

						// If neither the cache nor the server had history, the panel stays hidden
						// and the user is told there is no data.
						if (mQuotationList.size() == 0) {
							mLlHistoryQuotation.setVisibility(View.GONE);
							mImgBtnHistoryQuotation
									.setImageResource(R.drawable.dm6_history_quotation_open);
							DialogTool
									.createConfirmDialog(
											getActivity(),
											getString(R.string.dm6_confirm_dialog_title),
											getString(R.string.dm6_is_not_history_data),
											getString(R.string.dm6_ok), "", null,
											null, -1).show();
							return;
						} else {
							mLlHistoryQuotation.setVisibility(View.VISIBLE);
							mImgBtnHistoryQuotation
									.setImageResource(R.drawable.dm6_history_quotation_close);
						}
						// Same re-check as in queryHistoryPrice, so the chart redraws with the
						// current range.
						int checkId = mRgTimeRange.getCheckedRadioButtonId();
						mRgTimeRange.clearCheck();
						if (checkId != -1) {
							((RadioButton) mRgTimeRange.findViewById(checkId))
									.setChecked(true);
						} else {
							((RadioButton) mRgTimeRange.getChildAt(0)).setChecked(true);
						}
					} else {
						DialogTool.createConfirmDialog(
								getActivity(),
								getActivity().getString(R.string.dm6_confirm_dialog_title),
								queryRepVO.getResult().getMessage(),
								getActivity().getString(R.string.dm6_ok), "", null,
								null, -1).show();
					}
				}
			}
		}
	};

	/**
	 * 挂单行情线程类
	 * 
	 */
	private class PendingOrderQueryThread extends Thread {
		/**
		 * Sent as the request tag for every poll. During an initialize or load-more, replies with
		 * this tag fail the filter and are dropped.
		 */
		private String mTag = getClass().getName();
		/**
		 * Volatile because the UI thread writes these flags and the polling loop reads them.
		 */
		private volatile boolean mIsStop = false;
		private volatile boolean mIsPause = false;

		public String getTag() {
			return mTag;
		}

		public void pause() {
			mIsPause = true;
		}

		public void restore() {
			mIsPause = false;
		}

		/**
		 * Interrupting cuts the current sleep short, so the loop checks mIsStop without waiting a
		 * full interval.
		 */
		public void pleaseStop() {
			GnntLog.d(mTag, "stop PendingOrderQueryThread");
			mIsStop = true;
			try {
				this.interrupt();
			} catch (Exception e) {

			}
		}

		/**
		 * Each pass asks for the current range unless paused, then sleeps
		 * Config.QUOTATIONQUERY_TIMESPACE. An exception is logged and the loop goes on.
		 */
		public void run() {
			super.run();
			while (!mIsStop) {
				try {
					if (!mIsPause) {
						updatePendingData(2,
								REFRESH_CUR, mTag);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (e.getMessage() != null) {
						GnntLog.e(mTag, e.getMessage());
					}
				} finally {
					try {
						sleep(Config.QUOTATIONQUERY_TIMESPACE);
					} catch (InterruptedException e) {

					}
				}
			}
		}
	}

	/**
	 * 
	 * 挂单列表适配器
	 * 
	 * 
	 */
	private class PendingListAdapter extends CommonAdapter<PendingInfo> {

		public PendingListAdapter(Context context, int layoutId,
				List<PendingInfo> datas) {
			super(context, layoutId, datas);
		}

		@Override
		public void convert(ViewHolder holder, final PendingInfo info,
				int position) {
			// Price uses two decimals and quantities use integer format; the other fields are
			// shown as they come.
			holder.setText(R.id.tv_commodity_id,
					getFormatResult(info.getCommodityID(),
							Format.NONE));
			holder.setText(R.id.tv_commodity_name,
					getFormatResult(info.getCommodityName(),
							Format.NONE));
			holder.setText(R.id.tv_pending_price,
					getFormatResult(info.getPendingPrice(),
							Format.DOUBLE2));
			holder.setText(R.id.tv_surplus_pending_qty,
					getFormatResult(info.getSurplusPendingSum(),
							Format.INTEGER));
			holder.setText(R.id.tv_seller_code,
					getFormatResult(info.getSellerCode(),
							Format.NONE));
			holder.setText(R.id.tv_pending_no,
					getFormatResult(info.getPendingNo(),
							Format.NONE));
			holder.setText(R.id.tv_pending_qty,
					getFormatResult(info.getPendingSum(),
							Format.INTEGER));
			holder.setText(R.id.tv_pending_time,
					getFormatResult(info.getPendingTime(),
							Format.NONE));

			holder.getView(R.id.btn_pick).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The same button closes an open popup. Otherwise the popup gets a
							// copy of the row, because polling merges change the list's objects in
							// place.
							if (mPopupWindow != null && mPopupWindow.isShowing()) {
								mPopupWindow.dismiss();
							} else {
								PendingInfo cloneInfo = (PendingInfo) info
										.clone();
								showPickPopup(cloneInfo);
							}
						}
					});
		}
	}

	/**
	 * 
	 * @Description:初始化下单的popupWindow,填写显示信息
	 * @param info
	 */
	private void showPickPopup(final PendingInfo info) {
		View v = getActivity().getLayoutInflater().inflate(R.layout.dm6_ppw_pending_order,
				null);
		// Focusable so the quantity field can take input; ADJUST_RESIZE keeps the popup above the
		// soft keyboard.
		mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dm6_transparent)));
		mPopupWindow.setAnimationStyle(R.style.DialogAnimBottom);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		// The dim starts after 500 ms, and dismissing restores full opacity at once.
		setWindowAlpha(0.6f, 500);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f, 0);
			}
		});
		((TextView) v.findViewById(R.id.tv_commodity_id)).setText(info
				.getCommodityID());
		((TextView) v.findViewById(R.id.tv_commodity_name)).setText(info
				.getCommodityName());
		((TextView) v.findViewById(R.id.tv_pending_price)).setText(StrConvertTool
				.fmtDouble2(info.getPendingPrice()));
		((TextView) v.findViewById(R.id.tv_surplus_pending_qty)).setText(String
				.valueOf(info.getSurplusPendingSum()));
		((TextView) v.findViewById(R.id.tv_seller_code)).setText(info
				.getSellerCode());
		((TextView) v.findViewById(R.id.tv_pending_no)).setText(info
				.getPendingNo());
		((TextView) v.findViewById(R.id.tv_pending_time)).setText(String
				.valueOf(info.getPendingTime()));
		CommodityBidQueryRepVO.CommodityBidInfo commodity = MemoryData
				.getInstance().getCommodityBidMap().get(info.getCommodityID());
		// The minimum change quantity comes from the cached bid-commodity map. A submitted
		// quantity must be a multiple of it.
		final int minChangeQTY = commodity.getMinQuantity();
		((TextView) v.findViewById(R.id.tv_min_change_qty)).setText(String.valueOf(minChangeQTY));
		// A one-element array lets the anonymous listeners write the chosen type: 1 for order, 2
		// for change.
		final int[] orderChange = new int[] { 0 };
		RadioGroup rgType = (RadioGroup) v.findViewById(R.id.rg_type);
		rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rdBtn_order) {
					orderChange[0] = 1;
				} else if (checkedId == R.id.rdBtn_change) {
					orderChange[0] = 2;
				}
			}
		});
		// Checking here runs the listener, so the type starts as 1.
		rgType.check(R.id.rdBtn_order);

		final EditText edtSum = (EditText) v.findViewById(R.id.edt_sum);
		v.findViewById(R.id.btn_pick_all).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edtSum.setText(String.valueOf(info
						.getSurplusPendingSum()));// 拿走全部
				edtSum.setSelection(edtSum.getText().length());
			}
		});

		v.findViewById(R.id.btn_submit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Checks run in order: empty, not positive, above the remaining quantity,
						// not a multiple of the minimum. Example: minimum 10 and remaining 35
						// accept 30 but reject 35 and 40.
						if (TextUtils.isEmpty(edtSum.getText().toString())) {// 输入框为空
							DialogTool.createConfirmDialog(
									getActivity(),
									getString(R.string.dm6_confirm_dialog_title),
									getString(R.string.dm6_picking_qty_is_empty),
									getString(R.string.dm6_ok), "", null, null,
									-1).show();
							edtSum.requestFocus();
							return;
						}

						if (Integer.parseInt(edtSum.getText().toString()) <= 0) {// 拿货量小于等于零
							DialogTool.createConfirmDialog(
									getActivity(),
									getString(R.string.dm6_confirm_dialog_title),
									getString(R.string.dm6_picking_qty_is_zero),
									getString(R.string.dm6_ok), "", null, null,
									-1).show();
							edtSum.requestFocus();
							return;
						}
						if (Integer.parseInt(edtSum.getText().toString()) > info
								.getSurplusPendingSum()) {// 拿货量太大
							DialogTool.createConfirmDialog(
									getActivity(),
									getActivity().getString(
											R.string.dm6_confirm_dialog_title),
									getString(R.string.dm6_picking_qty_is_too_big),
									getActivity().getString(R.string.dm6_ok),
									"", null, null, -1).show();
							edtSum.requestFocus();
							return;
						}
						if (Integer.parseInt(edtSum.getText().toString()) % minChangeQTY != 0) {// 拿货量须为最小变动量的整数倍
							DialogTool
									.createConfirmDialog(
											getActivity(),
											getActivity()
													.getString(
															R.string.dm6_confirm_dialog_title),
											getString(R.string.dm6_picking_qty_is_aliquant),
											getActivity().getString(
													R.string.dm6_ok), "", null,
											null, -1).show();
							edtSum.requestFocus();
							return;
						}

						CommodityQueryRepVO.CommodityInfo commodityInfo = MemoryData
								.getInstance().getCommodityMap().get(info.getCommodityID());

						int tradeMode = commodityInfo.getTradeMode();
						boolean canTrade = false;
						// Trade mode 0 always allows. Mode 1 allows when the breed is in the map,
						// for type 2 on the sell tab, or type 1 on the buy tab. Mode 2 swaps the
						// types per tab. Modes 3 and 4 allow only type 1, on a tab chosen by breed
						// membership. Any other mode denies.
						switch (tradeMode) {
						case 1:
							if (mBreedIDsMap.containsKey(commodityInfo.getBreedID())
									|| (TAG_SELL.equals(mTag) && orderChange[0] == 2)
									|| (TAG_BUY.equals(mTag) && orderChange[0] == 1)) {
								canTrade = true;
							}
							break;
						case 2:
							if (mBreedIDsMap.containsKey(commodityInfo.getBreedID())
									|| (TAG_SELL.equals(mTag) && orderChange[0] == 1)
									|| (TAG_BUY.equals(mTag) && orderChange[0] == 2)) {
								canTrade = true;
							}
							break;
						case 3:
							if (!mBreedIDsMap.containsKey(commodityInfo.getBreedID())) {
								if (TAG_BUY.equals(mTag) && orderChange[0] == 1) {
									canTrade = true;
								}
							} else {
								if (TAG_SELL.equals(mTag) && orderChange[0] == 1) {
									canTrade = true;
								}
							}
							break;
						case 4:
							if (!mBreedIDsMap.containsKey(commodityInfo.getBreedID())) {
								if (TAG_SELL.equals(mTag) && orderChange[0] == 1) {
									canTrade = true;
								}
							} else {
								if (TAG_BUY.equals(mTag) && orderChange[0] == 1) {
									canTrade = true;
								}
							}
							break;
						case 0:
							canTrade = true;
							break;
						}

						if (!canTrade) {
							DialogTool.createMessageDialog(mContext,
									getString(R.string.dm6_confirm_dialog_title),
									getString(R.string.dm6_dialog_sorry_no_permission),
									getString(R.string.dm6_ok), null, -1).show();
							return;
						}

						// The confirm dialog is built once; its views are refilled on each submit.
						if (mDialogConfirm == null) {
							mConfirmView = LayoutInflater.from(mContext)
									.inflate(R.layout.dm6_dialog_order_confirm,
											null);
							AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
									.setView(mConfirmView).setCancelable(false);
							mDialogConfirm = builder.create();
						}
						TextView tvTitle = (TextView) mConfirmView.findViewById(R.id.tv_title);
						TextView tvCommodityName = (TextView) mConfirmView.findViewById(R.id.tv_commodity_name);
						TextView tvCommodityID = (TextView) mConfirmView.findViewById(R.id.tv_commodity_id);
						TextView tvQuantity = (TextView) mConfirmView.findViewById(R.id.tv_quantity);
						TextView tvPrice = (TextView) mConfirmView.findViewById(R.id.tv_price);
						Button btnConfirm = (Button) mConfirmView.findViewById(R.id.btn_confirm);

						// 交易订单信息
						tvCommodityName.setText(info.getCommodityName());
						tvCommodityID.setText(info.getCommodityID());
						tvQuantity.setText(edtSum.getText().toString());
						tvPrice.setText(StrConvertTool.fmtDoublen(
								info.getPendingPrice(), 2));
						tvTitle.setText(getString(R.string.dm6_dialog_picking_affirm));
						// The tab names the listed side and the user takes the opposite one. The
						// buy tab gets a blue button with sell text; the sell tab gets red with
						// buy text.
						if (TAG_BUY.equals(mTag)) {
							btnConfirm
									.setBackgroundResource(R.drawable.dm6_btn_bg_blue);
							if (orderChange[0] == 1) {
								btnConfirm
										.setText(getString(R.string.dm6_dialog_sell_order)); // 卖出订单
							} else {
								btnConfirm
										.setText(getString(R.string.dm6_dialog_sell_change)); // 卖出订货
							}
						} else {
							btnConfirm
									.setBackgroundResource(R.drawable.dm6_btn_bg_red);
							if (orderChange[0] == 1) {
								btnConfirm
										.setText(getString(R.string.dm6_dialog_buy_order)); // 买入订单
							} else {
								btnConfirm
										.setText(getString(R.string.dm6_dialog_buy_change)); // 买入订货
							}
						}
						// The listener is replaced on each submit, so it captures this row and the
						// quantity typed now.
						btnConfirm.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialogConfirm.dismiss();

								OrderReqVO orderReqVO = new OrderReqVO();
								orderReqVO.setUserID(MemoryData.getInstance().getUserID());
								orderReqVO.setSessionID(MemoryData.getInstance().getSessionID());
								orderReqVO.setCommodityID(info.getCommodityID());
								
								if (TAG_BUY.equals(mTag)) {
									// Opposite of the list query's side: the buy tab lists side 1
									// and orders side 2.
									orderReqVO.setBuySell(2);
								} else {
									orderReqVO.setBuySell(1);
								}
								orderReqVO.setOrderChange(orderChange[0]);
								orderReqVO.setChangeMode(1);
								orderReqVO.setOrderPrice(info.getPendingPrice());
								orderReqVO.setOrderQuantity(StrConvertTool.strToLong(edtSum.getText().toString()));
								orderReqVO.setOperationType(2);// 拿货
								orderReqVO.setPendingNum(info.getPendingNo());// 挂单号
								orderReqVO.setStorageMode(0);
								CommunicateTask communicateTask = new CommunicateTask(
										PendingOrderFragment.this, orderReqVO);
								communicateTask
										.setDialogType(1);
								MemoryData.getInstance().addTask(communicateTask);
							}
						});

						((Button) mConfirmView.findViewById(R.id.btn_cancel))
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mDialogConfirm.dismiss();
									}
								});
						mDialogConfirm.show();
					}
				});
	}

	private void setWindowAlpha(final float alpha, long delayMillis) {
		// The Handler is bound to the thread that calls this method, which is the UI thread in
		// both callers.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// onDestroy dismisses an open popup; its listener lands here after the detach. A
				// popup closed before the delayed dim runs keeps the window undimmed.
				if (getActivity() == null || (alpha < 1f && !mPopupWindow.isShowing())) {
					return;
				}
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
				lp.alpha = alpha;
				getActivity().getWindow().setAttributes(lp);
			}
		}, delayMillis);
	}

	/**
	 * 请求回来的数据，填充到实体类
	 */
	private void setValue(PendingInfo p, JSONObject jsonObject) {
		try {
			// An empty object leaves the row unchanged. Every key is optional and defaults to the
			// row's current value, so a partial reply updates only the fields it carries.
			if (jsonObject.length() == 0)
				return;
			p.setPendingNo(jsonObject.optString("ON", p.getPendingNo()));
			p.setPendingPrice(jsonObject.optString("OP",
					String.valueOf(p.getPendingPrice())));
			p.setPendingSum(jsonObject.optString("OQ",
					String.valueOf(p.getPendingSum())));
			p.setSurplusPendingSum(jsonObject.optString("SQ",
					String.valueOf(p.getSurplusPendingSum())));
			p.setSellerCode(jsonObject.optString("BI", p.getSellerCode()));
			p.setPendingTime(jsonObject.optString("OT", p.getPendingTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 格式化时间
	 */
	private String fmtDate(String date, String fromFormat, String toFormat) {
		// Returns "" for any null argument or a parse failure. Calling it with the same input and
		// output pattern normalises a date string.
		String result = "";
		if (date != null && fromFormat != null && toFormat != null) {
			SimpleDateFormat fromSdf = new SimpleDateFormat(fromFormat,
					Locale.CHINA);
			SimpleDateFormat toSdf = new SimpleDateFormat(toFormat,
					Locale.CHINA);
			try {
				result = toSdf.format(fromSdf.parse(date));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 请求回来的挂单行情类
	 */
	private class PendingInfo implements Cloneable{
		/* 挂单编号 */
		String pendingNo;
		/* 商品代码 */
		String commodityID;
		/* 商品名称 */
		String commodityName;
		/* 挂牌价格 */
		String pendingPrice;
		/* 挂牌数量 */
		String pendingSum;
		/* 剩余挂牌数量 */
		String surplusPendingSum;
		/* 卖家代码 */
		String sellerCode;
		/* 挂单时间 */
		String pendingTime;

		public String getPendingNo() {
			return pendingNo;
		}

		public void setPendingNo(String pendingNo) {
			this.pendingNo = pendingNo;
		}

		public String getCommodityID() {
			return commodityID;
		}

		public void setCommodityID(String commodityID) {
			this.commodityID = commodityID;
		}

		public String getCommodityName() {
			return commodityName;
		}

		public void setCommodityName(String commodityName) {
			this.commodityName = commodityName;
		}

		public double getPendingPrice() {
			return StrConvertTool.strToDouble(pendingPrice);
		}

		public void setPendingPrice(String pendingPrice) {
			this.pendingPrice = pendingPrice;
		}

		public int getPendingSum() {
			return StrConvertTool.strToInt(pendingSum);
		}

		public void setPendingSum(String pendingSum) {
			this.pendingSum = pendingSum;
		}

		public int getSurplusPendingSum() {
			return StrConvertTool.strToInt(surplusPendingSum);
		}

		public void setSurplusPendingSum(String surplusPendingSum) {
			this.surplusPendingSum = surplusPendingSum;
		}

		public String getSellerCode() {
			return sellerCode;
		}

		public void setSellerCode(String sellerCode) {
			this.sellerCode = sellerCode;
		}

		public String getPendingTime() {
			return pendingTime;
		}

		public void setPendingTime(String pendingTime) {
			this.pendingTime = pendingTime;
		}
		
		@Override
		public Object clone() {  
			PendingInfo copy = null;  
			try{  
				copy = (PendingInfo) super.clone();  
			}catch(CloneNotSupportedException e) {  
				e.printStackTrace();  
			}  
			return copy;  
		}
	}

	public void showCommodity(String commodityID) {
		// Switching commodity clears the rows and history. New history is requested only if the
		// panel is open. Rows are fetched now only if the fragment is visible; otherwise
		// onHiddenChanged fetches them when it is shown.
		if (!mCommodityID.equals(commodityID)) {
			mAdapter.clearDataList();
			mLlEmpty.setVisibility(View.GONE);
			mCommodityID = commodityID;
			if (mLlHistoryQuotation.getVisibility() != View.GONE) {
				mQuotationList = null;
				mQuotationView.setQuotationList(null);
				queryHistoryPrice(2);// 查询走势图报价
			} else {
				mQuotationList = null;	
				mQuotationView.setQuotationList(null);
			}
			if (isVisible()) {
				updatePendingData(0, INITIALIZE, INITIALIZE);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			if (mPendingOrderQueryThread != null) {
				mPendingOrderQueryThread.pause();
			}
		} else {
			// An empty list with the empty view hidden means rows were never loaded or were
			// cleared by showCommodity, so a fresh initialize is sent.
			if (mAdapter.getDataList().size() == 0
					&& mLlEmpty.getVisibility() == View.GONE) {
				updatePendingData(0, INITIALIZE, INITIALIZE);
			}
			if (mPendingOrderQueryThread != null) {
				mPendingOrderQueryThread.restore();
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden fragment stays paused on resume. onHiddenChanged resumes it when it is shown.
		if (isVisible()) {
			if (mPendingOrderQueryThread != null) {
				mPendingOrderQueryThread.restore();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mPendingOrderQueryThread != null) {
			mPendingOrderQueryThread.pause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops polling for good. An open pick popup is dismissed, and the guard in setWindowAlpha
		// handles its listener running after detach.
		if (mPendingOrderQueryThread != null) {
			mPendingOrderQueryThread.pleaseStop();
		}
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
}
