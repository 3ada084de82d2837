package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;

/**
 * 替身：首页。只列出从前置机加载的市场。
 */
public class ManagerHomeFragment extends Fragment {

    public ManagerHomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fw_fragment_plain, container, false);
        ((TextView) view.findViewById(R.id.fw_tv_plain_title)).setText(R.string.fw_home_title);
        StringBuilder sb = new StringBuilder();
        ArrayList<MarketResponseVO.MarketInfo> markets = MemoryData.getInstance().getAllMarketInfo(getActivity());
        if (markets != null) {
            for (MarketResponseVO.MarketInfo market : markets) {
                sb.append(market.getMarketID()).append("  ").append(market.getName()).append('\n');
            }
        }
        ((TextView) view.findViewById(R.id.fw_tv_plain_content)).setText(sb.toString());
        return view;
    }
}
