package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;

/**
 * 替身：行情列表。列出QuotationManager保存的商品代码；点一个商品选择买入或卖出，
 * 经交易管理接口在本页上打开快速下单页，返回键或下单页自行关闭后回到列表。
 */
public class QuoteListFragment extends Fragment implements I_Fragment {
    private static final String ARG_TITLE = "title";

    private ListView mLvCommodity;
    private TextView mTvEmpty;
    private final List<String> mCommodityIds = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static QuoteListFragment newInstance(int titleId) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleId);
        QuoteListFragment fragment = new QuoteListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fw_fragment_quote_list, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.fw_tv_quote_title);
        if (getArguments() != null) {
            tvTitle.setText(getArguments().getInt(ARG_TITLE));
        }
        mTvEmpty = (TextView) view.findViewById(R.id.fw_tv_quote_empty);
        mLvCommodity = (ListView) view.findViewById(R.id.fw_lv_quote);
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, mCommodityIds);
        mLvCommodity.setAdapter(mAdapter);
        mLvCommodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                chooseBuyOrSell(mCommodityIds.get(position));
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 下单页可自行关闭（移除自己），列表随其视图的建立和销毁隐藏、显示
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                showList();
            }

            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                showList();
            }
        }, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        if (mAdapter == null) {
            return;
        }
        mCommodityIds.clear();
        mCommodityIds.addAll(QuotationManager.getInstance().getTradeCodes());
        mAdapter.notifyDataSetChanged();
        showList();
    }

    private void showList() {
        if (mLvCommodity == null) {
            return;
        }
        boolean orderShown = !getChildFragmentManager().getFragments().isEmpty();
        mLvCommodity.setVisibility(orderShown ? View.GONE : View.VISIBLE);
        mTvEmpty.setVisibility(!orderShown && mCommodityIds.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void chooseBuyOrSell(final String commodityId) {
        String[] items = {getString(R.string.fw_quote_buy), getString(R.string.fw_quote_sell)};
        new AlertDialog.Builder(getActivity())
                .setTitle(commodityId)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 1买 2卖
                        openQuickOrder(commodityId, which + 1);
                    }
                })
                .show();
    }

    private void openQuickOrder(String commodityId, int buyOrSell) {
        I_FrameworkInterface frameworkInterface = QuotationManager.getInstance().getFrameworkInterface();
        if (frameworkInterface == null) {
            return;
        }
        I_TradeManagementInterface tradeManagementInterface = frameworkInterface.getTradeManagementInterfaceDao();
        if (tradeManagementInterface == null) {
            return;
        }
        TradeVO tradeVO = new TradeVO();
        tradeVO.setCommodityId(commodityId);
        tradeVO.setBuyOrSell(buyOrSell);
        Fragment quickOrder = tradeManagementInterface.getQuickTradeViewByTradeVO(tradeVO);
        if (quickOrder == null) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .add(R.id.fw_fl_quote_order, quickOrder)
                .commit();
    }

    @Override
    public boolean onBackPressed() {
        FragmentManager fragmentManager = getChildFragmentManager();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof I_Fragment && fragment.isVisible() && ((I_Fragment) fragment).onBackPressed()) {
                return true;
            }
        }
        if (!fragmentManager.getFragments().isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                transaction.remove(fragment);
            }
            transaction.commit();
            return true;
        }
        return false;
    }

    @Override
    public void setTradePrice(String price) {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof I_Fragment && fragment.isVisible()) {
                ((I_Fragment) fragment).setTradePrice(price);
            }
        }
    }
}
