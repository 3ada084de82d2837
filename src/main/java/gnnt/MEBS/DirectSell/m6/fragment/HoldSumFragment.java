package gnnt.MEBS.DirectSell.m6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import gnnt.MEBS.DirectSell.m6.adapter.CommonAdapter;
import gnnt.MEBS.DirectSell.m6.adapter.ViewHolder;
import gnnt.MEBS.DirectSell.m6.task.CommunicateTask;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Request.HoldQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.HoldQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.HoldQueryRepVO.HoldInfo;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 持仓汇总查询。
 * Hold summary per commodity and direction; replies are merged with
 * HoldFragment.getMergeHoldDetailInfoList and rows with a zero hold are left out.
 */
public class HoldSumFragment extends BaseFragment {

    private TextView mTvTitle;
    private ImageButton mImgBtnBack;
    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private HoldSumAdapter mAdapter;
    private List<HoldInfo> mHoldSumDataList = new ArrayList<>();
    private List<HoldInfo> mDataList = new ArrayList<>();
    private String mHoldLastUpdateTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dm6_fragment_hold_sum, container, false);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mImgBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_Back);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);

        mTvTitle.setText(getActivity().getResources().getString(R.string.dm6_title_hold_sum));
        mImgBtnBack.setVisibility(View.VISIBLE);
        mImgBtnBack.setOnClickListener(onClickListener);

        mLvCommodity.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                holdQuery(2);
            }
        });
        mAdapter = new HoldSumAdapter(mContext, R.layout.dm6_item_hold_sum, null);
        mLvCommodity.setAdapter(mAdapter);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        mHoldLastUpdateTime = "";
        holdQuery(0);
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        if (refreshDataType == ERefreshDataType.SHOW || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            mHoldLastUpdateTime = "";
            holdQuery(0);
        } else if (refreshDataType == ERefreshDataType.REFRESHBTN) {
            holdQuery(0);
        }
    }

    private void holdQuery(int dialogType) {
        HoldQueryReqVO reqVO = new HoldQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        reqVO.setCommodityID("");
        // A full query (empty update time) rebuilds the list from the reply alone.
        if (TextUtils.isEmpty(mHoldLastUpdateTime)) {
            mHoldSumDataList = new ArrayList<>();
        }
        reqVO.setUpdateTime(mHoldLastUpdateTime);
        CommunicateTask task = new CommunicateTask(this, reqVO, false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    private class HoldSumAdapter extends CommonAdapter<HoldInfo> {

        public HoldSumAdapter(Context context, int layoutId, List<HoldInfo> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        public void convert(ViewHolder viewHolder, HoldInfo info, int position) {
            HoldFragment.bindHoldInfo(HoldSumFragment.this, viewHolder, info);
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgBtn_Back) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    };

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            mLvCommodity.onRefreshComplete();
            if (repVO instanceof HoldQueryRepVO) {
                HoldQueryRepVO repData = (HoldQueryRepVO) repVO;
                if (repData.getResult() != null && repData.getResult().getRetcode() >= 0) {
                    if (repData.getResultList() != null && repData.getResultList().getHoldInfoResultList() != null
                            && repData.getResultList().getHoldInfoResultList().size() > 0) {
                        mHoldSumDataList = HoldFragment.getMergeHoldDetailInfoList(repData.getResultList().getHoldInfoResultList(), mHoldSumDataList);
                        mHoldLastUpdateTime = repData.getResult().getUpdateTime();
                    }
                    mDataList.clear();
                    for (int i = 0; i < mHoldSumDataList.size(); i++) {
                        if (mHoldSumDataList.get(i).getHoldQuantity() != 0) {
                            mDataList.add(mHoldSumDataList.get(i));
                        }
                    }
                    Collections.sort(mDataList);
                    mLlEmpty.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
                    mAdapter.setDataList(mDataList);
                } else if (repData.getResult() != null) {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.dm6_confirm_dialog_title), repData.getResult().getMessage(),
                            getActivity().getString(R.string.dm6_confirm_dialog_positive_btn_name), "",
                            null, null, -1).show();
                }
            }
        }
    };
}
