/*
 * Startup screen that points the framework's server addresses at one configured host. A worker
 * thread then asks that server for the market list and for the first market's trade modes. Both
 * answers go into MemoryData only after both queries succeed. Then, on the UI thread, quotation is
 * set up, the restart flag is cleared and MainActivity replaces this screen. Any failure shows the
 * server's message and a retry button, which reruns only the loading and not the address setup.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.Constants;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.MarketQueryReqVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.TradeModeQueryReqVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.TransactionManagement.zhyh.util.IpUtil;

/**
 * 启动页：把Constants的地址指向配置的服务器（资源zyh_server_url，启动参数SERVER_URL优先），
 * 从前置机加载市场列表和第一个市场的交易模式到MemoryData，然后打开MainActivity。
 */
public class WelcomeActivity extends BaseActivity {
    public static final String EXTRA_SERVER_URL = "SERVER_URL";

    private TextView mTvStatus;
    private Button mBtnRetry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fw_activity_welcome);
        mTvStatus = (TextView) findViewById(R.id.fw_tv_welcome_status);
        mBtnRetry = (Button) findViewById(R.id.fw_btn_welcome_retry);
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMarketData();
            }
        });

        // getStringExtra yields null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" alike, so both fall back to the resource.
        String serverUrl = getIntent().getStringExtra(EXTRA_SERVER_URL);
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = getString(R.string.zyh_server_url);
        }
        // Addresses must be set before loadMarketData, because the worker thread reads
        // Constants.ZYHCOMMUNICATE_URL when it starts.
        initServerUrl(serverUrl);
        loadMarketData();
    }

    /**
     * 各地址保留原有路径，主机换成配置的服务器
     */
    private void initServerUrl(String serverUrl) {
        // After trimming, every trailing slash is removed, so a value ending in "//" gives the
        // same server string as one ending with no slash.
        String server = serverUrl.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // initUrl runs before the rewrites, so each pointAt call below reads whatever value
        // initUrl leaves in Constants.
        Constants.initUrl();
        Constants.ZHYHCOMMUNICATE_URL = pointAt(server, Constants.ZHYHCOMMUNICATE_URL);
        Constants.ZHYHCOMMUNICATEYUN_URL = pointAt(server, Constants.ZHYHCOMMUNICATEYUN_URL);
        Constants.ZYHCOMMUNICATE_URL = pointAt(server, Constants.ZYHCOMMUNICATE_URL);
        Constants.ZYHCOMMUNICATEYUN_URL = pointAt(server, Constants.ZYHCOMMUNICATEYUN_URL);
        Constants.TRADE_PROMOTE_URL = pointAt(server, Constants.TRADE_PROMOTE_URL);
        Constants.USER_AUTH_URL = pointAt(server, Constants.USER_AUTH_URL);

        // The file service and information addresses get the bare server string, while the two
        // front-machine addresses get the rewritten full URLs.
        MemoryData memoryData = MemoryData.getInstance();
        memoryData.setZyhFileServiceURL(server);
        memoryData.setZYHNPFrontMachineURL(Constants.ZYHCOMMUNICATE_URL);
        memoryData.setZHYHNPFrontMachineURL(Constants.ZHYHCOMMUNICATE_URL);
        memoryData.setNPInformationURL(server);
        memoryData.setZHYHNPInformationUrl(server);
    }

    /**
     * Replaces the leading part of url, as long as the string IpUtil.getIP returns for it, with
     * server and keeps the rest. For example, if that string is 20 characters, the characters from
     * index 20 on are appended to server. A null or empty url is returned unchanged.
     */
    private static String pointAt(String server, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return server + url.substring(IpUtil.getIP(url).length());
    }

    private void loadMarketData() {
        // The retry button is hidden while a load runs, so a second thread cannot start until
        // showError shows the button again.
        mBtnRetry.setVisibility(View.GONE);
        mTvStatus.setText(R.string.fw_welcome_loading);
        // getResponseVO blocks on the network, so the queries run off the UI thread, and every UI
        // change is posted back through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                HTTPCommunicate communicate = new HTTPCommunicate(Constants.ZYHCOMMUNICATE_URL);
                MarketResponseVO marketRepVO = communicate.getResponseVO(new MarketQueryReqVO());
                // HTTPCommunicate stores its own failures as RETCODE "-1", so a negative code here
                // can come from the network or from parsing as well as from the server.
                if (marketRepVO.getResult().getRetcode() < 0) {
                    showError(marketRepVO.getResult().getMessage());
                    return;
                }
                ArrayList<MarketResponseVO.MarketInfo> markets = marketRepVO.getMarketList();
                // getMarketList returns an empty list rather than null when no REC came back, so
                // this check catches a reply with no markets.
                if (markets.isEmpty()) {
                    showError(getString(R.string.fw_welcome_no_market));
                    return;
                }
                TradeModeQueryReqVO modeReqVO = new TradeModeQueryReqVO();
                // Only the first market, in the order the server sent them, is queried for trade
                // modes.
                modeReqVO.setMarketId(markets.get(0).getMarketID());
                CustomMarketResponseVO modeRepVO = communicate.getResponseVO(modeReqVO);
                if (modeRepVO.getResult().getRetcode() < 0) {
                    showError(modeRepVO.getResult().getMessage());
                    return;
                }
                // MemoryData is written only after both queries succeed, so a failed attempt
                // leaves it as it was.
                MemoryData.getInstance().setAllMarketInfo(markets);
                MemoryData.getInstance().setMResultInfos(modeRepVO.getMResultInfos());
                MemoryData.getInstance().setSResultInfos(modeRepVO.getSResultInfos());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Set up on the UI thread with this framework's interface singleton, just
                        // before MainActivity starts.
                        QuotationManager.getInstance().init(I_FrameworkInterfaceDao.getInstance(), null);
                        // Clears the flag that is true in a new process, which marks the startup
                        // data as loaded.
                        ActivitysManager.getInstance().setStop(false);
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        // finish removes the welcome screen, so pressing Back in MainActivity does
                        // not return to it.
                        finish();
                    }
                });
            }
        }.start();
    }

    /**
     * Called from the worker thread, so the status text and the retry button are updated through
     * runOnUiThread.
     */
    private void showError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvStatus.setText(message);
                mBtnRetry.setVisibility(View.VISIBLE);
            }
        });
    }
}
