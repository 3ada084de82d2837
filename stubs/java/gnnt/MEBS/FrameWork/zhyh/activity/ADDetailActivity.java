package gnnt.MEBS.FrameWork.zhyh.activity;

import android.os.Bundle;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;

/**
 * 替身：广告详情页。不加载网页，只显示MemoryData.getIsClickAd()给出的地址，显示后清除。
 */
public class ADDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fw_activity_detail);
        ((TextView) findViewById(R.id.fw_tv_detail_title)).setText(R.string.fw_ad_detail_title);
        ((TextView) findViewById(R.id.fw_tv_detail_url)).setText(MemoryData.getInstance().getIsClickAd());
        MemoryData.getInstance().setIsClickAd(null);
    }
}
