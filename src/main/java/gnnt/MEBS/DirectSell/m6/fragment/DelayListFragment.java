/*
 * Shares the list half of the delivery pages: a pull-to-refresh list with an empty-state panel,
 * fed by a subclass's query and bound by its convert. A query goes out with dialog type 0 from
 * initData and from refresh on button, show and trade data change, and with type 2 on a pull.
 * Every reply first ends the pull animation and then goes to the subclass's onReceive, which
 * passes list replies to showResult to filter with accept, sort and redraw. The static helpers
 * send delivery requests and turn codes into text for the subclasses.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.CommonAdapter;
import gnnt.MEBS.DirectSell.m6.adapter.ViewHolder;
import gnnt.MEBS.DirectSell.m6.task.CommunicateTask;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 交收列表页（申报查询、撤销申报、交收行情）的共同部分：下拉刷新的列表（按编号排序）与空列表提示，
 * 加载、刷新按钮、页面显示与交易数据变化时重新查询。子类给出布局、行布局、查询、行绑定与反馈处理。
 */
public abstract class DelayListFragment<T extends Comparable<T>> extends BaseFragment {

    private final int mLayoutId;
    private final int mItemLayoutId;
    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private CommonAdapter<T> mAdapter;
    /**
     * Handed to the adapter once; showResult refills it in place and notifies, never replacing the
     * list object the adapter holds.
     */
    private final List<T> mDataList = new ArrayList<>();

    /**
     * Package-private; subclasses pass their page layout and their row layout.
     */
    DelayListFragment(int layoutId, int itemLayoutId) {
        mLayoutId = layoutId;
        mItemLayoutId = itemLayoutId;
    }

    /**
     * 发送列表查询，dialogType 见 CommunicateTask
     */
    abstract void query(int dialogType);

    abstract void convert(ViewHolder holder, T item);

    /**
     * 反馈处理（下拉刷新状态已结束）
     */
    abstract void onReceive(RepVO repVO);

    /**
     * 查询结果中是否列出该项
     */
    boolean accept(T item) {
        // The default lists every item; subclasses override this to filter.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        setOnReceiveRepVOListener(new OnReceiveRepVOListener() {
            @Override
            public void onReceiveRepVO(RepVO repVO) {
                // Runs for every reply, including ones that are not lists such as an order result,
                // so a pull in progress always stops.
                mLvCommodity.onRefreshComplete();
                onReceive(repVO);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLvCommodity.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                query(2);
            }
        });
        mAdapter = new CommonAdapter<T>(mContext, mItemLayoutId, mDataList) {
            @Override
            public void convert(ViewHolder holder, T item, int position) {
                DelayListFragment.this.convert(holder, item);
            }
        };
        mLvCommodity.setAdapter(mAdapter);

        // The base call comes after the list and adapter exist.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        query(0);
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        if (refreshDataType == ERefreshDataType.REFRESHBTN
                || refreshDataType == ERefreshDataType.SHOW
                || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            query(0);
        }
    }

    /**
     * 查询反馈：成功时列出 list 中 accept 的项，失败时提示信息
     */
    void showResult(long retcode, String message, List<T> list) {
        // On a negative retcode the old rows stay as they were and only the message is shown.
        if (0 > retcode) {
            showMessage(message);
            return;
        }
        mDataList.clear();
        // A null list with a good retcode leaves the rows cleared and shows the empty panel.
        if (null != list) {
            for (T item : list) {
                if (accept(item)) {
                    mDataList.add(item);
                }
            }
            // Order comes from T's compareTo.
            Collections.sort(mDataList);
        }
        mLlEmpty.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 交收类请求的统一发送入口，在交收通讯器 MemoryData.getDeliveryCommunicate() 上发送。
     */
    static void sendDeliveryRequest(BaseFragment fragment, ReqVO reqVO, int dialogType) {
        // Queued on MemoryData rather than run here, with the delivery communicator set in place
        // of the task's default one.
        CommunicateTask communicateTask = new CommunicateTask(fragment, reqVO, false);
        communicateTask.setHttpCommunicate(MemoryData.getInstance().getDeliveryCommunicate());
        communicateTask.setDialogType(dialogType);
        MemoryData.getInstance().addTask(communicateTask);
    }

    /**
     * 代码表取值（交收数组按代码值下标存放），越界或空项显示 "--"
     */
    static String getCodeText(String[] array, int code) {
        // Example: with {"Buy", "Sell"}, code 1 gives "Sell", while code 2, code -1 or an empty
        // entry give "--".
        if (array == null || code < 0 || code >= array.length || array[code].length() == 0) {
            return "--";
        }
        return array[code];
    }
}
