/*
 * Shows the delivery quotation list on top of DelayListFragment, with a commodity spinner as a
 * filter and a delist button on each row. initData rebuilds the spinner with an all-commodities
 * row at position 0, resets the selection and only then lets the base class query; a later
 * selection change queries again with dialog type 0. query reads mSelectedPosition to choose the
 * commodity ID it sends. delist asks for a quantity in a dialog and sends the delist order, and
 * onReceive either lists the quotations or reports the delist result and raises a trade data
 * change so the list reloads.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.ViewHolder;
import gnnt.MEBS.DirectSell.m6.util.SpinnerUtil;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Request.DelayQuotationReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.DelistOrderReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayQuotationRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayQuotationRepVO.DelayQuotationInfo;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelistOrderRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 交收行情（E_M6DirectSellFunctionKey.Delay_Quotation）：交收申报单的行情列表，可按商品筛选，下拉刷新，
 * 每行可摘牌。
 * <p>
 * 该类是行情列表而不是申报表单：宿主 DirectSellM6Fragment 的 tm_tv_directSell_js_jshq「交收行情」打开
 * Delay_Quotation，测试菜单里对应的变量是 mTvJSQuotation，DelayQuotationRepVO 注明「延单行情响应VO」；
 * 申报表单是 DelayHQFragment（宿主 tm_tv_directSell_js_sb「交收申报」、测试变量 mTvJSSB 都对应 Delay_HQ）。
 * MainFragment 与测试菜单的注释（延期报价/交收报价、延期行情/交收行情）与此相反，以代码标识为准。
 * <p>
 * 协议：dlvr_quotation（DelayQuotationReqVO）查询，delist_order（DelistOrderReqVO）摘牌，
 * 均发往交收服务器。摘牌方向与申报方向相反，DT 取摘牌方的延期类型（0 买方、1 卖方）。
 */
public class DelayQuotationFragment extends DelayListFragment<DelayQuotationInfo> {
    public static final String TAG = "DelayQuotationFragment";

    private Spinner mSpnCommodity;
    private String[] mBuySell;
    /**
     * 筛选用商品代码，第 0 项为全部（发送空代码）
     */
    private List<String> mCommodityIDList = new ArrayList<>();
    /**
     * Position last queried; the spinner callback compares against it to skip a callback that
     * reports the current row again.
     */
    private int mSelectedPosition;

    public DelayQuotationFragment() {
        super(R.layout.dm6_fragment_delay_quotation, R.layout.dm6_item_delay_quotation);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mSpnCommodity = (Spinner) view.findViewById(R.id.spn_commodity);
        // Loaded before the base call that creates the adapter, so convert finds it set.
        mBuySell = getResources().getStringArray(R.array.dm6_delay_buy_sell);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        List<String> names = new ArrayList<>();
        mCommodityIDList.clear();
        // Position 0 pairs the empty ID with the all-commodities label, keeping the ID list and
        // the label list index-aligned.
        mCommodityIDList.add("");
        names.add(getString(R.string.dm6_delay_all_commodity));
        if (MemoryData.getInstance().getCommodityMap() != null) {
            List<String> ids = new ArrayList<>(MemoryData.getInstance().getCommodityMap().keySet());
            Collections.sort(ids);
            for (String id : ids) {
                mCommodityIDList.add(id);
                names.add(id + " " + getFormatResult(SpinnerUtil.getCommodityNameByID(id), Format.NONE));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Reset together with the new adapter, which starts on row 0, so the spinner's first
        // callback matches and sends no query.
        mSelectedPosition = 0;
        mSpnCommodity.setAdapter(adapter);
        // Each initData installs a new listener in place of the previous one.
        mSpnCommodity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 布局时的首次回调（第 0 项）不重复查询
                if (position != mSelectedPosition) {
                    mSelectedPosition = position;
                    query(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Called last because the base initData runs query(0), which needs mCommodityIDList and
        // mSelectedPosition already rebuilt.
        super.initData();
    }

    @Override
    void query(int dialogType) {
        int position = mSelectedPosition;
        DelayQuotationReqVO reqVO = new DelayQuotationReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        // Position 0, or one outside the list, sends an empty ID. Example: with IDs "", C001,
        // C002, position 2 sends C002.
        reqVO.setCommodityID(position > 0 && position < mCommodityIDList.size() ? mCommodityIDList.get(position) : "");
        sendDeliveryRequest(this, reqVO, dialogType);
    }

    /**
     * 摘牌：输入数量（默认为申报数量），确认后以对话框类型 1 提交
     */
    private void delist(final DelayQuotationInfo info) {
        final EditText edtQuantity = new EditText(mContext);
        // Numeric keyboard only; the text is still checked when confirmed.
        edtQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Prefilled with the full declared quantity, with the cursor placed after it.
        edtQuantity.setText(getFormatResult(info.getOrderQuantity(), Format.DOUBLE0));
        edtQuantity.setSelection(edtQuantity.getText().length());

        new android.app.AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.dm6_delay_delist_affirm, info.getOrderNum()))
                .setView(edtQuantity)
                .setPositiveButton(R.string.dm6_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = edtQuantity.getText().toString().trim();
                        long quantity;
                        // Text that does not parse counts as 0 and so falls into the range error
                        // below.
                        try {
                            quantity = Long.parseLong(text);
                        } catch (NumberFormatException e) {
                            quantity = 0;
                        }
                        // Accepts 1 up to the declared quantity. Example: with 50 declared, 30 is
                        // sent while 60 or 0 is rejected; the dialog closes either way.
                        if (quantity <= 0 || quantity > info.getOrderQuantity()) {
                            showMessage(getString(R.string.dm6_delay_quantity_error));
                            return;
                        }
                        DelistOrderReqVO reqVO = new DelistOrderReqVO();
                        reqVO.setUserID(MemoryData.getInstance().getUserID());
                        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                        reqVO.setOrderNumDelist(info.getOrderNum());
                        // 摘牌方与申报方方向相反：卖方申报由买方摘（0），买方申报由卖方摘（1）
                        reqVO.setDelistType(info.getBuySell() == 1 ? 0 : 1);
                        reqVO.setDelistQuantity(quantity);
                        // Dialog type 1; the reply arrives as DelistOrderRepVO in onReceive.
                        sendDeliveryRequest(DelayQuotationFragment.this, reqVO, 1);
                    }
                })
                .setNegativeButton(R.string.dm6_delay_cancel, null)
                .show();
    }

    @Override
    void onReceive(RepVO repVO) {
        if (repVO instanceof DelayQuotationRepVO) {
            DelayQuotationRepVO repData = (DelayQuotationRepVO) repVO;
            showResult(repData.getResult().getRetcode(), repData.getResult().getMessage(),
                    null == repData.getResultList() ? null : repData.getResultList().getDelayQuotationResultList());
        } else if (repVO instanceof DelistOrderRepVO) {
            DelistOrderRepVO repData = (DelistOrderRepVO) repVO;
            if (0 <= repData.getResult().getRetcode()) {
                showMessage(getString(R.string.dm6_delay_delist_success, repData.getResult().getOrderNum()));
                // 当前页面会收到 TRADE_DATA_CHANGE 并重新查询
                MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
            } else {
                // On failure no trade data change is raised, so the list is not reloaded.
                showMessage(repData.getResult().getMessage());
            }
        }
    }

    @Override
    void convert(ViewHolder holder, final DelayQuotationInfo item) {
        holder.setText(R.id.tv_order_number, getFormatResult(item.getOrderNum(), Format.NONE))
                .setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE))
                .setText(R.id.tv_commodity_name, getFormatResult(SpinnerUtil.getCommodityNameByID(item.getCommodityID()), Format.NONE))
                .setText(R.id.tv_buy_sell, getCodeText(mBuySell, item.getBuySell()))
                .setText(R.id.tv_quantity, getFormatResult(item.getOrderQuantity(), Format.DOUBLE0))
                .setText(R.id.tv_amount, getFormatResult(item.getPrice(), Format.DOUBLE2))
                .setText(R.id.tv_time, getFormatResult(item.getOrderTime(), Format.NONE));
        // Rows are reused, so the listener is set again on every bind to act on the item the row
        // now shows.
        holder.getView(R.id.btn_delist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delist(item);
            }
        });
    }
}
