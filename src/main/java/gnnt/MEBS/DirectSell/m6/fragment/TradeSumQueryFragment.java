/*
 * Shows the user's trade summary as one sorted list that each reply replaces in full. initData,
 * the pull gesture and the REFRESHBTN, SHOW and TRADE_DATA_CHANGE refresh types all queue the same
 * summary query carrying only the user and session IDs. onReceiveRepVO sorts the returned records,
 * copies them into mDataList, toggles the empty view and hands the list to the adapter. No
 * last-record key is sent, so each query fetches the whole summary again.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.TradeSumAdapter;
import gnnt.MEBS.DirectSell.m6.task.CommunicateTask;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Request.TradeSumQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.TradeSumQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.TradeSumQueryRepVO.TradeSumInfo;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TradeSumQueryFragment extends BaseFragment {

    /**日志标记*/
    public static final String TAG = TradeSumQueryFragment.class.getSimpleName();

    private TextView mTvTitle;
    private ImageButton mImgBtnBack;
    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    /**
     * Rows on screen. The list is cleared and refilled on each successful reply and given to the
     * adapter as the same object.
     */
    private List<TradeSumInfo> mDataList = new ArrayList<TradeSumInfo>();
    private TradeSumAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.dm6_fragment_trade_sum_query, container, false);
        // Routes replies to onReceiveRepVO below.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mImgBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_Back);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);

        mTvTitle.setText(getActivity().getResources().getString(R.string.dm6_title_query_sum_trade));
        mImgBtnBack.setVisibility(View.VISIBLE);
        mImgBtnBack.setOnClickListener(onClickListener);

        // Pull-to-refresh sends the same query as initData, differing only in dialog type 2.
        mLvCommodity.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                onRefreshOrMore();
            }
        });
        mAdapter = new TradeSumAdapter(getActivity());
        mLvCommodity.setAdapter(mAdapter);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData()
    {
        super.initData();
        // No last-record key or record count is set, unlike the paged detail query, so the reply
        // covers the full summary.
        TradeSumQueryReqVO tradeSumQueryReqVO = new TradeSumQueryReqVO();
        tradeSumQueryReqVO.setUserID(MemoryData.getInstance().getUserID());
        tradeSumQueryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        // No dialog type is set here; only the pull path sets one.
        CommunicateTask communicateTask = new CommunicateTask(this, tradeSumQueryReqVO, false);
        MemoryData.getInstance().addTask(communicateTask);
    }

    private void onRefreshOrMore()
    {
        TradeSumQueryReqVO tradeSumQueryReqVO = new TradeSumQueryReqVO();
        tradeSumQueryReqVO.setUserID(MemoryData.getInstance().getUserID());
        tradeSumQueryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask communicateTask = new CommunicateTask(this, tradeSumQueryReqVO, false);
        // Type 2 is set only on this pull path.
        communicateTask.setDialogType(2);
        MemoryData.getInstance().addTask(communicateTask);
    }

    @Override
    public void refresh(ERefreshDataType eRefreshDataType)
    {
        // Any other refresh type is ignored.
        if (eRefreshDataType == ERefreshDataType.REFRESHBTN || eRefreshDataType == ERefreshDataType.SHOW
                || eRefreshDataType == ERefreshDataType.TRADE_DATA_CHANGE)
        {
            initData();
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if (id == R.id.imgBtn_Back) {

                // Pops only when an entry exists; the query menu pushes one when it opens this
                // fragment.
                if (getFragmentManager().getBackStackEntryCount() > 0)
                {
                    getFragmentManager().popBackStack();
                }
            }
        }
    };

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO)
        {
            // Ends the pull indicator first, for failures and for replies of any type.
            mLvCommodity.onRefreshComplete();
            if (repVO instanceof TradeSumQueryRepVO)
            {
                TradeSumQueryRepVO tradeSumQueryVo = (TradeSumQueryRepVO) repVO;
                // A failure or a missing result shows the error dialog and keeps the previous
                // rows.
                if (tradeSumQueryVo.getResult() != null && tradeSumQueryVo.getResult().getRetcode() >= 0)
                {
                    // Cleared before the record checks, so a successful reply with no records
                    // empties the list and shows the empty view.
                    mDataList.clear();
                    if (tradeSumQueryVo.getResultList() != null && tradeSumQueryVo.getResultList().getTradeSumResultList() != null
                            && tradeSumQueryVo.getResultList().getTradeSumResultList().size() > 0)
                    {
                        List<TradeSumInfo> tradeSumQueryInfoList = tradeSumQueryVo.getResultList().getTradeSumResultList();
                        // Sorts the reply's own list in place by the records' natural ordering
                        // before copying it.
                        Collections.sort(tradeSumQueryInfoList);
                        mDataList.addAll(tradeSumQueryInfoList);
                    }

                    if (mDataList.size() == 0)
                    {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mLlEmpty.setVisibility(View.GONE);
                    }
                    // Passes the same mDataList object every time.
                    mAdapter.setDataList(mDataList);
                }
                else
                {
                    // Shows the server message, or the fixed no-result text when the result is
                    // null.
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.dm6_confirm_dialog_title),
                            tradeSumQueryVo.getResult() == null ? getActivity().getString(R.string.dm6_no_result) : tradeSumQueryVo.getResult().getMessage(),
                            getActivity().getString(R.string.dm6_confirm_dialog_positive_btn_name), "",
                            null, null, -1).show();
                }
            }
        }
    };
}
