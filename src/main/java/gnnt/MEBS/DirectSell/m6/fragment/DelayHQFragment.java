/*
 * Builds a delivery declaration form and sends it to the delivery server through
 * DelayListFragment.sendDeliveryRequest. initData fills the commodity spinner from MemoryData's
 * commodity map, keeping the chosen commodity across refills, and asks for the settlement state
 * and the declaration time windows; refresh repeats this each time the page is shown. submit
 * validates the inputs in a fixed order, asks for confirmation and then sends the order. All
 * replies arrive at onReceiveRepVOListener, which updates mSettleState, the time text or, after an
 * order, clears the inputs and raises a trade data change.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.util.SpinnerUtil;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Request.DelayOrderReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.DelayStatusQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.DelayTimeQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayOrderRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayStatusQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayTimeQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 交收申报（E_M6DirectSellFunctionKey.Delay_HQ）：交收申报表单。选择商品、买卖方向（交收协议 0 买、1 卖）、
 * 输入数量与价格、是否参与正常撮合，确认后发送 dlvr_order（DelayOrderReqVO，发往交收服务器）。
 * 显示时查询交收状态（dlvrstatus_query，SS 为 2 时不允许卖方申报）与申报时间段（dlvr_time_query）。
 * <p>
 * 该类是申报表单而不是行情列表：宿主 DirectSellM6Fragment 的 tm_tv_directSell_js_sb「交收申报」与测试菜单的
 * mTvJSSB 都打开 Delay_HQ；行情列表见 DelayQuotationFragment。MainFragment 注释中的「延期行情」与此不符，
 * 以代码标识为准。
 */
public class DelayHQFragment extends BaseFragment {
    public static final String TAG = "DelayHQFragment";

    private Spinner mSpnCommodity;
    private RadioGroup mRgBuySell;
    private EditText mEdtSum;
    private EditText mEdtPrice;
    private CheckBox mCbNotMatch;
    private TextView mTvDelayTime;
    private TextView mTvDelayStatus;
    /**
     * 交收状态 SS：0 允许，2 卖方不允许申报，3 买方不允许摘牌
     */
    private int mSettleState;
    /**
     * Commodity IDs in the same order as the spinner rows, so a spinner position indexes straight
     * into this list.
     */
    private List<String> mCommodityIDList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dm6_fragment_delay_hq, container, false);
        // Registered while the view is built, so replies to the queries and the order sent later
        // reach onReceiveRepVOListener.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mSpnCommodity = (Spinner) view.findViewById(R.id.spn_commodity);
        mRgBuySell = (RadioGroup) view.findViewById(R.id.rg_buy_sell);
        mEdtSum = (EditText) view.findViewById(R.id.edt_sum);
        mEdtPrice = (EditText) view.findViewById(R.id.edt_price);
        mCbNotMatch = (CheckBox) view.findViewById(R.id.cb_not_match);
        mTvDelayTime = (TextView) view.findViewById(R.id.tv_delay_time);
        mTvDelayStatus = (TextView) view.findViewById(R.id.tv_delay_status);
        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // The base call comes last, after all views are bound and the submit button is wired.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 商品列表来自初始化时加载的 MemoryData.getCommodityMap()
     */
    @Override
    public void initData() {
        super.initData();
        // Read before the adapter is replaced, because the new adapter starts again at its first
        // row; the ID is then looked up in the new list to restore the choice. Example: with C002
        // selected and sorted IDs C001, C002, C003, the spinner returns to position 1.
        String selected = getSelectedCommodityID();
        List<String> names = new ArrayList<>();
        mCommodityIDList.clear();
        // Without the commodity map the spinner is left empty, and submit then rejects every
        // attempt because no commodity is selected.
        if (MemoryData.getInstance().getCommodityMap() != null) {
            mCommodityIDList.addAll(MemoryData.getInstance().getCommodityMap().keySet());
            // Sorted so the row order stays stable between refills, whatever order the map's key
            // set returns.
            Collections.sort(mCommodityIDList);
            for (String id : mCommodityIDList) {
                names.add(id + " " + getFormatResult(SpinnerUtil.getCommodityNameByID(id), Format.NONE));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnCommodity.setAdapter(adapter);
        // A previously chosen commodity that no longer exists is not restored; the spinner keeps
        // the new adapter's default row.
        if (selected != null && mCommodityIDList.contains(selected)) {
            mSpnCommodity.setSelection(mCommodityIDList.indexOf(selected));
        }

        // Both queries go out on every initData with dialog type 2; their replies are told apart
        // by type in onReceiveRepVOListener.
        DelayStatusQueryReqVO statusReqVO = new DelayStatusQueryReqVO();
        statusReqVO.setUserID(MemoryData.getInstance().getUserID());
        statusReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        DelayListFragment.sendDeliveryRequest(this, statusReqVO, 2);
        DelayTimeQueryReqVO timeReqVO = new DelayTimeQueryReqVO();
        timeReqVO.setUserID(MemoryData.getInstance().getUserID());
        timeReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        DelayListFragment.sendDeliveryRequest(this, timeReqVO, 2);
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        // Only SHOW refills the form; other refresh types, including the trade data change this
        // page raises after an order, are ignored here.
        if (refreshDataType == ERefreshDataType.SHOW) {
            initData();
        }
    }

    private String getSelectedCommodityID() {
        // Returns null when nothing is selected (position -1) or the position falls outside the ID
        // list, as with an empty spinner.
        int position = mSpnCommodity.getSelectedItemPosition();
        if (position < 0 || position >= mCommodityIDList.size()) {
            return null;
        }
        return mCommodityIDList.get(position);
    }

    /**
     * 校验后弹出确认框，确认后以对话框类型 1 提交
     */
    private void submit() {
        final String commodityID = getSelectedCommodityID();
        if (commodityID == null) {
            showMessage(getString(R.string.dm6_commodity_no_exist));
            return;
        }
        String sum = mEdtSum.getText().toString().trim();
        if (TextUtils.isEmpty(sum)) {
            mEdtSum.setError(getString(R.string.dm6_is_not_empty));
            mEdtSum.requestFocus();
            return;
        }
        // At most six characters, so the largest accepted quantity is 999999 and the parse below
        // cannot overflow a long.
        if (sum.length() > 6) {
            mEdtSum.setError(getString(R.string.dm6_et_error_sum_very_much));
            mEdtSum.requestFocus();
            return;
        }
        final long quantity = Long.parseLong(sum);
        // Zero or a negative value such as -5 stops here.
        if (quantity <= 0) {
            mEdtSum.setError(getString(R.string.dm6_et_error_sum_zero));
            mEdtSum.requestFocus();
            return;
        }
        String priceText = mEdtPrice.getText().toString().trim();
        if (TextUtils.isEmpty(priceText)) {
            mEdtPrice.setError(getString(R.string.dm6_is_not_empty));
            mEdtPrice.requestFocus();
            return;
        }
        final double price;
        // Text such as "1.2.3" fails parsing and gets the same error as a price that is not
        // positive.
        try {
            price = Double.parseDouble(priceText);
        } catch (NumberFormatException e) {
            mEdtPrice.setError(getString(R.string.dm6_delay_price_error));
            mEdtPrice.requestFocus();
            return;
        }
        if (price <= 0) {
            mEdtPrice.setError(getString(R.string.dm6_delay_price_error));
            mEdtPrice.requestFocus();
            return;
        }
        // 交收协议的买卖方向：0 买、1 卖
        final int buySell = mRgBuySell.getCheckedRadioButtonId() == R.id.rdBtn_delay_buy ? 0 : 1;
        // Selling is blocked while the last reported settlement state is 2; buying is not checked
        // here. mSettleState is 0 until a status reply arrives, so nothing is blocked before then.
        if (buySell == 1 && mSettleState == 2) {
            showMessage(getString(R.string.dm6_delay_sell_not_allowed));
            return;
        }
        // Sent as 1 when the box is checked, 0 otherwise.
        final int isNotMatch = mCbNotMatch.isChecked() ? 1 : 0;
        // Indexed by buySell (0 or 1) to name the direction in the confirmation text.
        String[] buySellArray = getResources().getStringArray(R.array.dm6_delay_buy_sell);

        // The message shows the raw trimmed text of quantity and price, while the request carries
        // the parsed values held in the final locals, so edits made while the dialog is open do
        // not change what is sent.
        DialogTool.createConfirmDialog(mContext,
                getString(R.string.dm6_delay_order_affirm),
                getString(R.string.dm6_delay_order_message, commodityID, buySellArray[buySell], sum, priceText),
                getString(R.string.dm6_ok), getString(R.string.dm6_delay_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DelayOrderReqVO reqVO = new DelayOrderReqVO();
                        reqVO.setUserID(MemoryData.getInstance().getUserID());
                        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                        reqVO.setCommodityID(commodityID);
                        reqVO.setBuySell(buySell);
                        reqVO.setDelayQuantity(quantity);
                        reqVO.setPrice(price);
                        reqVO.setIsNotMatch(isNotMatch);
                        // Dialog type 1; the reply is handled in the DelayOrderRepVO branch of the
                        // listener.
                        DelayListFragment.sendDeliveryRequest(DelayHQFragment.this, reqVO, 1);
                    }
                }, null, -1).show();
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof DelayStatusQueryRepVO) {
                DelayStatusQueryRepVO repData = (DelayStatusQueryRepVO) repVO;
                // A failed status reply keeps the previous mSettleState and status text.
                if (0 <= repData.getResult().getRetcode()) {
                    mSettleState = repData.getResult().getSettleState();
                    mTvDelayStatus.setText(mSettleState == 2 ? getString(R.string.dm6_delay_sell_not_allowed) : "");
                }
            } else if (repVO instanceof DelayTimeQueryRepVO) {
                DelayTimeQueryRepVO repData = (DelayTimeQueryRepVO) repVO;
                StringBuilder sb = new StringBuilder();
                // A failed reply or a missing list leaves the builder empty, so the old time text
                // is cleared instead of kept.
                if (0 <= repData.getResult().getRetcode() && null != repData.getResultList()
                        && null != repData.getResultList().getDelayTimeQueryResultList()) {
                    for (DelayTimeQueryRepVO.DelayTimeQueryInfo info : repData.getResultList().getDelayTimeQueryResultList()) {
                        // Each window takes one line and a newline goes only between entries: two
                        // windows give two lines joined by one newline.
                        sb.append(sb.length() == 0 ? "" : "\n").append(getString(R.string.dm6_delay_time_item,
                                info.getSettleName(), info.getStartDate(), info.getStartTime(),
                                info.getEndDate(), info.getEndTime()));
                    }
                }
                mTvDelayTime.setText(sb);
            } else if (repVO instanceof DelayOrderRepVO) {
                DelayOrderRepVO repData = (DelayOrderRepVO) repVO;
                // The inputs are cleared only on success; on failure the entered values remain in
                // the fields.
                if (0 <= repData.getResult().getRetcode()) {
                    mEdtSum.setText("");
                    mEdtPrice.setText("");
                    showMessage(getString(R.string.dm6_delay_order_success, repData.getResult().getOrderNum()));
                    // Raises TRADE_DATA_CHANGE, which the DelayListFragment pages answer with a
                    // new query, while this form ignores it.
                    MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
                } else {
                    showMessage(repData.getResult().getMessage());
                }
            }
        }
    };

}
