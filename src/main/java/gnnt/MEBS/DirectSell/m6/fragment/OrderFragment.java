/*
 * Drives the order-entry screen of the direct-sell trading module: the user picks a commodity, a
 * side, a normal or close-out (transfer) order, a price and a quantity, and the fragment validates
 * them, checks trading permission, asks for confirmation and queues an OrderReqVO. Fields such as
 * mCurCommodity, mCurBuySell, mDelegateType, mCmType and mTfType hold the shared selection state;
 * the radio-group, spinner and click listeners write it, and queryBuyOrSellQuantity, order and
 * executeOrder read it. Server replies arrive in onReceiveRepVOListener, which handles order
 * results, holdings (merged and filtered into the list under the form) and bid summaries. The
 * first bid reply starts a CommodityBidQueryThread that the lifecycle methods pause, restore and
 * stop. The available quantity for a price is fetched on a plain background thread and shown only
 * if the selection is unchanged when the reply arrives.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import gnnt.MEBS.AutoLayout.AutoArrayAdapter;
import gnnt.MEBS.AutoLayout.AutoLinearLayout;
import gnnt.MEBS.AutoLayout.utils.AutoUtils;
import gnnt.MEBS.DirectSell.m6.Constants;
import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.AdjustSizeAdapter;
import gnnt.MEBS.DirectSell.m6.adapter.HoldListAdapter;
import gnnt.MEBS.DirectSell.m6.task.CommunicateTask;
import gnnt.MEBS.DirectSell.m6.thread.CommodityBidQueryThread;
import gnnt.MEBS.DirectSell.m6.util.SharedPreferenceUtils;
import gnnt.MEBS.DirectSell.m6.util.SpinnerUtil;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Request.CommodityBidQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.HoldQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.OrderReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.QueryBuySellQuantityReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityBidQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.HoldQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.OrderRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.QueryBuySellQuantityRepVO;
import gnnt.MEBS.DirectSell.m6.vo.SpinnerItem;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.CommodityVO;
import gnnt.MEBS.Widget.TradeKeyBoard;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.Arith;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 委托界面的fragment
 */

public class OrderFragment extends BaseFragment {
    public static final String TAG = "OrderFragment";
    private View mView;

    /**
     * Checked together with the side chosen in chooseWhenFormHolding (hide1 for buy, hide2 for
     * sell); this class never reads them back.
     */
    private RadioButton mRdBtnHide1, mRdBtnHide2;
    private ImageView mSpnArrow;
    /**
     * Order price input, limited to one decimal point and two decimals by lengthFilter and
     * mPriceTextWatcher, and checked against the commodity's spread limits before the quantity
     * field may take focus and again before ordering.
     */
    private EditText mEdtPrice;
    private TextView mTvLimitDown;
    private TextView mTvLimitUp;
    private LinearLayout mLlLimitDown, mLlLimitUp;
    /**
     * Order quantity input, registered with the custom TradeKeyBoard when one exists; every text
     * change re-runs compareQuantity against mTvAbleQuantity.
     */
    private EditText mEdtQuantity;
    /**
     * mTvAbleQuantity holds the server-reported available quantity as an integer string, or is
     * empty while unknown; compareQuantity and the keyboard fraction keys parse it as a long, so
     * it must stay empty or numeric.
     */
    private TextView mTvAbleBuySell, mTvAbleQuantity;
    private Button mBtnAddNum, mBtnSubtractNum, mBtnOrder, mBtnPickOrder;
    private Button mBtnSearch;
    /**
     * mLlEmpty is shown when no holding has a nonzero quantity; mLlGuide2 is the first step of the
     * first-run guide and mLlGuide1 the second.
     */
    private LinearLayout mLlEmpty, mLlGuide1, mLlGuide2;
    private RadioGroup mRgCloseOut; //平仓委托
    private RadioButton mRdBtnNoAssign; //不指定
    private Spinner mSpnAssignTime; //时间指定spinner
    /**
     * Filled by updateCommodityBidData from the cached bid summary, with "--" for zero values;
     * tapping a price row copies its text into the price field.
     */
    private TextView mTvMinOfferSell, mTvMaxOfferSell, mTvMinQuantitySell, mTvPostOrderQuantitySell,//卖盘相关行情
            mTvMaxOfferBuy, mTvMinOfferBuy, mTvMaxQuantityBuy, mTvPostOrderQuantityBuy;//买盘相关行情
    /**
     * The four price rows are clickable; mLLBuy and mLLSell are shown or hidden by initUI
     * according to mPendingOrderStyle.
     */
    private AutoLinearLayout mLLMinOfferSell, mLLMaxOfferSell, mLLMaxOfferBuy, mLLMinOfferBuy, mLLSell, mLLBuy;
    /**
     * Only one of these two groups is visible at a time, chosen by mCurBuySell in
     * changeBuySellType; all three radio groups share rgOnCheckedChangeListener.
     */
    private RadioGroup mRgBuy, mRgSell;
    private RadioButton mRdBtnRotSell, mRdBtnSell, mRdBtnRotBuy, mRdBtnBuy;
    /**
     * Items are SpinnerItem objects whose key is the commodity ID used to look up MemoryData's
     * commodity map and bid map.
     */
    private Spinner mSpnCommodity;
    private View mInterval, mDiverLine;//mDiverLine为买卖盘中间那条竖线

    /**
     * Sent as orderFlag in the quantity query and as orderChange in the order; value 2 also makes
     * unforced quantity queries return early and adds the change-mode fields in executeOrder.
     */
    private short mDelegateType = 1;    // 委托类别 1：正常委托 2：平仓委托
    /**
     * Sent as buySell in both requests; it also picks the red or blue scheme, the visible radio
     * group and the branches of the permission check.
     */
    private short mCurBuySell = 1;    // 当前买卖 1：买入 2：卖出
    /**
     * Row holding mSpnAssignTime; shown only for a close-out order whose transfer option is the
     * time option.
     */
    private RelativeLayout mRlAssignDayOrHis;
    /**
     * Transfer price input, shown only for close-out orders with the by-transfer-price option
     * (mCmType 3); executeOrder sends it as the specified price.
     */
    private EditText mEdtPrices;
    /**
     * Only sent when mDelegateType is 2; every side change and commodity change resets it to 1.
     */
    private short mCmType; //转让类型 1：不指定 2：指定时间 3：按转让价
    /**
     * Only sent when mCmType is 2; follows the position of mSpnAssignTime, with position 0 giving
     * 1 and position 1 giving 2.
     */
    private short mTfType; //时间区分 1：本交易日 2：历史日

    private ListView mLvHolding;
    private List<HoldQueryRepVO.HoldInfo> mHoldingDataList; //持仓数不为0的持仓数据
    private HoldListAdapter mHoldingAdapter; //数据适配器
    /**
     * Holdings accumulated across replies by HoldFragment.getMergeHoldDetailInfoList;
     * mHoldingDataList is rebuilt from it after each successful reply.
     */
    private List<HoldQueryRepVO.HoldInfo> mHoldSumDataList;
    /**
     * Created and started on the first CommodityBidQueryRepVO; paused when the fragment is hidden
     * or paused, restored when shown again, and stopped in onDestroy.
     */
    private CommodityBidQueryThread mCommodityBidQueryThread;
    private SharedPreferenceUtils mSpUtils; //首次提示
    /**
     * Set by chooseWhenFormHolding; the next successful quantity reply copies the available
     * quantity into mEdtQuantity when it still matches the selection, and clears the flag in any
     * case.
     */
    private boolean mIsFromHolding;//是否从持仓列表跳转过来的
    /**
     * Sent as updateTime with each holding query and replaced by the time in every non-empty
     * successful reply; refresh for SHOW and TRADE_DATA_CHANGE resets it to empty first.
     */
    private String mHoldLastUpdateTime;//持仓数据更新时间
    /**
     * Stays null when the framework interface or its keyboard is missing, and every use below
     * checks for that.
     */
    private TradeKeyBoard mKeyBoard; //自定义键盘
    /**
     * Rebuilt in place by refresh for REFRESHBTN, keeping the selected key when it is still
     * listed.
     */
    private AdjustSizeAdapter<SpinnerItem> mCommAdapter;
    /**
     * Read only in the permission check in order, where containsKey on the current commodity ID
     * decides which sides trade modes 1 to 4 allow.
     */
    private Map<String, String> mBreedIDsMap; //品种列表
    /**
     * Looked up by spinner key on selection; queryBuyOrSellQuantity, order and
     * updateCommodityBidData return early while it is null.
     */
    private CommodityQueryRepVO.CommodityInfo mCurCommodity;//当前选中的商品
    /**
     * Built on the first confirmation and reused; its content view mConfirmView is refilled and
     * its confirm listener replaced on every call to order.
     */
    private Dialog mDialogConfirm;//确认委托提示框
    private View mConfirmView;
    /**
     * Price text of the last quantity query, set in queryBuyOrSellQuantity.
     */
    private String mPrice;
    /**
     * Copied from the commodity on selection; picks the branch of the permission check in order (0
     * allows every order, 1 to 4 depend on mBreedIDsMap and the checked side button, other values
     * allow none).
     */
    private int mTradeMode;
    /**
     * 1 for the order button, 2 for the picking button; sent as operationType and used to choose
     * the confirmation texts and the success message.
     */
    private int mPickOrderType;
    /**
     * Read once in onCreate: 0 shows both sides, 1 buy only, 2 sell only; initUI and
     * changeBuySellType treat any other value like 2.
     */
    private int mPendingOrderStyle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creates the holding lists before any reply can reach them and fixes the pending-order
        // style for the fragment's lifetime.
        super.onCreate(savedInstanceState);
        mHoldingDataList = new ArrayList<>();
        mHoldSumDataList = new ArrayList<>();
        mHoldLastUpdateTime = "";
        mPickOrderType = 1;
        mPendingOrderStyle = MemoryData.getInstance().getPendingOrderStyle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept because later code looks up the scroll view, the divider, the column
        // layouts and the transfer radio buttons through it.
        mView = inflater.inflate(R.layout.dm6_fragment_order, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mRdBtnHide1 = (RadioButton) view.findViewById(R.id.rdBtn_hide1);
        mRdBtnHide2 = (RadioButton) view.findViewById(R.id.rdBtn_hide2);
        mSpnArrow = (ImageView) view.findViewById(R.id.spn_arrow);
        mBtnSearch = (Button) view.findViewById(R.id.btn_search);
        mEdtPrice = (EditText) view.findViewById(R.id.edt_price);
        mTvLimitDown = (TextView) view.findViewById(R.id.tv_limit_down);
        mTvLimitUp = (TextView) view.findViewById(R.id.tv_limit_up);
        mLlLimitDown = (LinearLayout) view.findViewById(R.id.ll_limit_down);
        mLlLimitUp = (LinearLayout) view.findViewById(R.id.ll_limit_up);
        mEdtQuantity = (EditText) view.findViewById(R.id.edt_sum);
        mTvAbleBuySell = (TextView) view.findViewById(R.id.tv_able_buy_sell);
        mTvAbleQuantity = (TextView) view.findViewById(R.id.tv_able_quantity);
        mBtnAddNum = (Button) view.findViewById(R.id.btn_add_num);
        mBtnSubtractNum = (Button) view.findViewById(R.id.btn_subtract_num);
        mBtnOrder = (Button) view.findViewById(R.id.btn_order);
        mEdtPrices = (EditText) view.findViewById(R.id.edt_prices);
        mInterval = view.findViewById(R.id.interval);
        mBtnPickOrder = (Button) view.findViewById(R.id.btn_picker);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mLlGuide1 = (LinearLayout) view.findViewById(R.id.ll_guide1);
        mLlGuide2 = (LinearLayout) view.findViewById(R.id.ll_guide2);
        mRgCloseOut = (RadioGroup) view.findViewById(R.id.rg_close_out);
        mRdBtnNoAssign = (RadioButton) view.findViewById(R.id.rdBtn_no_assign);
        mRlAssignDayOrHis = (RelativeLayout) view.findViewById(R.id.rl_assign_day_or_his);
        mSpnAssignTime = (Spinner) view.findViewById(R.id.spn_assign_time);
        mTvMinOfferSell = (TextView) view.findViewById(R.id.tv_min_offer_price_sell);
        mTvMaxOfferSell = (TextView) view.findViewById(R.id.tv_max_offer_price_sell);
        mTvMinQuantitySell = (TextView) view.findViewById(R.id.tv_min_offer_quantity_sell);
        mTvPostOrderQuantitySell = (TextView) view.findViewById(R.id.tv_post_order_quantity_sell);
        mTvMaxOfferBuy = (TextView) view.findViewById(R.id.tv_max_offer_price_buy);
        mTvMinOfferBuy = (TextView) view.findViewById(R.id.tv_min_offer_price_buy);
        mTvMaxQuantityBuy = (TextView) view.findViewById(R.id.tv_max_offer_quantity_buy);
        mTvPostOrderQuantityBuy = (TextView) view.findViewById(R.id.tv_post_order_quantity_buy);
        mLLMinOfferSell = (AutoLinearLayout) view.findViewById(R.id.ll_min_offer_price_sell);
        mLLMaxOfferSell = (AutoLinearLayout) view.findViewById(R.id.ll_max_offer_price_sell);
        mLLMaxOfferBuy = (AutoLinearLayout) view.findViewById(R.id.ll_max_offer_price_buy);
        mLLMinOfferBuy = (AutoLinearLayout) view.findViewById(R.id.ll_min_offer_price_buy);
        mLLSell = (AutoLinearLayout) view.findViewById(R.id.ll_sell);
        mLLBuy = (AutoLinearLayout) view.findViewById(R.id.ll_buy);
        mRgBuy = (RadioGroup) view.findViewById(R.id.rg_buy);
        mRgSell = (RadioGroup) view.findViewById(R.id.rg_sell);
        mRdBtnRotSell = (RadioButton) view.findViewById(R.id.rdBtn_rot_sell);
        mRdBtnSell = (RadioButton) view.findViewById(R.id.rdBtn_sell);
        mRdBtnRotBuy = (RadioButton) view.findViewById(R.id.rdBtn_rot_buy);
        mRdBtnBuy = (RadioButton) view.findViewById(R.id.rdBtn_buy);
        mSpnCommodity = (Spinner) view.findViewById(R.id.spn_commodity);
        mLvHolding = (ListView) view.findViewById(R.id.lv_holding);
        mDiverLine = view.findViewById(R.id.diver_line);
        ImageView image = (ImageView) view.findViewById(R.id.imgGuide2);
        // Each single-sided style gets its own guide image; any other value gets the default
        // two-sided one.
        if (mPendingOrderStyle == 1)//只能买不能卖
            image.setImageResource(R.drawable.dm6_order_guide3);
        else if (mPendingOrderStyle == 2)//只能卖不能买
            image.setImageResource(R.drawable.dm6_order_guide4);
        else
            image.setImageResource(R.drawable.dm6_order_guide2);

        mEdtPrice.setOnClickListener(onClickListener);
        mBtnSearch.setOnClickListener(onClickListener);
        mLlLimitDown.setOnClickListener(onClickListener);
        mLlLimitUp.setOnClickListener(onClickListener);
        mBtnAddNum.setOnClickListener(onClickListener);
        mBtnSubtractNum.setOnClickListener(onClickListener);
        mBtnOrder.setOnClickListener(onClickListener);
        mBtnPickOrder.setOnClickListener(onClickListener);
        mLlGuide1.setOnClickListener(onClickListener);
        mLlGuide2.setOnClickListener(onClickListener);
        mLLMinOfferSell.setOnClickListener(onClickListener);
        mLLMaxOfferSell.setOnClickListener(onClickListener);
        mLLMaxOfferBuy.setOnClickListener(onClickListener);
        mLLMinOfferBuy.setOnClickListener(onClickListener);
        // The filter runs before each edit and the watcher after it; together they keep the price
        // to one decimal point and two decimals.
        mEdtPrice.setFilters(new InputFilter[]{lengthFilter});//限制小数位数
        mEdtPrice.addTextChangedListener(mPriceTextWatcher);
        mEdtQuantity.addTextChangedListener(etQuantityTextChangedListener);
        mRgCloseOut.setOnCheckedChangeListener(rgOnCheckedChangeListener);
        mRgBuy.setOnCheckedChangeListener(rgOnCheckedChangeListener);
        mRgSell.setOnCheckedChangeListener(rgOnCheckedChangeListener);
        // Both spinners share one listener that branches on the parent view's ID.
        mSpnAssignTime.setOnItemSelectedListener(spinnerItemSelectedListener);
        mSpnCommodity.setOnItemSelectedListener(spinnerItemSelectedListener);
        // Touching the commodity spinner hides the system soft keyboard first; returning false
        // lets the spinner still handle the touch.
        mSpnCommodity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View view = getActivity().getWindow().peekDecorView();
                if (view != null) {
                    // 隐藏虚拟键盘
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return false;
            }
        });

        // Shows the buy panel, the sell panel or both before the layout is measured in adjustUI.
        initUI();

        // 交易键盘
        I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getFrameworkInterface();
        // When the framework interface or its keyboard is missing, mKeyBoard stays null and every
        // keyboard call in this class is skipped.
        if (frameworkInterface != null) {
            mKeyBoard = frameworkInterface.getTradeKeyboard();
            if (mKeyBoard != null) {
                mKeyBoard.registerEditText(mEdtQuantity);//绑定mEdtQuantity
                mKeyBoard.setOnCustomKeyListener(onCustomKeyListener);
            }
        }
        // The focus listener refuses the quantity field until a valid price is entered.
        mEdtQuantity.setOnFocusChangeListener(etQuantityOnFocusChangeListener);
        // Positions 0 and 1 of this spinner map to mTfType 1 and 2 in spinnerItemSelectedListener.
        ArrayAdapter adapter = new AutoArrayAdapter<>(mContext, R.layout.dm6_item_order_assign_spinner, Arrays.asList(getResources().getStringArray(R.array.dm6_assign_time)));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnAssignTime.setAdapter(adapter);
        mHoldingAdapter = new HoldListAdapter(getActivity());
        mLvHolding.setAdapter(mHoldingAdapter);
        // Holding rows can open the quotation screen or select their commodity in the form.
        mHoldingAdapter.setOnHoldListChickListener(mHoldListClickListener);
        mSpUtils = new SharedPreferenceUtils(mContext);
        //若是第一次需显示首次点击提示框
        if (mSpUtils.isOrderGuide())
            mLlGuide2.setVisibility(View.VISIBLE);

        adjustUI();

        // Server replies for tasks started by this fragment are handled in onReceiveRepVOListener.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initUI() {
        // The divider line is hidden whenever only one side's panel is shown.
        if (mPendingOrderStyle == 0) {//买卖都显示
            mLLBuy.setVisibility(View.VISIBLE);
            mLLSell.setVisibility(View.VISIBLE);
        } else if (mPendingOrderStyle == 1) {//只能买不能卖
            mLLBuy.setVisibility(View.VISIBLE);
            mLLSell.setVisibility(View.GONE);
            mDiverLine.setVisibility(View.GONE);
        } else {//只能卖不能买
            mLLBuy.setVisibility(View.GONE);
            mLLSell.setVisibility(View.VISIBLE);
            mDiverLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Fills the commodity spinner, selects a default commodity, then fires the holding query
        // with dialog type 0 and the first bid-summary query, whose reply starts the polling
        // thread.
        super.initData();
        mBreedIDsMap = MemoryData.getInstance().getVarietyMap();
        mCommAdapter = new AdjustSizeAdapter<>(getActivity(), R.layout.dm6_item_order_spinner, SpinnerUtil.getCommodityItemList());
        mCommAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCommAdapter.setTextSize(34);
        mSpnCommodity.setAdapter(mCommAdapter);
        // The selection is handled by spinnerItemSelectedListener, which loads limits, bid data
        // and the available quantity for the chosen commodity.
        showDefaultCommodity();
        getHoldingCommodity(0);//请求持仓数据
        getCommodityBidData();//更新委托买入卖出量
    }

    private void showDefaultCommodity() {
        // 设置默认品种
        //是否从首页过来(若是从首页过来就直接显示首页选中的Value，忽略上次记住的Value)
        boolean fromHome = setSpinnerItemSelectedByValue(MemoryData.getInstance().getCommodityID());
        if (fromHome) {
            // With no side flag (-1) the ID is cleared here; with a flag it is left for
            // chooseWhenFormHolding to read and clear.
            if (MemoryData.getInstance().getOrderBSFlag() == -1)
                MemoryData.getInstance().setCommodityID(null);//只有是选择买卖时，把mCommodityID清空
        } else {
            setSpinnerItemSelectedByValue(mSpUtils.getLastOrderCommodityID());
        }
    }

    //自适应布局
    private void adjustUI() {
        LinearLayout leftLayout = (LinearLayout) mView.findViewById(R.id.ll_left);
        LinearLayout rightLayout = (LinearLayout) mView.findViewById(R.id.ll_right);
        // Measuring with 0 (unspecified) gives each column's natural height.
        leftLayout.measure(0, 0);
        rightLayout.measure(0, 0);

        int heightLeft = leftLayout.getMeasuredHeight();
        int heightRight = rightLayout.getMeasuredHeight();

        if (heightLeft != heightRight) {
            // When the heights differ by less than AutoUtils.getPercentHeightSize(30), the
            // divider's height becomes left minus right plus its own measured height: left 500,
            // right 480 and divider 10 give 30; left 480, right 500 and divider 30 give 10.
            if (Math.abs(heightRight - heightLeft) < AutoUtils.getPercentHeightSize(30)) {
                View diverView = mView.findViewById(R.id.divider);
                int height = heightLeft - heightRight + diverView.getMeasuredHeight();
                diverView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            }
        }
    }

    //根据买卖更改UI
    public void changeBuySellType() {
        // With batch picking, style 0 shows both the order and pick buttons, and a one-sided style
        // shows the order button for its own side and the pick button for the other; without batch
        // picking only the interval view is hidden.
        if (MemoryData.getInstance().isSupportBatchPicking()) {
            if (mPendingOrderStyle == 0) {//买卖都显示
                mInterval.setVisibility(View.VISIBLE);
                mBtnPickOrder.setVisibility(View.VISIBLE);
            } else if (mPendingOrderStyle == 1) {//只能买不能卖
                if (mCurBuySell == 1) {
                    mBtnOrder.setVisibility(View.VISIBLE);
                    mBtnPickOrder.setVisibility(View.GONE);
                } else {
                    mBtnOrder.setVisibility(View.GONE);
                    mBtnPickOrder.setVisibility(View.VISIBLE);
                }
            } else {//只能卖不能买
                if (mCurBuySell == 1) {
                    mBtnOrder.setVisibility(View.GONE);
                    mBtnPickOrder.setVisibility(View.VISIBLE);
                } else {
                    mBtnOrder.setVisibility(View.VISIBLE);
                    mBtnPickOrder.setVisibility(View.GONE);
                }
            }
        } else
            mInterval.setVisibility(View.GONE);
        // Buying uses the red borders and buttons, selling the blue ones; any other value leaves
        // colours and radio groups as they are.
        if (mCurBuySell == 1) {
            mRgBuy.setVisibility(View.VISIBLE);
            mRgSell.setVisibility(View.GONE);
            mSpnCommodity.setBackgroundResource(R.drawable.dm6_border_red);
            mSpnArrow.setImageResource(R.drawable.dm6_spinner_arrow_red);
            mEdtPrice.setBackgroundResource(R.drawable.dm6_border_red);
            mEdtPrice.setHint(getString(R.string.dm6_hint_buy_price));
            mEdtQuantity.setBackgroundResource(R.drawable.dm6_border_red);
            mEdtQuantity.setHint(getString(R.string.dm6_hint_buy_quantity));
            mBtnSubtractNum.setBackgroundResource(R.drawable.dm6_btn_bg_red);
            mBtnAddNum.setBackgroundResource(R.drawable.dm6_btn_bg_red);
            mBtnOrder.setBackgroundResource(R.drawable.dm6_btn_bg_red);
            mEdtPrices.setBackgroundResource(R.drawable.dm6_border_red);
        } else if (mCurBuySell == 2) {
            mRgBuy.setVisibility(View.GONE);
            mRgSell.setVisibility(View.VISIBLE);
            mSpnCommodity.setBackgroundResource(R.drawable.dm6_border_blue);
            mSpnArrow.setImageResource(R.drawable.dm6_spinner_arrow_blue);
            mEdtPrice.setBackgroundResource(R.drawable.dm6_border_blue);
            mEdtPrice.setHint(getString(R.string.dm6_hint_sell_price));
            mEdtQuantity.setBackgroundResource(R.drawable.dm6_border_blue);
            mEdtQuantity.setHint(getString(R.string.dm6_hint_sell_quantity));
            mBtnSubtractNum.setBackgroundResource(R.drawable.dm6_btn_bg_blue);
            mBtnAddNum.setBackgroundResource(R.drawable.dm6_btn_bg_blue);
            mBtnOrder.setBackgroundResource(R.drawable.dm6_btn_bg_blue);
            mEdtPrices.setBackgroundResource(R.drawable.dm6_border_blue);
        }

        // Runs after the colours are set; the radio button it checks fires
        // rgOnCheckedChangeListener, which updates mCurBuySell and mDelegateType.
        chooseWhenFormHolding(); //根据跳转过来的标记进行委托交易时的初始化
    }

    //根据跳转过来的标记进行委托交易时的初始化
    private void chooseWhenFormHolding() {
        // A flag of 1 or 2 means another screen asked for a close-out buy or sell of the commodity
        // ID in MemoryData; -1 means no such request.
        int bsFlag = MemoryData.getInstance().getOrderBSFlag();//确定是从“买入”还是“卖出”按钮跳转过来的
        //是从持仓那里来的
        if (bsFlag != -1) {
            ScrollView scrollView = (ScrollView) mView.findViewById(R.id.scrollview);
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            CommodityQueryRepVO.CommodityInfo curCommodity_temp = MemoryData.getInstance().getCommodityMap().get(MemoryData.getInstance().getCommodityID());
            // An unknown commodity stops here, leaving the flag and ID in MemoryData untouched.
            if (curCommodity_temp == null)
                return;
            else {
                mCurCommodity = curCommodity_temp;
            }
            // The ID is cleared only after the spinner accepted it; if it is not listed, the flag
            // is also kept.
            if (!setSpinnerItemSelectedByValue(MemoryData.getInstance().getCommodityID())) //如果spinner中找不到对应的value，不刷新spinner
                return;
            else {
                MemoryData.getInstance().setCommodityID(null);
            }
            // Checking the close-out button runs rgOnCheckedChangeListener, which sets
            // mDelegateType to 2 and sends a forced quantity query; mIsFromHolding is set right
            // after, before any reply can be posted back to this UI thread.
            if (bsFlag == 1) {
                mRdBtnHide1.setChecked(true);
                mRdBtnRotBuy.setChecked(true);
            } else if (bsFlag == 2) {
                mRdBtnHide2.setChecked(true);
                mRdBtnRotSell.setChecked(true);
            }
            mIsFromHolding = true;
            MemoryData.getInstance().ClearBSFlag();
        } else { //一般模式，直接进行
            // Without a request, the normal button for mCurBuySell is checked so the form matches
            // the side set by setCurBuySell.
            if (mCurBuySell == 1) {
                mRdBtnHide1.setChecked(true);
                mRdBtnBuy.setChecked(true);
            } else if (mCurBuySell == 2) {
                mRdBtnHide2.setChecked(true);
                mRdBtnSell.setChecked(true);
            }
        }
    }

    /**
     * Keys 1 to 4 fill the quantity with all, a half, a third or a quarter of the available
     * quantity using integer division: with 10 available, key 3 gives 3; nothing happens while the
     * available quantity is empty.
     */
    private TradeKeyBoard.OnCustomKeyListener onCustomKeyListener = new TradeKeyBoard.OnCustomKeyListener() {
        @Override
        public void onCustomKey(int keyCode) {
            if (TextUtils.isEmpty(mTvAbleQuantity.getText()))
                return;
            long ableQuantity = Long.parseLong(mTvAbleQuantity.getText().toString());
            switch (keyCode) {
                case 1:
                    mEdtQuantity.setText(String.valueOf(ableQuantity));
                    break;
                case 2:
                    mEdtQuantity.setText(String.valueOf(ableQuantity / 2));
                    break;
                case 3:
                    mEdtQuantity.setText(String.valueOf(ableQuantity / 3));
                    break;
                case 4:
                    mEdtQuantity.setText(String.valueOf(ableQuantity / 4));
                    break;
                default:
                    break;
            }
            // Keeps the cursor at the end after the text is replaced.
            mEdtQuantity.setSelection(mEdtQuantity.getText().length());
        }
    };

    private AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int viewId = parent.getId();
            // Choosing a commodity remembers it in preferences, copies its trade mode, resets the
            // close-out options to not assigned and this trading day, clears all inputs and
            // errors, shows the spread limits with two decimals, refreshes the bid summary from
            // the cache and forces a quantity query.
            if (viewId == R.id.spn_commodity) { //选择品种
                String key = ((SpinnerItem) mSpnCommodity.getSelectedItem()).getKey();
                mCurCommodity = MemoryData.getInstance().getCommodityMap().get(key);
                // Every spinner key must have an entry in the commodity map, as the looked-up
                // commodity is used here without a null check.
                mSpUtils.setLastOrderCommodityID(mCurCommodity.getCommodityID());
                mTradeMode = mCurCommodity.getTradeMode();
                mRgCloseOut.clearCheck(); //取消选择平仓
                mRdBtnNoAssign.setChecked(true); //默认不指定
                mSpnAssignTime.setSelection(0);//默认“本交易日”
                mTfType = 1;
                mCmType = 1;
                mEdtPrice.setError(null, null);
                mEdtPrice.setText("");
                mEdtQuantity.setError(null, null);
                mEdtQuantity.setText("");
                mEdtPrices.setError(null, null);
                mEdtPrices.setText("");
                mTvLimitDown.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadPriceDown(), 2));
                mTvLimitUp.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadPriceUp(), 2));
                mEdtPrice.requestFocus();
                mTvAbleQuantity.setText("");
                updateCommodityBidData();

                // For a normal order this query clears the available quantity and returns, because
                // the price was just emptied; a close-out query is sent with the empty price.
                queryBuyOrSellQuantity(true);
            } else if (viewId == R.id.spn_assign_time) { //指定时间
                // Any position other than 0 or 1 leaves mTfType unchanged.
                if (position == 0) {//默认是“本交易日”
                    mTfType = 1;
                } else if (position == 1) {
                    mTfType = 2;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * 监听价格的输入，只允许输入一个小数点且最多两位小数
     */
    private TextWatcher mPriceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A price typed as a lone decimal point is cleared.
            if (s.length() == 1 && s.toString().equals(".")) {
                mEdtPrice.setText("");
            }
            // When the text holds a second decimal point, its last character is removed and the
            // cursor moved to the end: typing "." after "1.5" gives "1.5." and then "1.5".
            if ((s.length() > 1) && (mEdtPrice.getText().toString().indexOf(".") >= 0) && (mEdtPrice.getText().toString().indexOf(".", mEdtPrice.getText().toString().indexOf(".") + 1) > 0)) {
                mEdtPrice.setText(mEdtPrice.getText().toString().substring(0, mEdtPrice.getText().toString().length() - 1));
                mEdtPrice.setSelection(mEdtPrice.getText().toString().length());
            }
            String str = s.toString();
            int index = str.indexOf(".");
            // When more than two digits follow the point, the digit in the third decimal place is
            // deleted: "3.456" becomes "3.45"; editing s runs this watcher again until at most two
            // decimals remain.
            if (index > 0) {
                int length = str.length();
                if (length - index - 1 > 2) {
                    s.delete(index + 1 + 2, index + 1 + 3);
                }
            }
        }
    };

    //买入卖出的切换监听 正常委托、平仓委托 的切换监听  转让类型：（不指定、指定时间、按转让）的切换监听
    private RadioGroup.OnCheckedChangeListener rgOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Normal buy and sell reset the form to a normal order: close-out options hidden and
            // reset, inputs and available quantity cleared, the label set to the orderable text,
            // and an unforced quantity query that returns early because the price is empty.
            if (checkedId == R.id.rdBtn_buy) { //买
                mRdBtnNoAssign.setChecked(true); //默认不指定
                mSpnAssignTime.setSelection(0);//默认“本交易日”
                mTfType = 1;
                mCmType = 1;
                mRgCloseOut.setVisibility(View.GONE);
                mRlAssignDayOrHis.setVisibility(View.GONE);
                mDelegateType = 1;
                mCurBuySell = 1;
                mEdtPrices.setVisibility(View.GONE);
                mEdtPrice.setText("");
                mEdtPrice.setError(null, null);
                mEdtQuantity.setText("");
                mEdtQuantity.setError(null, null);
                mTvAbleQuantity.setText("");
                mTvAbleBuySell.setText(getString(R.string.dm6_able_order));
                queryBuyOrSellQuantity(false);
            } else if (checkedId == R.id.rdBtn_sell) { //卖
                mRdBtnNoAssign.setChecked(true); //默认不指定
                mSpnAssignTime.setSelection(0);//默认“本交易日”
                mTfType = 1;
                mCmType = 1;
                mRgCloseOut.setVisibility(View.GONE);
                mRlAssignDayOrHis.setVisibility(View.GONE);
                mDelegateType = 1;
                mCurBuySell = 2;
                mEdtPrices.setVisibility(View.GONE);
                mEdtPrice.setText("");
                mEdtPrice.setError(null, null);
                mEdtQuantity.setText("");
                mEdtQuantity.setError(null, null);
                mTvAbleQuantity.setText("");
                mTvAbleBuySell.setText(getString(R.string.dm6_able_order));
                queryBuyOrSellQuantity(false);
            } else if (checkedId == R.id.rdBtn_rot_buy) { //平仓买
                mSpnAssignTime.setSelection(0);//默认“本交易日”
                mTfType = 1;
                mCmType = 1; //默认不指定
                mCurBuySell = 1;
                mDelegateType = 2;
                mRgCloseOut.setVisibility(View.VISIBLE);
                mRdBtnNoAssign.setChecked(true); //默认不指定
                // Shows the transfer-price field or the time row again if its option is still
                // checked after the reset above.
                if (((RadioButton) mView.findViewById(R.id.rdBtn_assign_price_transfer)).isChecked())
                    mEdtPrices.setVisibility(View.VISIBLE);
                if (((RadioButton) mView.findViewById(R.id.rdBtn_assign_time)).isChecked())
                    mRlAssignDayOrHis.setVisibility(View.VISIBLE);
                mEdtPrice.setText("");
                mEdtPrice.setError(null, null);
                mEdtQuantity.setText("");
                mEdtQuantity.setError(null, null);
                mTvAbleQuantity.setText("");
                mTvAbleBuySell.setText(getString(R.string.dm6_able_transfer));
                mEdtPrices.setText("");
                mEdtPrices.setError(null, null);
                queryBuyOrSellQuantity(true);
            } else if (checkedId == R.id.rdBtn_rot_sell) { //平仓卖
                mSpnAssignTime.setSelection(0);//默认“本交易日”
                mTfType = 1;
                mCurBuySell = 2;
                mDelegateType = 2;
                mRgCloseOut.setVisibility(View.VISIBLE);
                mRdBtnNoAssign.setChecked(true); //默认不指定
                mCmType = 1;//默认不指定
                if (((RadioButton) mView.findViewById(R.id.rdBtn_assign_price_transfer)).isChecked())
                    mEdtPrices.setVisibility(View.VISIBLE);
                if (((RadioButton) mView.findViewById(R.id.rdBtn_assign_time)).isChecked())
                    mRlAssignDayOrHis.setVisibility(View.VISIBLE);
                mEdtPrice.setText("");
                mEdtPrice.setError(null, null);
                mEdtQuantity.setText("");
                mEdtQuantity.setError(null, null);
                mTvAbleQuantity.setText("");
                mTvAbleBuySell.setText(getString(R.string.dm6_able_transfer));
                mEdtPrices.setText("");
                mEdtPrices.setError(null, null);
                queryBuyOrSellQuantity(true);
            } else if (checkedId == R.id.rdBtn_assign_time) {
                mEdtPrices.setVisibility(View.GONE);
                mRlAssignDayOrHis.setVisibility(View.VISIBLE);
                mSpnAssignTime.setSelection(0);//默认“本交易日”
                mCmType = 2;
            } else if (checkedId == R.id.rdBtn_assign_price_transfer) {
                mRlAssignDayOrHis.setVisibility(View.GONE);
                mEdtPrices.setVisibility(View.VISIBLE);
                mCmType = 3;
            } else if (checkedId == R.id.rdBtn_no_assign) { //不指定
                mRlAssignDayOrHis.setVisibility(View.GONE);
                mEdtPrices.setVisibility(View.GONE);
                mCmType = 1;
            }
        }
    };

    //数量输入框的焦点监听：获得焦点前先校验价格
    private View.OnFocusChangeListener etQuantityOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The quantity field gives focus back to the price, with an error, until a price
            // within the commodity's down and up spread limits is entered; once valid, it shows
            // the trade keyboard and forces a quantity query. Losing focus hides the keyboard.
            if (hasFocus) {
                mEdtQuantity.setCursorVisible(true);
                if (TextUtils.isEmpty(mEdtPrice.getText().toString())) {
                    mEdtPrice.setError(getActivity().getString(R.string.dm6_is_not_empty));
                    mEdtPrice.requestFocus();
                    mEdtQuantity.setCursorVisible(false);
                    return;
                }
                // With no commodity selected, the range check is skipped and only a non-empty
                // price is required.
                if (mCurCommodity != null) {
                    if (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadPriceDown() || StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadPriceUp()) {
                        mEdtPrice.setError(getActivity().getString(R.string.dm6_et_error_correct_price));
                        mEdtPrice.requestFocus();
                        mEdtPrice.setSelection(mEdtPrice.getText().length());
                        mEdtQuantity.setCursorVisible(false);
                        return;
                    }
                }
                if (mKeyBoard != null)
                    mKeyBoard.showKeyboard(mEdtQuantity);
                queryBuyOrSellQuantity(true);
            } else {
                if (mKeyBoard != null)
                    mKeyBoard.hideKeyboard();
            }
        }
    };

    //限制编辑框输入数字为2位小数
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Deletions arrive with an empty source and are always accepted.
            if ("".equals(source.toString())) {
                return null;
            }
            String dValue = dest.toString();
            // Counts the digits after the point in the current text and trims the insertion by
            // that count minus one: with "2.5" anything is accepted (diff 0), with "2.55" diff is
            // 1 and a one-character insertion becomes empty; the cursor position is not
            // considered.
            String[] splitArray = dValue.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                int diff = dotValue.length() + 1 - 2;
                if (diff > 0) {
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };

    private TextWatcher etQuantityTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change re-checks the quantity against the available quantity.
            compareQuantity();
        }
    };

    //点击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Tapping a limit copies the commodity's down or up spread limit into the price with
            // two decimals and runs an unforced quantity query, which close-out orders skip.
            if (viewId == R.id.ll_limit_down) { //涨跌停点击
                if (!TextUtils.isEmpty(mTvLimitDown.getText().toString())) {
                    mEdtPrice.requestFocus();
                    mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadPriceDown(), 2));
                    mEdtPrice.setSelection(mEdtPrice.getText().length());
                    mEdtPrice.setError(null, null);

                    queryBuyOrSellQuantity(false); //查询可买可卖
                }
            } else if (viewId == R.id.ll_limit_up) { //涨跌停点击
                if (!TextUtils.isEmpty(mTvLimitUp.getText().toString())) {
                    mEdtPrice.requestFocus();
                    mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadPriceUp(), 2));
                    mEdtPrice.setSelection(mEdtPrice.getText().length());
                    mEdtPrice.setError(null, null);

                    queryBuyOrSellQuantity(false); //查询可买可卖
                }
            } else if (viewId == R.id.btn_order) { //委托
                // Both buttons share order(); mPickOrderType records which one was pressed for the
                // dialog texts, the operation type sent and the success message.
                mPickOrderType = 1;
                order();
            } else if (viewId == R.id.btn_picker) { //摘牌
                mPickOrderType = 2;
                order();
            } else if (viewId == R.id.edt_price) { //价格点击 清除error
                mEdtPrice.setError(null, null);
            } else if (viewId == R.id.btn_add_num) {
                // requestFocus runs the focus listener first; if the price is missing or out of
                // range, focus goes back to the price and hasFocus is false, so the quantity stays
                // unchanged.
                mEdtQuantity.requestFocus();
                if (mEdtQuantity.hasFocus()) {
                    // An empty field counts as 0, so the first press gives 1; the text is parsed
                    // as an int.
                    int input = 0;
                    String quantityText = mEdtQuantity.getText().toString();
                    if (!TextUtils.isEmpty(quantityText))
                        input = Integer.parseInt(quantityText);
                    mEdtQuantity.setText("" + (input + 1));
                    mEdtQuantity.setSelection(mEdtQuantity.getText().length());
                }
            } else if (viewId == R.id.btn_subtract_num) {
                mEdtQuantity.requestFocus();
                if (mEdtQuantity.hasFocus()) {
                    String str_input = mEdtQuantity.getText().toString().trim();
                    if (!TextUtils.isEmpty(str_input)) {
                        int input = Integer.parseInt(str_input);
                        // The quantity never goes below 1 through this button, and an empty field
                        // is left as is.
                        if (input > 1) {
                            mEdtQuantity.setText("" + (input - 1));
                            mEdtQuantity.setSelection(mEdtQuantity.getText().length());
                        }
                    }
                }
            } else if (viewId == R.id.btn_search) {
                // The search dialog runs on the parent fragment's manager; a non-empty result
                // selects the first spinner item with that key, which runs the commodity-selection
                // reset.
                CommoditySearchFragment.show(getParentFragment().getFragmentManager(), "OrderFragment")
                        .setOnResultListener(new CommoditySearchFragment.OnResultListener() {
                            @Override
                            public void onResult(String result) {
                                if (TextUtils.isEmpty(result))
                                    return;
                                List<SpinnerItem> list = SpinnerUtil.getCommodityItemList();
                                if (list.size() <= 0)
                                    return;
                                for (int i = 0; i < list.size(); i++){
                                    if(result.equals(list.get(i).getKey())){
                                        mSpnCommodity.setSelection(i,true);
                                        break;
                                    }

                                }
                            }
                        });
            } else if (viewId == R.id.ll_guide1) { //引导层点击
                // The guide has two steps: tapping guide 2 reveals guide 1, and tapping guide 1
                // hides it and stores that the guide was seen.
                mLlGuide1.setVisibility(View.GONE);
                mSpUtils.setOrderGuide(false);
            } else if (viewId == R.id.ll_guide2) { //引导层点击
                mLlGuide2.setVisibility(View.GONE);
                mLlGuide1.setVisibility(View.VISIBLE);
            } else if (viewId == R.id.ll_min_offer_price_sell) {
                // A bid-summary price is copied into the price field followed by an unforced
                // quantity query; a "--" entry (a zero price from getPrice) clears the price
                // instead.
                if (!TextUtils.isEmpty(mTvMinOfferSell.getText().toString())) {
                    if (TextUtils.equals("--", mTvMinOfferSell.getText().toString())) {
                        mEdtPrice.requestFocus();
                        mEdtPrice.setText("");
                        mEdtPrice.setError(null, null);
                    } else {
                        mEdtPrice.requestFocus();
                        mEdtPrice.setText(mTvMinOfferSell.getText().toString());
                        mEdtPrice.setSelection(mEdtPrice.getText().length());
                        mEdtPrice.setError(null, null);
                        queryBuyOrSellQuantity(false); //查询可买可卖
                    }
                }
            } else if (viewId == R.id.ll_max_offer_price_sell) {
                if (!TextUtils.isEmpty(mTvMaxOfferSell.getText().toString())) {
                    if (TextUtils.equals("--", mTvMaxOfferSell.getText().toString())) {
                        mEdtPrice.requestFocus();
                        mEdtPrice.setText("");
                        mEdtPrice.setError(null, null);
                    } else {
                        mEdtPrice.requestFocus();
                        mEdtPrice.setText(mTvMaxOfferSell.getText().toString());
                        mEdtPrice.setSelection(mEdtPrice.getText().length());
                        mEdtPrice.setError(null, null);
                        queryBuyOrSellQuantity(false); //查询可买可卖
                    }
                }
            } else if (viewId == R.id.ll_max_offer_price_buy) {
                if (!TextUtils.isEmpty(mTvMaxOfferBuy.getText().toString())) {
                    if (TextUtils.equals("--", mTvMaxOfferBuy.getText().toString())) {
                        mEdtPrice.requestFocus();
                        mEdtPrice.setText("");
                        mEdtPrice.setError(null, null);
                    } else {
                        mEdtPrice.requestFocus();
                        mEdtPrice.setText(mTvMaxOfferBuy.getText().toString());
                        mEdtPrice.setSelection(mEdtPrice.getText().length());
                        mEdtPrice.setError(null, null);
                        queryBuyOrSellQuantity(false); //查询可买可卖
                    }
                }
            } else if (viewId == R.id.ll_min_offer_price_buy) {
                if (!TextUtils.isEmpty(mTvMinOfferBuy.getText().toString())) {
                    if (TextUtils.equals("--", mTvMinOfferBuy.getText().toString())) {
                        mEdtPrice.requestFocus();
                        mEdtPrice.setText("");
                        mEdtPrice.setError(null, null);
                    } else {
                        mEdtPrice.requestFocus();
                        mEdtPrice.setText(mTvMinOfferBuy.getText().toString());
                        mEdtPrice.setSelection(mEdtPrice.getText().length());
                        mEdtPrice.setError(null, null);
                        queryBuyOrSellQuantity(false); //查询可买可卖
                    }
                }
            }
        }
    };

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO vo) {
            // Three reply types are handled by instanceof; a retcode of 0 or more counts as
            // success for each.
            if (vo != null) {
                if (vo instanceof OrderRepVO) {
                    OrderRepVO orderRepVO = (OrderRepVO) vo;
                    if (orderRepVO.getResult() != null && orderRepVO.getResult().getRetcode() >= 0) {
                        if (mPickOrderType == 1) {
                            DialogTool.createConfirmDialog(getActivity(),
                                    getActivity().getString(R.string.dm6_confirm_dialog_title),
                                    getActivity().getString(R.string.dm6_order_success),
                                    getActivity().getString(R.string.dm6_ok),
                                    "", null, null, -1).show();
                        } else if (mPickOrderType == 2) {
                            DialogTool.createConfirmDialog(getActivity(),
                                    getActivity().getString(R.string.dm6_confirm_dialog_title),
                                    getActivity().getString(R.string.dm6_picking_success),
                                    getActivity().getString(R.string.dm6_ok),
                                    "", null, null, -1).show();
                        }

                        // After a successful order the form is cleared; one second later a forced
                        // quantity query runs and trade data is marked as changed in MemoryData.
                        mEdtPrice.setText("");
                        mEdtPrice.requestFocus();
                        mEdtPrices.setText("");
                        mEdtQuantity.setText("");
                        mTvAbleQuantity.setText("");
                        //延迟1秒后更新数据
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryBuyOrSellQuantity(true);//更新可买卖量
                                MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
                            }
                        }, 1000);


                    } else {
                        // On failure the server message is shown, or the no-result text when the
                        // result is missing; the inputs are kept as entered.
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.dm6_confirm_dialog_title),
                                orderRepVO.getResult() == null ? getActivity().getString(R.string.dm6_no_result) : orderRepVO.getResult().getMessage(),
                                getActivity().getString(R.string.dm6_ok), "", null, null, -1).show();

                    }
                } else if (vo instanceof HoldQueryRepVO) {
                    HoldQueryRepVO holdQueryRepVO = (HoldQueryRepVO) vo;
                    // Each successful non-empty reply is merged into mHoldSumDataList and its
                    // update time kept for the next query; an empty list in the reply changes
                    // neither.
                    if (holdQueryRepVO.getResult() != null && holdQueryRepVO.getResult().getRetcode() >= 0) {
                        if (holdQueryRepVO.getResultList() != null) {
                            if (holdQueryRepVO.getResultList().getHoldInfoResultList() != null && holdQueryRepVO.getResultList().getHoldInfoResultList().size() > 0) {
                                ArrayList<HoldQueryRepVO.HoldInfo> holdInfoList = holdQueryRepVO.getResultList().getHoldInfoResultList();
                                mHoldSumDataList = HoldFragment.getMergeHoldDetailInfoList(holdInfoList, mHoldSumDataList); //合并列表
                                mHoldLastUpdateTime = holdQueryRepVO.getResult().getUpdateTime();
                            }
                        }


                        //委托界面显示持仓 只显示持仓数不等于0的
                        if (mHoldSumDataList.size() > 0) {
                            mHoldingDataList.clear();
                            for (int i = 0; i < mHoldSumDataList.size(); i++) {
                                HoldQueryRepVO.HoldInfo item = mHoldSumDataList.get(i);
                                if (item.getHoldQuantity() != 0)
                                    mHoldingDataList.add(item);
                            }
                        }

                        if (mHoldingDataList.size() == 0)
                            mLlEmpty.setVisibility(View.VISIBLE);
                        else {
                            mLlEmpty.setVisibility(View.GONE);
                            // Sorted by HoldInfo's natural ordering before it goes to the adapter.
                            Collections.sort(mHoldingDataList);
                        }
                        mHoldingAdapter.setDataList(mHoldingDataList);
                    } else {
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.dm6_confirm_dialog_title),
                                holdQueryRepVO.getResult() == null ? getActivity().getString(R.string.dm6_no_result) : holdQueryRepVO.getResult().getMessage(),
                                getActivity().getString(R.string.dm6_confirm_dialog_positive_btn_name),
                                "", null, null, -1).show();
                    }
                } else if (vo instanceof CommodityBidQueryRepVO) {
                    CommodityBidQueryRepVO bidQueryRepVO = (CommodityBidQueryRepVO) vo;
                    // A successful reply stores the server counter for the next bid query and
                    // caches each commodity's bid info by ID; the view is refreshed from the cache
                    // whether or not the reply succeeded.
                    if (bidQueryRepVO.getResult() != null && bidQueryRepVO.getResult().getRetcode() >= 0) {
                        //更新索引计数器
                        MemoryData.getInstance().setCounter(bidQueryRepVO.getResult().getCount());
                        CommodityBidQueryRepVO.CommodityBidQueryResultList resultList = bidQueryRepVO.getResultList();
                        if (resultList != null) {
                            if (resultList.getRecordList() != null && resultList.getRecordList().size() > 0) {
                                List<CommodityBidQueryRepVO.CommodityBidInfo> list = resultList.getRecordList();
                                for (int i = 0; i < list.size(); i++) {
                                    MemoryData.getInstance().getCommodityBidMap().put(list.get(i).getCommodityID(), list.get(i));
                                }
                            }
                        }
                    }
                    updateCommodityBidData();
                    // The first bid reply starts the polling thread; its replies only trigger a
                    // refresh from the cache, and only while the fragment is neither removing nor
                    // detached.
                    if (mCommodityBidQueryThread == null) {
                        mCommodityBidQueryThread = new CommodityBidQueryThread();
                        mCommodityBidQueryThread.start();
                        mCommodityBidQueryThread.setOnReceiveRepVOListener(new OnReceiveRepVOListener() {
                            @Override
                            public void onReceiveRepVO(RepVO vo) {
                                if (!isRemoving() && !isDetached()) {
                                    updateCommodityBidData();
                                }
                            }
                        });
                    }
                }
            }
        }
    };

    private HoldListAdapter.HoldListClickListener mHoldListClickListener = new HoldListAdapter.HoldListClickListener() {

        /**
         * 点击品种跳转至交易行情界面
         * @param commodityID 品种ID
         */
        @Override
        public void onChickGoQuotation(String commodityID) {
            // Opens the quotation screen for the tapped commodity through the framework interface,
            // with the current market ID and Constants.MODE_NUMBER as trade mode; any exception is
            // logged and not rethrown.
            try {
                I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getFrameworkInterface();
                if (frameworkInterface != null) {
                    I_QuotationInterface quotationInterfaceDao = frameworkInterface.getQuotationInterfaceDao();
                    if (quotationInterfaceDao != null) {
                        CommodityVO commodityVO = new CommodityVO();
                        commodityVO.setCommodityId(commodityID);
                        commodityVO.setMarketId(MemoryData.getInstance().getMarketID());
                        commodityVO.setTradeMode(Constants.MODE_NUMBER);
                        quotationInterfaceDao.gotoCommodityQuote(mContext, commodityVO);
                    }
                }
            } catch (Exception e) {
                GnntLog.e("errorMessage", e.getMessage());
            }
        }

        @Override
        public void onChangeCommodity(String commodityID) {
            // Scrolls to the top and selects the spinner row whose key is the tapped commodity ID;
            // an empty or unlisted ID leaves the selection as it is.
            if (TextUtils.isEmpty(commodityID))
                return;
            if (mSpnCommodity.getCount() <= 0)
                return;
            for (int i = 0; i < mSpnCommodity.getCount(); i++) {
                if (((SpinnerItem) mSpnCommodity.getItemAtPosition(i)).getKey().equals(commodityID)) {
                    ScrollView scrollView = (ScrollView) mView.findViewById(R.id.scrollview);
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    mSpnCommodity.setSelection(i);
                    mEdtPrice.requestFocus();
                    break;
                }
            }
        }
    };

    //根据当前需委托的商品去更新可买卖量
    protected void queryBuyOrSellQuantity(boolean allowQuery) {
        // allowQuery is false after a price is picked from a limit or the bid summary, and
        // close-out orders then send nothing; forced queries come from selection changes, focus
        // and order success.
        if (mCurCommodity == null)
            return;
        // 不强制查询时，平仓委托不进行请求
        if (!allowQuery && mDelegateType == 2)
            return;
        // The selection is captured so the reply can be compared with the form when it arrives; a
        // reply for an older commodity (compared by reference), side or order kind is not shown.
        final CommodityQueryRepVO.CommodityInfo commodity = mCurCommodity;
        final short type = mDelegateType;
        final short buySell = mCurBuySell;
        mPrice = mEdtPrice.getText().toString();
        // A normal order needs a price within the spread limits, otherwise the available quantity
        // is cleared and nothing is sent; a close-out order is sent with whatever price text is
        // present.
        if (type == 1) { //委托
            if (TextUtils.isEmpty(mPrice)) {
                mTvAbleQuantity.setText("");
                return; //未输入价格 不进行请求
            }
            if (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadPriceDown() || StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadPriceUp()) {
                mEdtPrice.requestFocus();
                mTvAbleQuantity.setText("");
                return; //价格未在涨跌停范围内
            }
        }
        final QueryBuySellQuantityReqVO quantityReqVO = new QueryBuySellQuantityReqVO();
        quantityReqVO.setUserID(MemoryData.getInstance().getUserID());
        quantityReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        quantityReqVO.setCommodityID(commodity.getCommodityID());
        quantityReqVO.setBuySell(buySell);
        quantityReqVO.setPrice(mPrice);
        quantityReqVO.setOrderFlag(type);
        // The HTTP call blocks, so it runs on a new thread; the reply is posted to the UI thread
        // only while the fragment still has an activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final QueryBuySellQuantityRepVO queryBuySellQuantityRepVO = MemoryData.getInstance().getHttpCommunicate().getResponseVO(quantityReqVO);
                Activity activity = getActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed or null reply clears the shown available quantity, even when
                        // the selection has changed meanwhile.
                        if (queryBuySellQuantityRepVO != null && queryBuySellQuantityRepVO.getResult().getRetcode() >= 0) {
                            if (type == mDelegateType && buySell == mCurBuySell && commodity == mCurCommodity) {
                                // 可买 可卖 可下单量
                                mTvAbleQuantity.setText(StrConvertTool.fmtDoublen(queryBuySellQuantityRepVO.getResult().getQuantity(), 0));
                                // The new available quantity may set or clear the shortage error
                                // on the quantity field.
                                compareQuantity(); //可买可卖数量刷新完毕 进行对比
                            }
                            // 是从持仓跳转过来，刷新完买可卖自动填入到数量中
                            if (mIsFromHolding) {
                                if (type == mDelegateType && buySell == mCurBuySell && commodity == mCurCommodity) {
                                    mEdtQuantity.setText(StrConvertTool.fmtDoublen(queryBuySellQuantityRepVO.getResult().getQuantity(), 0));
                                }
                                mIsFromHolding = false;
                            }
                        } else {
                            mTvAbleQuantity.setText("");
                        }
                    }
                });
            }
        }).start();
    }

    //校验输入，通过后弹出确认对话框
    protected void order() {
        // Checks run in the order price, quantity, transfer price, then permission; the first
        // failure sets an error on its field, focuses it and stops.
        if (mCurCommodity == null)
            return;
        //检查价格
        if (TextUtils.isEmpty(mEdtPrice.getText().toString())) {
            mEdtPrice.setError(getActivity().getString(R.string.dm6_is_not_empty));
            mEdtPrice.requestFocus();
            return;
        } else if (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadPriceDown()
                || StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadPriceUp()) {
            mEdtPrice.setError(getActivity().getString(R.string.dm6_et_error_correct_price));
            mEdtPrice.requestFocus();
            return;
        } else if (!Arith.divideExactly(Double.parseDouble(mEdtPrice.getText().toString()), mCurCommodity.getMinPriceChange())) {
            mEdtPrice.setError(getActivity().getString(R.string.dm6_et_error_correct_price_spread));
            mEdtPrice.requestFocus();
            return;
        }
        //检查数量
        if (TextUtils.isEmpty(mEdtQuantity.getText().toString())) {
            mEdtQuantity.setError(getActivity().getString(R.string.dm6_is_not_empty));
            mEdtQuantity.requestFocus();
            return;
        } else if (mEdtQuantity.getText().toString().length() > 6) {
            mEdtQuantity.setError(getActivity().getString(R.string.dm6_et_error_sum_very_much));
            mEdtQuantity.requestFocus();
            return;
        } else if (Long.parseLong(mEdtQuantity.getText().toString()) <= 0) {
            mEdtQuantity.setError(getActivity().getString(R.string.dm6_et_error_sum_zero));
            mEdtQuantity.requestFocus();
            return;
        } else if (!Arith.divideExactly(Double.parseDouble(mEdtQuantity.getText().toString()), mCurCommodity.getMinQuantityChange())) {
            mEdtQuantity.setError(getActivity().getString(R.string.dm6_et_error_correct_quantity_spread));
            mEdtQuantity.requestFocus();
            return;
        } else if (mEdtQuantity.getError() != null) {
            mEdtQuantity.setError(mEdtQuantity.getError());
            mEdtQuantity.requestFocus();
            return;
        }

        //检查转让价格
        if (mCmType == 3) {
            if (TextUtils.isEmpty(mEdtPrices.getText().toString())) {
                mEdtPrices.setError(getActivity().getString(R.string.dm6_is_not_empty));
                mEdtPrices.requestFocus();
                return;
            } else if (Double.parseDouble(mEdtPrices.getText().toString()) < 0) {
                mEdtPrices.setError(getActivity().getString(R.string.dm6_et_error_sum_very_much));
                mEdtPrices.requestFocus();
                return;
            }
        }

        //隐藏键盘
        //软键盘
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            // 隐藏虚拟键盘
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        //交易键盘
        if (mKeyBoard != null)
            mKeyBoard.hideKeyboard();

        //权限验证
        boolean hasPermission = false;
        // Mode 0 allows every order; modes 1 and 2 allow any order for a commodity in
        // mBreedIDsMap, and otherwise mode 1 allows only a normal sell or a close-out buy, and
        // mode 2 only a normal buy or a close-out sell.
        if (mTradeMode == 0)
            hasPermission = true;
        else if (mTradeMode == 1) {
            if (mBreedIDsMap.containsKey(mCurCommodity.getCommodityID()))
                hasPermission = true;
            else {
                if (mCurBuySell == 2 && mRdBtnSell.isChecked())
                    hasPermission = true;
                else if (mCurBuySell == 1 && mRdBtnRotBuy.isChecked())
                    hasPermission = true;
            }
        }
        else if (mTradeMode == 2) {
            if (mBreedIDsMap.containsKey(mCurCommodity.getCommodityID()))
                hasPermission = true;
            else {
                if (mCurBuySell == 1 && mRdBtnBuy.isChecked())
                    hasPermission = true;
                else if (mCurBuySell == 2 && mRdBtnRotSell.isChecked())
                    hasPermission = true;
            }
        }
        else if (mTradeMode == 3) {
            if (!mBreedIDsMap.containsKey(mCurCommodity.getCommodityID())) {
                if (mCurBuySell == 2 && mRdBtnSell.isChecked())
                    hasPermission = true;
            } else {
                if (mCurBuySell == 1 && mRdBtnBuy.isChecked())
                    hasPermission = true;
            }
        }
        else if (mTradeMode == 4) {
            if (!mBreedIDsMap.containsKey(mCurCommodity.getCommodityID())) {
                if (mCurBuySell == 1 && mRdBtnBuy.isChecked())
                    hasPermission = true;
            } else {
                if (mCurBuySell == 2 && mRdBtnSell.isChecked())
                    hasPermission = true;
            }
        }
        if (!hasPermission) {
            DialogTool.createMessageDialog(mContext,
                    getString(R.string.dm6_confirm_dialog_title),
                    getString(R.string.dm6_dialog_sorry_no_permission),
                    getString(R.string.dm6_ok),
                    null, -1).show();
            return;
        }

        //弹出确认对话框
        if (mDialogConfirm == null) {
            mConfirmView = LayoutInflater.from(mContext).inflate(R.layout.dm6_dialog_order_confirm, null);
            mDialogConfirm = new AlertDialog.Builder(mContext).setView(mConfirmView).setCancelable(false).create();
        }
        TextView title = (TextView) mConfirmView.findViewById(R.id.tv_title);
        ((TextView) mConfirmView.findViewById(R.id.tv_commodity_name)).setText(mCurCommodity.getCommodityName());
        ((TextView) mConfirmView.findViewById(R.id.tv_commodity_id)).setText(mCurCommodity.getCommodityID());
        ((TextView) mConfirmView.findViewById(R.id.tv_quantity)).setText(mEdtQuantity.getText().toString());
        ((TextView) mConfirmView.findViewById(R.id.tv_price)).setText(StrConvertTool.fmtDoublen(Double.parseDouble(mEdtPrice.getText().toString()), 2));
        Button btnConfirm = (Button) mConfirmView.findViewById(R.id.btn_confirm);
        // Buying uses red and selling blue, with separate texts for normal and close-out orders; a
        // picking order uses the gold button and the picking title on either side.
        if (mCurBuySell == 1) {
            if (mPickOrderType == 1) {
                btnConfirm.setBackgroundResource(R.drawable.dm6_btn_bg_red);
                if (mDelegateType == 1) {
                    title.setText(getString(R.string.dm6_dialog_buy_order_affirm));
                    btnConfirm.setText(getString(R.string.dm6_dialog_buy_order));
                } else {
                    title.setText(getString(R.string.dm6_dialog_buy_change_affirm));
                    btnConfirm.setText(getString(R.string.dm6_dialog_buy_change));
                }
            } else {
                btnConfirm.setBackgroundResource(R.drawable.dm6_btn_bg_gold);
                title.setText(getString(R.string.dm6_dialog_picking_affirm));
                btnConfirm.setText(getString(R.string.dm6_ok));
            }
        } else {
            if (mPickOrderType == 1) {
                btnConfirm.setBackgroundResource(R.drawable.dm6_btn_bg_blue);
                if (mDelegateType == 1) {
                    title.setText(getString(R.string.dm6_dialog_sell_order_affirm));
                    btnConfirm.setText(getString(R.string.dm6_dialog_sell_order));
                } else {
                    title.setText(getString(R.string.dm6_dialog_sell_change_affirm));
                    btnConfirm.setText(getString(R.string.dm6_dialog_sell_change));
                }
            } else {
                btnConfirm.setBackgroundResource(R.drawable.dm6_btn_bg_gold);
                title.setText(getString(R.string.dm6_dialog_picking_affirm));
                btnConfirm.setText(getString(R.string.dm6_ok));
            }
        }
        // Confirm dismisses the dialog before queuing the order built from the field values at
        // that moment.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogConfirm.dismiss();
                executeOrder();
            }
        });
        Button btnCancel = (Button) mConfirmView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogConfirm.dismiss();
            }
        });
        mDialogConfirm.show();

    }

    private void executeOrder() {
        // Fields are read again at confirm time and parsed without checks, relying on order()
        // having validated them before the dialog opened.
        OrderReqVO vo = new OrderReqVO();
        vo.setUserID(MemoryData.getInstance().getUserID());
        vo.setSessionID(MemoryData.getInstance().getSessionID());
        vo.setCommodityID(mCurCommodity.getCommodityID());
        vo.setBuySell(mCurBuySell);
        vo.setOrderChange(mDelegateType);
        // Close-out orders add the change mode, plus the time mark in mode 2 or the specified
        // transfer price in mode 3; mode 1 adds nothing more.
        if (mDelegateType == 2) {
            vo.setChangeMode(mCmType);
            if (mCmType == 2)
                vo.setTimeMark(mTfType);
            else if (mCmType == 3)
                vo.setSpecifyPrice(Double.parseDouble(mEdtPrices.getText().toString()));
        }
        vo.setOrderPrice(Double.parseDouble(mEdtPrice.getText().toString()));
        vo.setOrderQuantity(Long.parseLong(mEdtQuantity.getText().toString()));
        vo.setOperationType(mPickOrderType);
        vo.setStorageMode(0);
        CommunicateTask task = new CommunicateTask(this, vo, true);
        // The reply comes back to onReceiveRepVOListener as an OrderRepVO.
        MemoryData.getInstance().addTask(task);
    }

    //比较当前输入的数量与可买卖量 大小是否有错误
    private void compareQuantity() {
        // Both texts must be numeric; an empty input or unknown available quantity skips the check
        // and leaves any earlier error.
        String ableQuantity = mTvAbleQuantity.getText().toString();
        String input = mEdtQuantity.getText().toString();
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(ableQuantity))
            return;
        // The message is dm6_et_error_balance_insufficient for normal orders and
        // dm6_et_error_holding_not_sum for close-outs.
        String errorHint = mDelegateType == 1 ? getResources().getString(R.string.dm6_et_error_balance_insufficient)
                : getResources().getString(R.string.dm6_et_error_holding_not_sum);
        // With 50 available, an input of 60 sets the error and 40 clears it; a zero or over-long
        // input keeps any earlier error, which order() checks.
        if (Long.parseLong(input) > Long.parseLong(ableQuantity)) {
            mEdtQuantity.setError(errorHint);
        } else if (Long.parseLong(input) > 0 && input.length() <= 6) {
            mEdtQuantity.setError(null, null);
        }
    }

    //获取持仓数据
    private void getHoldingCommodity(int queryType) {
        // Asks for holdings of all commodities (empty ID) since mHoldLastUpdateTime; queryType
        // becomes the task's dialog type, 0 from initData and the SHOW refresh, 2 from the refresh
        // button.
        HoldQueryReqVO vo = new HoldQueryReqVO();
        vo.setCommodityID("");
        vo.setUserID(MemoryData.getInstance().getUserID());
        vo.setUpdateTime(mHoldLastUpdateTime);
        vo.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, vo);
        task.setDialogType(queryType);
        MemoryData.getInstance().addTask(task);
    }

    //获取委托买入卖出量
    private void getCommodityBidData() {
        // Sends the counter kept in MemoryData, which every successful bid reply overwrites.
        CommodityBidQueryReqVO vo = new CommodityBidQueryReqVO();
        vo.setCount(MemoryData.getInstance().getCounter());
        CommunicateTask task = new CommunicateTask(this, vo, false);
        task.setDialogType(2);
        MemoryData.getInstance().addTask(task);
    }

    private void updateCommodityBidData() {
        // Fills the eight bid-summary views from the cached entry for the current commodity; with
        // no entry, the views keep their previous text.
        if (mCurCommodity == null)
            return;
        CommodityBidQueryRepVO.CommodityBidInfo info = MemoryData.getInstance().getCommodityBidMap().get(mCurCommodity.getCommodityID());
        if (info == null) {
            return;
        }
        // The sell side shows its minimum and maximum prices, the count at the minimum price and
        // the total quantity; the buy side shows the count at its maximum price instead.
        mTvMinOfferSell.setText(getPrice(info.getSellMinPrice()));
        mTvMaxOfferSell.setText(getPrice(info.getSellMaxPrice()));
        mTvMinQuantitySell.setText(getQuantity(info.getSellMinPirceCount()));
        mTvPostOrderQuantitySell.setText(getQuantity(info.getSellQuantity()));

        mTvMinOfferBuy.setText(getPrice(info.getBuyMinPrice()));
        mTvMaxOfferBuy.setText(getPrice(info.getBuyMaxPrice()));
        mTvMaxQuantityBuy.setText(getQuantity(info.getBuyMaxPriceCount()));
        mTvPostOrderQuantityBuy.setText(getQuantity(info.getBuyQuantity()));
    }

    private String getPrice(double d) {
        // Zero means no quote and shows "--", which the price-row click handlers treat as clearing
        // the price; other values use the pattern "0.00", so 12.5 shows "12.50".
        if (d == 0)
            return "--";
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);
    }

    private String getQuantity(double d) {
        // Zero shows "--"; any other value is formatted with no decimals.
        if (d == 0)
            return "--";
        return StrConvertTool.fmtDoublen(d, 0);
    }

    @Override
    public void refresh(ERefreshDataType type) {
        // SHOW and TRADE_DATA_CHANGE clear the update time and reload holdings; REFRESHBTN
        // rebuilds the spinner list, keeps the selected key and reloads holdings with dialog type
        // 2; any other type is ignored.
        if (type == ERefreshDataType.SHOW || type == ERefreshDataType.TRADE_DATA_CHANGE) {
            mHoldLastUpdateTime = "";
            getHoldingCommodity(0);
        } else if (type == ERefreshDataType.REFRESHBTN) { //刷新按钮 刷新品种列表
            // Needs a selected item; its key is reselected after the list is rebuilt.
            String value = ((SpinnerItem) mSpnCommodity.getSelectedItem()).getKey();
            mCommAdapter.clear();
            for (int i = 0; i < SpinnerUtil.getCommodityItemList().size(); i++) {
                mCommAdapter.add(SpinnerUtil.getCommodityItemList().get(i));
            }
            setSpinnerItemSelectedByValue(value);
            getHoldingCommodity(2);
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding pauses bid polling; showing restores it and reapplies the side layout, including
        // any preselection left in MemoryData.
        if (hidden) {
            if (mCommodityBidQueryThread != null)
                mCommodityBidQueryThread.pause();
        } else {
            if (mCommodityBidQueryThread != null)
                mCommodityBidQueryThread.restore();
            changeBuySellType();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment resumes polling here; a hidden one waits for onHiddenChanged.
        if (isVisible()) {
            if (mCommodityBidQueryThread != null)
                mCommodityBidQueryThread.restore();
            changeBuySellType();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling pauses here whether or not the fragment is visible.
        if (mCommodityBidQueryThread != null)
            mCommodityBidQueryThread.pause();
    }

    @Override
    public void onDestroy() {
        // Stops the polling thread for good and removes this fragment's key listener from the
        // shared keyboard.
        if (mCommodityBidQueryThread != null)
            mCommodityBidQueryThread.pleaseStop();
        if (mKeyBoard != null) {
            mKeyBoard.setOnCustomKeyListener(null);
        }
        super.onDestroy();
    }

    public void setCurBuySell(short curBuySell) {
        // Applied at once while the screen is shown (switching between the buy and sell tabs);
        // otherwise the next time changeBuySellType runs.
        mCurBuySell = curBuySell;
        if (isVisible())
            changeBuySellType();
    }

    public boolean setSpinnerItemSelectedByValue(String value) {
        // Returns whether value matched a key; the spinner must show this same list from
        // SpinnerUtil, since the found index is used directly, and an empty value or list returns
        // false with the selection unchanged.
        if (TextUtils.isEmpty(value))
            return false;
        List<SpinnerItem> list = SpinnerUtil.getCommodityItemList();
        if (list.size() == 0) {
            return false;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (value.equals(list.get(i).getKey())) {
                    mSpnCommodity.setSelection(i, true);
                    return true;
                }
            }
            return false;
        }
    }
}
