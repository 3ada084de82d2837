/*
 * Runs a quick order screen: it reads the trader, session, commodity, side, price and delegate
 * type from its arguments, loads the commodity on a worker thread, and then lets the user set
 * price and quantity and place an order or a picking. getCommodityInfo fills mCurCommodity and
 * mBreedIDsMap. queryBuyOrSellQuantity, order and the limit-price taps all do nothing until
 * mCurCommodity is set. Changes to side, delegate type, price or focus trigger a new
 * available-quantity query, and compareQuantity checks the entered amount against that reply.
 * order() checks the inputs and the trade-mode permission and then shows a confirmation dialog.
 * executeOrder sends the request through CommunicateTask, and onReceiveRepVOListener shows the
 * outcome and closes the screen on success.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Request.CommodityQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.DirectFirmCommodityQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.OrderReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.QueryBuySellQuantityReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DirectFirmCommodityQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.OrderRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.QueryBuySellQuantityRepVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.Widget.TradeKeyBoard;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.Arith;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Besides its own flow, it implements I_Fragment so outside code can push a price in through
 * setTradePrice.
 */
public class QuickOrderFragment extends BaseFragment implements I_Fragment {
    private TextView mTvCommodityName;
    private TextView mTvCommodityID;
    private EditText mEdtPrice;
    private TextView mTvLimitDown;
    private TextView mTvLimitUp;
    private LinearLayout mLlLimitDown;
    private LinearLayout mLlLimitUp;
    private EditText mEdtQuantity;
    private Button mBtnSubtractNum;
    private Button mBtnAddNum;
    private TextView mTvAbleBuySell;
    private TextView mTvAbleQuantity;
    private TextView mTvMarketName;
    private TextView mTvTraderId;
    private Button mBtnOrder;
    private Button mBtnCancel;
    private Button mBtnPick;
    private View mInterval;
    private ImageView mIvClose1;
    private ImageView mIvClose2;
    private TradeKeyBoard mKeyBoard;

    private RadioGroup mRgBuy;
    private RadioGroup mRgSell;
    private RadioButton mRdBtnBuy;
    private RadioButton mRdBtnSell;
    private RadioButton mRdBtnRotBuy;
    private RadioButton mRdBtnRotSell;

    /**
     * Static, so it is shared by every instance. It is set by the most recent newInstance call and
     * cleared when any instance is destroyed. CommunicateTask reads it to show the re-login
     * dialog.
     */
    private static I_FrameworkInterface mFrameworkInterface;

    /**
     * Shown as the trader ID in init() and sent as the user ID in every request built here.
     */
    private String mUserID;
    /**
     * Sent with the user ID in every request.
     */
    private long mSessionID;
    private String mMarketName;
    private String mCommodityId;
    /**
     * Stays null until the worker thread in getCommodityInfo receives a non-empty commodity list;
     * only the first entry of that list is kept. It is written on that worker thread and read on
     * the UI thread.
     */
    private CommodityQueryRepVO.CommodityInfo mCurCommodity;
    /**
     * In the branches below, 1 means buy and 2 means sell. The value comes from the arguments and
     * is changed by the radio groups.
     */
    private short mCurBuySell;
    /**
     * The starting price from the arguments. If it is 0, the price field is left empty; otherwise
     * it is clamped into the commodity's limits once the commodity loads.
     */
    private double mPrice;
    /**
     * Copied from the loaded commodity. order() uses it to choose which permission rule applies.
     */
    private int mTradeMode;
    /**
     * Only containsKey is used. Its keys are the commodity IDs from the firm's direct commodity
     * list, and each key maps to itself.
     */
    private Map<String, String> mBreedIDsMap;
    /**
     * Built from the "url" argument. Every request in this class goes through it, always on a
     * background thread.
     */
    private HTTPCommunicate mHttpCommunicate;

    /**
     * Sent as the order flag of the quantity query and as orderChange in the order request. It
     * starts from the "openOrClose" argument, which defaults to 1 when absent.
     */
    private short mDelegateType;//1:委托；2:转让
    /**
     * Set by whichever button was tapped just before order() runs. It is read again when the
     * result arrives, to choose the success message.
     */
    private int mOrderType = 1;//1:下单；2:摘牌
    private boolean mBatchPicking;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its Java default, including a null mHttpCommunicate.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserID = bundle.getString("userID");
            mSessionID = bundle.getLong("sessionID");
            mMarketName = bundle.getString("marketName");
            mCommodityId = bundle.getString("commodityId");
            // Stored as an int in the bundle and narrowed back to short here.
            mCurBuySell = (short) bundle.getInt("curBuySell");
            mPrice = bundle.getDouble("price");
            mDelegateType = (short) bundle.getInt("openOrClose", 1);
            mHttpCommunicate = new HTTPCommunicate(bundle.getString("url"));
            mBatchPicking = bundle.getBoolean("batchPicking");
        }
    }

    /**
     * Packs the trade values into the argument bundle so onCreate can read them back. The
     * framework interface cannot travel that way, so it goes into the static field instead.
     */
    public static QuickOrderFragment newInstance(TimebargainTradeVO tradeVO, String url,
            I_FrameworkInterface i_FrameworkInterface, boolean batchPicking) {
        Bundle bundle = new Bundle();
        bundle.putString("userID", tradeVO.getTraderId());
        bundle.putLong("sessionID", tradeVO.getSessionID());
        bundle.putString("marketName", tradeVO.getMarketName());
        bundle.putString("commodityId", tradeVO.getCommodityId());
        bundle.putInt("curBuySell", tradeVO.getBuyOrSell());
        bundle.putDouble("price", tradeVO.getPrice());
        bundle.putInt("openOrClose", tradeVO.getOpenOrClose());
        bundle.putString("url", url);
        bundle.putBoolean("batchPicking", batchPicking);
        mFrameworkInterface = i_FrameworkInterface;
        QuickOrderFragment quickOrderFragment = new QuickOrderFragment();
        quickOrderFragment.setArguments(bundle);
        return quickOrderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view, wires the shared listeners, and then starts loading the commodity.
        View view = inflater.inflate(R.layout.dm6_fragment_quick_order, container, false);
        mTvCommodityName = (TextView) view.findViewById(R.id.tv_commodity_name);
        mTvCommodityID = (TextView) view.findViewById(R.id.tv_commodity_id);
        mEdtPrice = (EditText) view.findViewById(R.id.edt_price);
        mTvLimitDown = (TextView) view.findViewById(R.id.tv_limit_down);
        mTvLimitUp = (TextView) view.findViewById(R.id.tv_limit_up);
        mLlLimitDown = (LinearLayout) view.findViewById(R.id.ll_limit_down);
        mLlLimitUp = (LinearLayout) view.findViewById(R.id.ll_limit_up);
        mEdtQuantity = (EditText) view.findViewById(R.id.edt_sum);
        mBtnAddNum = (Button) view.findViewById(R.id.btn_add_num);
        mBtnSubtractNum = (Button) view.findViewById(R.id.btn_subtract_num);
        mTvAbleBuySell = (TextView) view.findViewById(R.id.tv_able_buy_sell);
        mTvAbleQuantity = (TextView) view.findViewById(R.id.tv_able_quantity);
        mTvMarketName = (TextView) view.findViewById(R.id.tv_market_name);
        mTvTraderId = (TextView) view.findViewById(R.id.tv_trader_id);
        mBtnOrder = (Button) view.findViewById(R.id.btn_order);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mBtnPick = (Button) view.findViewById(R.id.btn_pick);
        mInterval = view.findViewById(R.id.interval);
        mIvClose1 = (ImageView) view.findViewById(R.id.iv_close1);
        mIvClose2 = (ImageView) view.findViewById(R.id.iv_close2);
        mKeyBoard = (TradeKeyBoard) view.findViewById(R.id.keyBoard);

        mRgBuy = (RadioGroup) view.findViewById(R.id.rg_buy);
        mRgSell = (RadioGroup) view.findViewById(R.id.rg_sell);
        mRdBtnRotSell = (RadioButton) view.findViewById(R.id.rdBtn_rot_sell);
        mRdBtnSell = (RadioButton) view.findViewById(R.id.rdBtn_sell);
        mRdBtnRotBuy = (RadioButton) view.findViewById(R.id.rdBtn_rot_buy);
        mRdBtnBuy = (RadioButton) view.findViewById(R.id.rdBtn_buy);

        mEdtPrice.setOnClickListener(onClickListener);
        // Only the price field gets the decimal filter; the quantity field is driven by the custom
        // TradeKeyBoard registered below.
        mEdtPrice.setFilters(new InputFilter[] { lengthFilter });
        mLlLimitDown.setOnClickListener(onClickListener);
        mLlLimitUp.setOnClickListener(onClickListener);

        mEdtQuantity.addTextChangedListener(etQuantityTextChangedListener);
        mBtnAddNum.setOnClickListener(onClickListener);
        mBtnSubtractNum.setOnClickListener(onClickListener);
        mBtnOrder.setOnClickListener(onClickListener);
        mBtnPick.setOnClickListener(onClickListener);
        mBtnCancel.setOnClickListener(onClickListener);
        mIvClose1.setOnClickListener(onClickListener);
        mIvClose2.setOnClickListener(onClickListener);

        // Quantity entry goes through the custom keyboard. The focus, click and back-key listeners
        // below show and hide that keyboard.
        mKeyBoard.registerEditText(mEdtQuantity);
        mEdtQuantity.setOnKeyListener(onEditKeyListener);
        mEdtQuantity.setOnClickListener(onClickListener);
        mEdtQuantity.setOnFocusChangeListener(etQuantityOnFocusChangeListener);
        mKeyBoard.setOnCustomKeyListener(onCustomKeyListener);

        mRgBuy.setOnCheckedChangeListener(rgOnCheckedChangeListener);
        mRgSell.setOnCheckedChangeListener(rgOnCheckedChangeListener);

        // Starts the background load that later fills the views, sets the price and runs the first
        // forced quantity query.
        this.getCommodityInfo();
        // The registered listener only reacts to OrderRepVO results, which only CommunicateTask
        // produces after an order is confirmed.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    /**
     * Serves both radio groups. Every branch sets the side and the delegate type, clears the
     * quantity, its error and the available quantity, and relabels the available figure before
     * querying again. Entrust branches pass false and transfer branches pass true, because an
     * unforced query returns at once when the delegate type is 2. Calling setChecked in init()
     * also lands here whenever the checked button actually changes.
     */
    RadioGroup.OnCheckedChangeListener rgOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rdBtn_buy) {// 买入-委托
                mDelegateType = 1;
                mCurBuySell = 1;
                mEdtQuantity.setText("");
                mEdtQuantity.setError(null, null);
                mTvAbleQuantity.setText("");
                mTvAbleBuySell.setText(getString(R.string.dm6_able_order));
                queryBuyOrSellQuantity(false);
            } else if (checkedId == R.id.rdBtn_sell) {// 卖出-委托
                mDelegateType = 1;
                mCurBuySell = 2;
                mEdtQuantity.setText("");
                mEdtQuantity.setError(null, null);
                mTvAbleQuantity.setText("");
                mTvAbleBuySell.setText(getString(R.string.dm6_able_order));
                queryBuyOrSellQuantity(false);
            } else if (checkedId == R.id.rdBtn_rot_buy) {// 买入-转让
                mCurBuySell = 1;
                mDelegateType = 2;
                mEdtQuantity.setText("");
                mEdtQuantity.setError(null, null);
                mTvAbleQuantity.setText("");
                mTvAbleBuySell.setText(getString(R.string.dm6_able_transfer));
                queryBuyOrSellQuantity(true);
            } else if (checkedId == R.id.rdBtn_rot_sell) {// 卖出-转让
                mCurBuySell = 2;
                mDelegateType = 2;
                mEdtQuantity.setText("");
                mEdtQuantity.setError(null, null);
                mTvAbleQuantity.setText("");
                mTvAbleBuySell.setText(getString(R.string.dm6_able_transfer));
                queryBuyOrSellQuantity(true);
            }
        }
    };

    /**
     * Caps the price at six digits after the decimal point by checking the existing text. Example:
     * with "1.234567" in the field, diff is 6 + 1 - 6 = 1, so a one-character insert is cut down
     * to nothing. With "1.23456", diff is 0 and the seventh character is accepted. Text with no
     * digits after a dot, such as "12.", splits into one part and is never limited.
     */
    private InputFilter lengthFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion, which is always accepted unchanged.
            if ("".equals(source.toString())) {
                return null;
            }
            String dValue = dest.toString();
            String[] splitArray = dValue.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                int diff = dotValue.length() + 1 - 6;
                if (diff > 0) {
                    // This shortens the inserted text by diff characters. Returning null elsewhere
                    // keeps the input as typed.
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };

    /**
     * Custom keys 1 to 4 fill the quantity with all, half, a third or a quarter of the available
     * quantity, using integer division. Example: with 10 available, key 3 gives 10 / 3 = 3.
     * Nothing happens while no available quantity is shown.
     */
    private TradeKeyBoard.OnCustomKeyListener onCustomKeyListener = new TradeKeyBoard.OnCustomKeyListener() {
        @Override
        public void onCustomKey(int key) {
            if (TextUtils.isEmpty(mTvAbleQuantity.getText())) {
                return;
            }
            long quantity = Long.parseLong(mTvAbleQuantity.getText().toString());
            switch (key) {
            case 1:
                mEdtQuantity.setText(String.valueOf(quantity));
                break;
            case 2:
                quantity /= 2L;
                mEdtQuantity.setText(String.valueOf(quantity));
                break;
            case 3:
                quantity /= 3L;
                mEdtQuantity.setText(String.valueOf(quantity));
                break;
            case 4:
                quantity /= 4L;
                mEdtQuantity.setText(String.valueOf(quantity));
                break;
            }
            // Moves the cursor to the end. This also runs for key codes outside 1 to 4, which
            // leave the text as it is.
            mEdtQuantity.setSelection(mEdtQuantity.getText().length());
        }
    };

    /**
     * While the custom keyboard is showing, Back only hides it and the event is consumed.
     * Otherwise false lets normal back handling go on.
     */
    private View.OnKeyListener onEditKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mKeyBoard.getVisibility() == View.VISIBLE) {
                    if (mEdtQuantity.getError() != null) {
                        // The error is saved and set again after hideKeyboard so the message stays
                        // on the field.
                        String errorStr = (String) mEdtQuantity.getError();
                        mKeyBoard.hideKeyboard();
                        mEdtQuantity.setError(errorStr);
                    } else {
                        mKeyBoard.hideKeyboard();
                    }
                    return true;
                }
            }
            return false;
        }
    };

    private View.OnFocusChangeListener etQuantityOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The quantity can only be edited once the price is non-empty and within the loaded
            // limits. If either check fails, focus goes back to the price field with an error and
            // the keyboard is not shown.
            if (hasFocus) {

                mEdtQuantity.setCursorVisible(true);
                if (TextUtils.isEmpty(mEdtPrice.getText().toString())) {
                    mEdtPrice.setError(getActivity().getString(R.string.dm6_is_not_empty));
                    mEdtPrice.requestFocus();
                    mEdtQuantity.setCursorVisible(false);
                    return;
                } else if (mCurCommodity != null
                        && (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity
                        .getSpreadPriceDown()
                        || StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity
                        .getSpreadPriceUp())) {
                    mEdtPrice.setError(getActivity().getString(R.string.dm6_et_error_correct_price));
                    mEdtPrice.requestFocus();
                    mEdtQuantity.setCursorVisible(false);
                    return;
                }

                // Same save-and-restore of the error text as in the back-key handler, here around
                // showing the keyboard.
                if (mEdtQuantity.getError() != null && mKeyBoard.getVisibility() != View.VISIBLE) {
                    String errorStr = (String) mEdtQuantity.getError();
                    mKeyBoard.showKeyboard(mEdtQuantity);
                    mEdtQuantity.setError(errorStr);
                } else {
                    mKeyBoard.showKeyboard(mEdtQuantity);
                }
                // Forced, so the available quantity is refreshed for transfer mode too each time
                // the quantity field gains focus.
                queryBuyOrSellQuantity(true);
            } else {
                // On losing focus the keyboard is hidden and any price error set above is kept on
                // screen.
                if (mEdtPrice.getError() != null) {
                    String errorStr = (String) mEdtPrice.getError();
                    mKeyBoard.hideKeyboard();
                    mEdtPrice.setError(errorStr);
                } else {
                    mKeyBoard.hideKeyboard();
                }
            }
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
            // Buttons turn red for buy or blue for sell, with the pick button gold, while a
            // quantity is entered. They turn gray when the field is empty. These are background
            // changes only; the buttons are not disabled.
            if (!TextUtils.isEmpty(s)) {
                if (mCurBuySell == 1) {
                    mBtnOrder.setBackgroundResource(R.drawable.dm6_btn_bg_red);
                    mBtnPick.setBackgroundResource(R.drawable.dm6_btn_bg_gold);
                } else if (mCurBuySell == 2) {
                    mBtnOrder.setBackgroundResource(R.drawable.dm6_btn_bg_blue);
                    mBtnPick.setBackgroundResource(R.drawable.dm6_btn_bg_gold);
                }
            } else {
                mBtnOrder.setBackgroundResource(R.drawable.dm6_btn_bg_gray);
                mBtnPick.setBackgroundResource(R.drawable.dm6_btn_bg_gray);
            }
            // Runs the check against the available quantity again on every text change, including
            // the clears made by the radio listener.
            compareQuantity();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The limit texts are only set after mCurCommodity has loaded, so a non-empty text
            // means the commodity can be read here safely.
            if (id == R.id.ll_limit_down) {
                if (!TextUtils.isEmpty(mTvLimitDown.getText().toString())) {
                    mEdtPrice.requestFocus();
                    // Fills the price with the lower limit at two decimals and clears the price
                    // error. The unforced query then runs only for entrust.
                    mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadPriceDown(), 2));
                    mEdtPrice.setSelection(mEdtPrice.getText().length());
                    mEdtPrice.setError(null, null);
                    queryBuyOrSellQuantity(false);
                }
            } else if (id == R.id.ll_limit_up) {
                if (!TextUtils.isEmpty(mTvLimitUp.getText().toString())) {
                    mEdtPrice.requestFocus();
                    mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadPriceUp(), 2));
                    mEdtPrice.setSelection(mEdtPrice.getText().length());
                    mEdtPrice.setError(null, null);
                    queryBuyOrSellQuantity(false);
                }
            } else if (id == R.id.btn_order) {
                // 下单
                mOrderType = 1;
                order();
            } else if (id == R.id.btn_pick) {
                // 摘牌
                mOrderType = 2;
                order();
            } else if (id == R.id.edt_price) {
                mEdtPrice.setError(null, null);
            } else if (id == R.id.btn_add_num) {
                // requestFocus runs the focus listener first. If the price is missing or out of
                // range, that listener moves focus back to the price field, hasFocus turns false
                // and the quantity stays unchanged.
                mEdtQuantity.requestFocus();
                if (mEdtQuantity.hasFocus()) {
                    String curSum = mEdtQuantity.getText().toString();
                    int sum = 0;
                    if (!TextUtils.isEmpty(curSum)) {
                        // An empty field counts as 0, so the first tap gives 1.
                        sum = Integer.parseInt(curSum);
                    }
                    mEdtQuantity.setText(sum + 1 + "");
                    mEdtQuantity.setSelection(mEdtQuantity.getText().length());
                }
            } else if (id == R.id.btn_subtract_num) {
                mEdtQuantity.requestFocus();
                if (mEdtQuantity.hasFocus()) {
                    String curSum = mEdtQuantity.getText().toString().trim();
                    if (!TextUtils.isEmpty(curSum)) {
                        int sum = Integer.parseInt(curSum);
                        // The quantity never goes below 1 here, and an empty field stays empty.
                        if (sum > 1) {
                            mEdtQuantity.setText(sum - 1 + "");
                            mEdtQuantity.setSelection(mEdtQuantity.getText().length());
                        }
                    }
                }
            } else if (id == R.id.btn_cancel || id == R.id.iv_close1 || id == R.id.iv_close2) {
                close();
            } else if (id == R.id.edt_sum) {
                // A tap on a field that already has focus fires no focus change, so the keyboard
                // is shown here as well.
                if (mEdtQuantity.getError() != null && mKeyBoard.getVisibility() != View.VISIBLE) {
                    String errorStr = (String) mEdtQuantity.getError();
                    mKeyBoard.showKeyboard(mEdtQuantity);
                    mEdtQuantity.setError(errorStr);
                } else {
                    mKeyBoard.showKeyboard(mEdtQuantity);
                }
            }
        }
    };

    /**
     * Runs two requests in order on a worker thread: first the firm's direct commodity list, then
     * the one commodity by ID. The second request is sent only when the first returns a retcode of
     * 0 or more. Any failure, or an empty commodity result, shows a dialog whose OK button closes
     * this screen. Every UI step is posted with runOnUiThread and skipped if the activity is gone
     * or the fragment is being removed or is detached.
     */
    private void getCommodityInfo() {
        // With no commodity ID there is nothing to load, so the user is told and the screen closes
        // on OK.
        if (TextUtils.isEmpty(mCommodityId)) {
            DialogTool.createConfirmDialog(mContext, getString(R.string.dm6_confirm_dialog_title),
                    this.getString(R.string.dm6_commodity_no_exist), this.getString(R.string.dm6_ok), "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            close();
                        }
                    }, null, -1).show();
            return;
        }
        // A new map is made on each call and filled from the worker thread before order() can read
        // it.
        mBreedIDsMap = new HashMap<>();
        DirectFirmCommodityQueryReqVO directFirmCommodityReqVO = new DirectFirmCommodityQueryReqVO();
        directFirmCommodityReqVO.setUserID(mUserID);
        directFirmCommodityReqVO.setSessionID(mSessionID);
        final CommodityQueryReqVO commodityQueryReqVO = new CommodityQueryReqVO();
        commodityQueryReqVO.setUserID(mUserID);
        commodityQueryReqVO.setSessionID(mSessionID);
        commodityQueryReqVO.setCommodityID(mCommodityId);

        new Thread(new Runnable() {
            @Override
            public void run() {
                final DirectFirmCommodityQueryRepVO directFirmCommodityRepVO = mHttpCommunicate
                        .getResponseVO(directFirmCommodityReqVO);
                if (directFirmCommodityRepVO.getResult().getRetcode() >= 0) {
                    if (directFirmCommodityRepVO.getResultList() != null
                            && directFirmCommodityRepVO.getResultList().getDirectCommodityResultList().size() > 0) {
                        for (DirectFirmCommodityQueryRepVO.DirectCommodityInfo info : directFirmCommodityRepVO.getResultList()
                                .getDirectCommodityResultList()) {
                            // Each key maps to itself; order() only asks whether the current
                            // commodity's ID is present.
                            mBreedIDsMap.put(info.getCommodityID(), info.getCommodityID());
                        }
                    }

                    final CommodityQueryRepVO commodityQueryRepVO = mHttpCommunicate
                            .getResponseVO(commodityQueryReqVO);
                    if (commodityQueryRepVO.getResult().getRetcode() >= 0) {
                        if (commodityQueryRepVO.getResultList() != null
                                && commodityQueryRepVO.getResultList().getCommodityInfoResultList().size() > 0) {
                            // Only the first matching commodity is used. If the list is empty,
                            // mCurCommodity stays null and the not-found dialog appears below.
                            mCurCommodity = commodityQueryRepVO.getResultList().getCommodityInfoResultList().get(0);
                        }
                        Activity activity = QuickOrderFragment.this.getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (QuickOrderFragment.this.isRemoving() || QuickOrderFragment.this.isDetached()) {
                                    return;
                                }
                                if (mCurCommodity == null) {
                                    DialogTool.createConfirmDialog(mContext, getString(R.string.dm6_confirm_dialog_title),
                                            getString(R.string.dm6_commodity_no_exist), getString(R.string.dm6_ok), "",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    close();
                                                }
                                            }, null, -1).show();
                                    return;
                                }
                                mTvCommodityName.setText(mCurCommodity.getCommodityName());
                                mTvCommodityID.setText(mCurCommodity.getCommodityID());
                                mTvLimitDown
                                        .setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadPriceDown(), 2));
                                mTvLimitUp.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadPriceUp(), 2));
                                // The starting price is clamped into the limits. Example: with
                                // limits 10.00 to 12.00, a price of 13 shows 12.00, 9.5 shows
                                // 10.00 and 11.234 shows 11.23.
                                if (mPrice != 0) {
                                    if (mPrice < mCurCommodity.getSpreadPriceDown()) {
                                        mEdtPrice.setText(
                                                StrConvertTool.fmtDoublen(mCurCommodity.getSpreadPriceDown(), 2));
                                    } else if (mPrice > mCurCommodity.getSpreadPriceUp()) {
                                        mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadPriceUp(), 2));
                                    } else {
                                        mEdtPrice.setText(StrConvertTool.fmtDoublen(mPrice, 2));
                                    }
                                }
                                mTradeMode = mCurCommodity.getTradeMode();
                                // Forced, so the first available quantity is fetched even when the
                                // screen opened in transfer mode.
                                queryBuyOrSellQuantity(true);
                            }
                        });
                    } else {
                        Activity activity = QuickOrderFragment.this.getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (QuickOrderFragment.this.isRemoving() || QuickOrderFragment.this.isDetached()) {
                                    return;
                                }
                                DialogTool.createConfirmDialog(mContext, getString(R.string.dm6_confirm_dialog_title),
                                        commodityQueryRepVO.getResult().getMessage(), getString(R.string.dm6_ok), "",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                close();
                                            }
                                        }, null, -1).show();
                            }
                        });
                    }
                } else {
                    Activity activity = QuickOrderFragment.this.getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (QuickOrderFragment.this.isRemoving() || QuickOrderFragment.this.isDetached()) {
                                return;
                            }
                            DialogTool.createConfirmDialog(mContext, getString(R.string.dm6_confirm_dialog_title),
                                    directFirmCommodityRepVO.getResult().getMessage(), getString(R.string.dm6_ok), "",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            close();
                                        }
                                    }, null, -1).show();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout and side-dependent styling are applied again on every resume.
        init();
    }

    private void init() {
        // When MemoryData reports batch picking support, its pending order style decides which
        // buttons show. Style 0 shows the pick button and hides cancel. Style 1 renames the order
        // button for buy, while for sell it hides the order button and shows pick with the spacer.
        // Any other style does the reverse of style 1 by side.
        mTvMarketName.setText(mMarketName);
        mTvTraderId.setText(mUserID);
        if (MemoryData.getInstance().isSupportBatchPicking()) {
            if (MemoryData.getInstance().getPendingOrderStyle() == 0) {
                mBtnPick.setVisibility(View.VISIBLE);
                mBtnCancel.setVisibility(View.GONE);
            } else if (MemoryData.getInstance().getPendingOrderStyle() == 1) {
                if (mCurBuySell == 1) {
                    mBtnOrder.setText(getResources().getString(R.string.dm6_post_order));
                } else {
                    mBtnOrder.setVisibility(View.GONE);
                    mBtnPick.setVisibility(View.VISIBLE);
                    mInterval.setVisibility(View.VISIBLE);
                }
            } else {
                if (mCurBuySell == 1) {
                    mBtnOrder.setVisibility(View.GONE);
                    mBtnPick.setVisibility(View.VISIBLE);
                    mInterval.setVisibility(View.VISIBLE);
                } else {
                    mBtnOrder.setText(getResources().getString(R.string.dm6_post_order));
                }
            }
        }

        // Only the radio group for the current side is visible, so the delegate type can change
        // but the side cannot. Checking a button here reaches rgOnCheckedChangeListener when the
        // checked state changes.
        if (mCurBuySell == 1) {
            mRgBuy.setVisibility(View.VISIBLE);
            mRgSell.setVisibility(View.GONE);

            mEdtPrice.setBackgroundResource(R.drawable.dm6_border_red2);
            mEdtPrice.setHint(getString(R.string.dm6_hint_buy_price));
            mEdtQuantity.setBackgroundResource(R.drawable.dm6_border_red2);
            mEdtQuantity.setHint(getString(R.string.dm6_hint_buy_quantity));
            mBtnSubtractNum.setBackgroundResource(R.drawable.dm6_btn_bg_red);
            mBtnAddNum.setBackgroundResource(R.drawable.dm6_btn_bg_red);
            if (mDelegateType == 1) {
                mRdBtnBuy.setChecked(true);
            } else if (mDelegateType == 2) {
                mRdBtnRotBuy.setChecked(true);
            }
        } else if (mCurBuySell == 2) {
            mRgBuy.setVisibility(View.GONE);
            mRgSell.setVisibility(View.VISIBLE);
            mEdtPrice.setBackgroundResource(R.drawable.dm6_border_blue2);
            mEdtPrice.setHint(getString(R.string.dm6_hint_sell_price));
            mEdtQuantity.setBackgroundResource(R.drawable.dm6_border_blue2);
            mEdtQuantity.setHint(getString(R.string.dm6_hint_sell_quantity));
            mBtnSubtractNum.setBackgroundResource(R.drawable.dm6_btn_bg_blue);
            mBtnAddNum.setBackgroundResource(R.drawable.dm6_btn_bg_blue);
            if (mDelegateType == 1) {
                mRdBtnSell.setChecked(true);
            } else if (mDelegateType == 2) {
                mRdBtnRotSell.setChecked(true);
            }
        }
    }

    /**
     * Sets an error when the entered amount is above the available quantity. The message says
     * balance for entrust and holdings for transfer. The error is cleared only for a positive
     * amount of at most six digits. Example: with 50 available, entering 60 sets the error and
     * entering 40 clears it. Entering 0 leaves any earlier error in place. Nothing happens if
     * either text is empty.
     */
    private void compareQuantity() {
        String orderQuantity = mTvAbleQuantity.getText().toString();
        String sum = mEdtQuantity.getText().toString();
        if (!TextUtils.isEmpty(sum) && !TextUtils.isEmpty(orderQuantity)) {
            String error;
            if (mDelegateType == 1) {
                error = getResources().getString(R.string.dm6_et_error_balance_insufficient);
            } else {
                error = getResources().getString(R.string.dm6_et_error_holding_not_sum);
            }
            if (Long.parseLong(sum) > Long.parseLong(orderQuantity)) {
                mEdtQuantity.setError(error);
            } else if (Long.parseLong(sum) > 0 && sum.length() <= 6) {
                mEdtQuantity.setError(null, null);
            }
        }
    }

    private void close() {
        // Hides the system soft keyboard before leaving the screen.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        FragmentManager fm;
        Fragment parentFragment = getParentFragment();
        // A nested fragment pops its parent's back stack. Otherwise this fragment's own manager is
        // used. With an empty back stack, the fragment removes itself.
        if (parentFragment != null) {
            fm = parentFragment.getFragmentManager();
        } else {
            fm = getFragmentManager();
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }
    }

    /**
     * Fetches how much can be bought or sold at the current price. Unforced calls skip transfer
     * mode. Entrust mode needs a non-empty price within the limits; otherwise the available
     * quantity is cleared and focus goes to the price. Transfer mode sends the price text as it
     * is, even when empty.
     */
    protected void queryBuyOrSellQuantity(boolean force) {
        if (mCurCommodity == null) {
            return;
        }
        if (!force && mDelegateType == 2) {
            return;
        }
        // The delegate type at request time is captured so a late reply can be checked against the
        // current mode.
        final short type = mDelegateType;
        final String price = mEdtPrice.getText().toString();
        if (type == 1) {
            if (TextUtils.isEmpty(price)) {
                mTvAbleQuantity.setText("");
                return;
            } else if (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadPriceDown()
                    || StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadPriceUp()) {
                mEdtPrice.requestFocus();
                mTvAbleQuantity.setText("");
                return;
            }
        }

        QueryBuySellQuantityReqVO quantityReqVO = new QueryBuySellQuantityReqVO();
        quantityReqVO.setUserID(mUserID);
        quantityReqVO.setSessionID(mSessionID);
        quantityReqVO.setCommodityID(mCurCommodity.getCommodityID());
        quantityReqVO.setBuySell(mCurBuySell);
        quantityReqVO.setPrice(price);
        quantityReqVO.setOrderFlag(type);

        new Thread(new Runnable() {
            @Override
            public void run() {
                final QueryBuySellQuantityRepVO queryBuyOrSellQuantityRepVO = mHttpCommunicate
                        .getResponseVO(quantityReqVO);
                Activity activity = QuickOrderFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have been closed while the request was in flight.
                        if (!isAdded()) {
                            return;
                        }
                        if (queryBuyOrSellQuantityRepVO == null
                                || queryBuyOrSellQuantityRepVO.getResult().getRetcode() < 0) {
                            mTvAbleQuantity.setText("");
                            return;
                        }
                        // A reply is used only if the delegate type has not changed since the
                        // request. Example: a reply sent for entrust (1) that arrives after the
                        // user picked transfer (2) is dropped, and the transfer query's own reply
                        // fills the value.
                        if (type == mDelegateType) {
                            mTvAbleQuantity.setText(
                                    StrConvertTool.fmtDoublen(queryBuyOrSellQuantityRepVO.getResult().getQuantity(), 0));
                            compareQuantity();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Validates in a fixed order and stops at the first failure, setting an error and focus on
     * that field. It checks that the commodity is loaded, the price is non-empty, within the
     * limits and passes Arith.divideExactly against the minimum price change, and the quantity is
     * non-empty, at most six digits, above zero and free of any error from compareQuantity. It
     * then hides both keyboards, applies the trade-mode permission rule, and shows a confirmation
     * dialog whose confirm button calls executeOrder.
     */
    protected void order() {
        if (mCurCommodity == null) {
            return;
        }

        if (TextUtils.isEmpty(mEdtPrice.getText().toString())) {
            mEdtPrice.setError(getActivity().getString(R.string.dm6_is_not_empty));
            mEdtPrice.requestFocus();
            return;
        } else if (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadPriceDown()
                || StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadPriceUp()) {
            mEdtPrice.setError(getActivity().getString(R.string.dm6_et_error_correct_price));
            mEdtPrice.requestFocus();
            return;
        } else {
            if (!Arith.divideExactly(Double.parseDouble(mEdtPrice.getText().toString()),
                    mCurCommodity.getMinPriceChange())) {
                mEdtPrice.setError(getActivity().getString(R.string.dm6_et_error_correct_price_spread));
                mEdtPrice.requestFocus();
                return;
            }
        }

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
        } else if (mEdtQuantity.getError() != null) {
            // An error set by compareQuantity blocks the order. Setting it again makes the message
            // show once more.
            mEdtQuantity.setError(mEdtQuantity.getError());
            mEdtQuantity.requestFocus();
            return;
        }

        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        mKeyBoard.hideKeyboard();

        boolean isHaveTraderAuthority = true;// 是否有交易权限
        // Mode 0 puts no limit on any side or delegate type.
        if (0 == mTradeMode) {// 无限制
        } else if (1 == mTradeMode) {
            // Mode 1 allows any order on a commodity in the firm's list. Otherwise only
            // sell-entrust or buy-transfer is allowed.
            if (mBreedIDsMap.containsKey(mCurCommodity.getCommodityID())
                    || (mCurBuySell == 2 && mRdBtnSell.isChecked())
                    || (mCurBuySell == 1 && mRdBtnRotBuy.isChecked())) {

            } else {
                isHaveTraderAuthority = false;
            }
        } else if (2 == mTradeMode) {// 交易模式--买可委托，卖可受让
            // Mode 2 allows any order on a commodity in the firm's list. Otherwise only
            // buy-entrust or sell-transfer is allowed.
            if (mBreedIDsMap.containsKey(mCurCommodity.getCommodityID())
                    || (mCurBuySell == 1 && mRdBtnBuy.isChecked())
                    || (mCurBuySell == 2 && mRdBtnRotSell.isChecked())) {

            } else {
                isHaveTraderAuthority = false;
            }
        } else if (3 == mTradeMode) {
            // Mode 3 allows only sell-entrust on a commodity outside the firm's list and only
            // buy-entrust on one inside it.
            if (!mBreedIDsMap.containsKey(mCurCommodity.getCommodityID())) {
                if (mCurBuySell == 2 && mRdBtnSell.isChecked()) {

                } else {
                    isHaveTraderAuthority = false;
                }
            } else {
                if (mCurBuySell == 1 && mRdBtnBuy.isChecked()) {

                } else {
                    isHaveTraderAuthority = false;
                }
            }
        } else if (4 == mTradeMode) {
            // Mode 4 is the reverse of mode 3: buy-entrust outside the list and sell-entrust
            // inside it.
            if (!mBreedIDsMap.containsKey(mCurCommodity.getCommodityID())) {
                if (mCurBuySell == 1 && mRdBtnBuy.isChecked()) {

                } else {
                    isHaveTraderAuthority = false;
                }
            } else {
                if (mCurBuySell == 2 && mRdBtnSell.isChecked()) {

                } else {
                    isHaveTraderAuthority = false;
                }
            }
        } else {// 未知交易模式
            isHaveTraderAuthority = false;
        }

        if (!isHaveTraderAuthority) {
            DialogTool.createMessageDialog(mContext, getString(R.string.dm6_confirm_dialog_title),
                    getString(R.string.dm6_dialog_sorry_no_permission), getString(R.string.dm6_ok), null, -1).show();
            return;
        }

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dm6_dialog_order_confirm, null);
        // Not cancelable, so it can only be closed with its two buttons.
        final Dialog dialog = new AlertDialog.Builder(mContext).setView(contentView).setCancelable(false).create();

        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tv_commodity_name = (TextView) contentView.findViewById(R.id.tv_commodity_name);
        tv_commodity_name.setText(mCurCommodity.getCommodityName());
        TextView tv_commodity_id = (TextView) contentView.findViewById(R.id.tv_commodity_id);
        tv_commodity_id.setText(mCurCommodity.getCommodityID());
        TextView tv_quantity = (TextView) contentView.findViewById(R.id.tv_quantity);
        tv_quantity.setText(mEdtQuantity.getText().toString());
        TextView tv_price = (TextView) contentView.findViewById(R.id.tv_price);
        // Shows the price at two decimals, although the request sends the parsed field value as it
        // stands.
        tv_price.setText(StrConvertTool.fmtDoublen(Double.parseDouble(mEdtPrice.getText().toString()), 2));
        Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        // The title and button text depend on the action. A normal order is red for buy and blue
        // for sell, with separate texts for entrust and transfer. A picking uses gold with one
        // title whatever the side.
        if (mOrderType == 1) {
            if (mCurBuySell == 1) {
                btn_confirm.setBackgroundResource(R.drawable.dm6_btn_bg_red);
                if (mDelegateType == 1) {
                    tv_title.setText(getString(R.string.dm6_dialog_buy_order_affirm));
                    btn_confirm.setText(getString(R.string.dm6_dialog_buy_order));
                } else {
                    tv_title.setText(getString(R.string.dm6_dialog_buy_change_affirm));
                    btn_confirm.setText(getString(R.string.dm6_dialog_buy_change));
                }
            } else {
                btn_confirm.setBackgroundResource(R.drawable.dm6_btn_bg_blue);
                if (mDelegateType == 1) {
                    tv_title.setText(getString(R.string.dm6_dialog_sell_order_affirm));
                    btn_confirm.setText(getString(R.string.dm6_dialog_sell_order));
                } else {
                    tv_title.setText(getString(R.string.dm6_dialog_sell_change_affirm));
                    btn_confirm.setText(getString(R.string.dm6_dialog_sell_change));
                }
            }
        } else if (mOrderType == 2) {
            btn_confirm.setBackgroundResource(R.drawable.dm6_btn_bg_gold);
            tv_title.setText(getString(R.string.dm6_dialog_picking_affirm));
            btn_confirm.setText(getString(R.string.dm6_ok));
        }

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts, so a second tap cannot reach
                // executeOrder through this button.
                dialog.dismiss();
                executeOrder();
            }
        });

        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the order from the current fields and state, then runs CommunicateTask on a new
     * thread. The result comes back through onReceiveRepVOListener.
     */
    private void executeOrder() {
        OrderReqVO vo = new OrderReqVO();
        vo.setUserID(mUserID);
        vo.setSessionID(mSessionID);
        vo.setCommodityID(mCurCommodity.getCommodityID());
        vo.setBuySell(mCurBuySell);
        vo.setOrderChange(mDelegateType);
        // A change mode is set only for transfer orders.
        if (mDelegateType == 2) {
            vo.setChangeMode(1);
        }
        vo.setOrderPrice(Double.parseDouble(mEdtPrice.getText().toString()));
        vo.setOrderQuantity(Long.parseLong(mEdtQuantity.getText().toString()));
        vo.setStorageMode(0);
        // Carries mOrderType, so 1 places an order and 2 picks.
        vo.setOperationType(mOrderType);
        CommunicateTask task = new CommunicateTask(this, vo);
        new Thread(task).start();
    }

    @Override
    public void setTradePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return;
        }
        // Formats the pushed price to two decimals with String.format. Empty input is ignored. The
        // unforced query refreshes the available quantity for entrust only.
        mEdtPrice.setText(String.format("%.2f", StrConvertTool.strToDouble(price)));
        queryBuyOrSellQuantity(false);
    }

    @Override
    public void onDestroy() {
        // Detaches the keyboard callback and clears the static framework interface shared by all
        // instances.
        mKeyBoard.setOnCustomKeyListener(null);
        mFrameworkInterface = null;
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Sends one request off the UI thread and hands the response to this fragment for display.
     * Certain result codes are routed to the framework's re-login dialog instead.
     */
    private class CommunicateTask extends Task {
        private ReqVO mReqVO;
        private String mTag = getClass().getName();

        public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO) {
            super(postRepVOToUI);
            if (reqVO == null)
                throw new IllegalArgumentException("reqVO is null");
            this.mReqVO = reqVO;
        }

        @Override
        public void run() {
            // Blocking network call; this runs on the thread started in executeOrder.
            final RepVO result = mHttpCommunicate.getResponseVO(mReqVO);
            GnntLog.d(mTag, result.toString());
            try {
                // Reflection reads getResult(), then getMessage() and getRetcode(), from the
                // response whatever its concrete class. getDeclaredMethod only finds methods
                // declared directly on that class. If any lookup or call fails, the exception is
                // logged and the response is posted normally below.
                Method m = result.getClass().getDeclaredMethod("getResult");
                Object rResult = m.invoke(result);
                Class<?> cResult = rResult.getClass();
                Method mMsg = cResult.getDeclaredMethod("getMessage");
                Method mRetcode = cResult.getDeclaredMethod("getRetcode");
                final String msg = (String) mMsg.invoke(rResult);
                // The cast expects getRetcode() to return a long.
                final long retcode = (Long) mRetcode.invoke(rResult);
                // For these result codes, the re-login dialog is shown through the framework
                // interface on the UI thread, and the response is not posted to the fragment.
                if (retcode == -102130040002L || retcode == -102130040004L || retcode == -102130040005L
                        || retcode == -301100000101L || retcode == -301100010001L || retcode == -998100000001L
                        || retcode == -998310000001L || retcode == -303100000002L || retcode == -310300085000L) {
                    Activity activity = postRepVOToUI.getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mFrameworkInterface != null) {
                                I_TradeManagementInterface i_tradeManagementInterface = mFrameworkInterface
                                        .getTradeManagementInterfaceDao();
                                if (i_tradeManagementInterface != null) {
                                    // The long result code is narrowed to int for the dialog call.
                                    i_tradeManagementInterface.displayReLoginDialog((int) retcode, msg);
                                }
                            }
                        }
                    });
                    return;
                }
            } catch (Exception e) {
                GnntLog.e(mTag, e.getMessage());
            }
            Activity activity = postRepVOToUI.getActivity();
            // Nothing is posted once the activity is gone or finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            // Hands the response to the fragment. onReceiveRepVOListener is the handler this
            // fragment registers.
            postRepVOToUI.postRepVOToUI(result);
        }

        @Override
        public String info() {
            return null;
        }

        @Override
        public boolean needExecuteImmediate() {
            return false;
        }
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO result) {
            // Only order responses are handled here; any other response type is ignored.
            if (!(result instanceof OrderRepVO)) {
                return;
            }
            final OrderRepVO orderVo = (OrderRepVO) result;
            // A missing result or a negative retcode shows the server message, or a no-result text
            // when the result is missing. The screen stays open so the user can retry.
            if (orderVo.getResult() == null || orderVo.getResult().getRetcode() < 0) {
                DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.dm6_confirm_dialog_title),
                        orderVo.getResult() == null ? getActivity().getString(R.string.dm6_no_result) : orderVo.getResult().getMessage(),
                        getActivity().getString(R.string.dm6_ok), "", null, null, -1).show();
            } else {
                // The success text follows mOrderType, which still holds the value set by the
                // button that started this order.
                if (mOrderType == 1) {
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.dm6_confirm_dialog_title),
                            getActivity().getString(R.string.dm6_order_success),
                            getActivity().getString(R.string.dm6_ok), "", null, null, -1).show();
                } else if (mOrderType == 2) {
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.dm6_confirm_dialog_title),
                            getActivity().getString(R.string.dm6_picking_success),
                            getActivity().getString(R.string.dm6_ok), "", null, null, -1).show();
                }
                // 1.修改到Memory的交易数据变化时间
                MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
                // The screen closes only after a successful order or picking.
                QuickOrderFragment.this.close();
            }
        }
    };

}
