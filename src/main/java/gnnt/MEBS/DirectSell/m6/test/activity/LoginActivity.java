/*
 * Collects the trader code and password and runs the two login requests on a background thread. On
 * success it starts TestMainActivity with the session extras and finishes. On failure it restores
 * the button and shows an error dialog. The address list is the static list in TestConfig, so it
 * outlives this activity. The local entry is rewritten on every onCreate. login never touches
 * views; it returns either null or an error string, and only the runOnUiThread blocks update the
 * UI.
 */
package gnnt.MEBS.DirectSell.m6.test.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.test.TestConfig;
import gnnt.MEBS.DirectSell.m6.test.adapter.ServiceUrlAdapter;
import gnnt.MEBS.DirectSell.m6.test.vo.ServiceAddress;
import gnnt.MEBS.DirectSell.m6.test.vo.request.QueryTradeServerReqVO;
import gnnt.MEBS.DirectSell.m6.test.vo.request.UserLoginReqVO;
import gnnt.MEBS.DirectSell.m6.test.vo.response.QueryTradeServerRepVO;
import gnnt.MEBS.DirectSell.m6.test.vo.response.UserLoginRepVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

/**
 * 测试登录页：选择服务地址（顶部为指向本机的「本机环境」，取资源 dm6_local_service_url，
 * 启动参数 SERVICE_URL 可覆盖），输入交易员代码和密码登录。依次发送 user_login（成功时正的 RETCODE 即会话号）
 * 与 query_trade_server（取交易服务器地址），然后带登录信息启动 TestMainActivity。
 */
public class LoginActivity extends BaseActivity {
    /**
     * Intent extra key that can override the local service URL.
     */
    public static final String EXTRA_SERVICE_URL = "SERVICE_URL";
    /**
     * Sent as MARKETID and used as the market name when the server gives none.
     */
    private static final String MARKET_ID = "1";
    /**
     * Appended to the trade server's scheme and authority to form DELIVERY_URL.
     */
    private static final String DELIVERY_PATH = "/directsell-frontend-delivery/mobileHttpServlet";

    private ServiceUrlAdapter mAdapter;
    private EditText mEdtTraderId;
    private EditText mEdtPassword;
    private Button mBtnLogon;
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dm6_activity_login);

        String localUrl = getIntent().getStringExtra(EXTRA_SERVICE_URL);
        // A missing or empty extra falls back to the string resource.
        if (TextUtils.isEmpty(localUrl)) {
            localUrl = getString(R.string.dm6_local_service_url);
        }
        // Done before the adapter is built; setChecked(0) below then selects the first entry.
        addLocalAddress(getString(R.string.dm6_local_service_name), localUrl);

        ListView lvServiceUrl = (ListView) findViewById(R.id.lv_service_url);
        mEdtTraderId = (EditText) findViewById(R.id.edt_trader_id);
        mEdtPassword = (EditText) findViewById(R.id.edt_password);
        mBtnLogon = (Button) findViewById(R.id.btn_logon);

        mAdapter = new ServiceUrlAdapter();
        lvServiceUrl.setAdapter(mAdapter);
        mAdapter.setChecked(0);
        lvServiceUrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setChecked(position);
            }
        });

        mBtnLogon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logon();
            }
        });
    }

    /**
     * 本机地址放在列表最前面；TestConfig 的列表是静态的，先去掉上次加入的同名项
     */
    private static void addLocalAddress(String name, String url) {
        List<ServiceAddress> list = TestConfig.SERVICE_ADDRESS_LIST;
        // Removes every entry with the same name, so opening the page twice still leaves one local
        // entry, holding the latest URL.
        for (Iterator<ServiceAddress> it = list.iterator(); it.hasNext(); ) {
            if (name.equals(it.next().name)) {
                it.remove();
            }
        }
        list.add(0, new ServiceAddress(name, url));
    }

    private void logon() {
        // The trader code is trimmed and the password is not, so a code of only spaces fails the
        // empty check.
        final String traderId = mEdtTraderId.getText().toString().trim();
        final String password = mEdtPassword.getText().toString();
        if (TextUtils.isEmpty(traderId) || TextUtils.isEmpty(password)) {
            showError(getString(R.string.dm6_login_input_empty));
            return;
        }
        final String serviceUrl = mAdapter.getChecked().address;

        // The button is disabled and the dialog is non-cancelable, so a second login cannot start
        // while one is running.
        mBtnLogon.setEnabled(false);
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.dm6_login_progress), true, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(LoginActivity.this, TestMainActivity.class);
                // Network calls run here, off the main thread; the result returns through
                // runOnUiThread.
                String error = login(serviceUrl, traderId, password, intent);
                if (error == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            startActivity(intent);
                            // Finishing means Back does not return to the login page.
                            finish();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            showError(error);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 在工作线程中登录并查询交易服务器，成功时把启动参数写入 intent 并返回 null，失败时返回错误信息
     */
    private String login(String serviceUrl, String traderId, String password, Intent intent) {
        // A single communicator for the chosen address serves both requests, in order.
        HTTPCommunicate communicate = new HTTPCommunicate(serviceUrl);

        UserLoginReqVO loginReqVO = new UserLoginReqVO();
        loginReqVO.setUserID(traderId);
        loginReqVO.setPassword(password);
        UserLoginRepVO loginRepVO = communicate.getResponseVO(loginReqVO);
        if (loginRepVO.getResult() == null) {
            return getString(R.string.dm6_login_failed);
        }
        // A positive retcode is the session number; for example, 12345 becomes SESSIONID 12345.
        // Zero or below fails with the server message, or with dm6_login_failed when that message
        // is empty.
        long sessionId = loginRepVO.getResult().getRetcode();
        if (sessionId <= 0) {
            return TextUtils.isEmpty(loginRepVO.getResult().getMessage())
                    ? getString(R.string.dm6_login_failed) : loginRepVO.getResult().getMessage();
        }

        QueryTradeServerRepVO serverRepVO = communicate.getResponseVO(new QueryTradeServerReqVO());
        if (serverRepVO.getResult() == null) {
            return getString(R.string.dm6_login_no_trade_server);
        }
        // A negative retcode returns the server's RetMessage as the error.
        if (serverRepVO.getResult().getRetcode() < 0) {
            return serverRepVO.getResult().getRetMessage();
        }
        // Only the first record is used, and it must carry a trade URL.
        if (serverRepVO.getResultList() == null || serverRepVO.getResultList().getREC() == null
                || serverRepVO.getResultList().getREC().isEmpty()
                || TextUtils.isEmpty(serverRepVO.getResultList().getREC().get(0).getTRADEURL())) {
            return getString(R.string.dm6_login_no_trade_server);
        }
        QueryTradeServerRepVO.ServerInfo server = serverRepVO.getResultList().getREC().get(0);
        String tradeUrl = server.getTRADEURL();
        String host;
        try {
            URL url = new URL(tradeUrl);
            host = url.getProtocol() + "://" + url.getAuthority();
        } catch (Exception e) {
            return getString(R.string.dm6_login_no_trade_server);
        }

        // The trader code from the server is preferred, and the typed one is used when the server
        // returns none.
        String traderIdOfSession = TextUtils.isEmpty(loginRepVO.getResult().getTraderId())
                ? traderId : loginRepVO.getResult().getTraderId();
        intent.putExtra("MARKETID", MARKET_ID);
        intent.putExtra("MARKETNAME", TextUtils.isEmpty(server.getTRADENAME()) ? MARKET_ID : server.getTRADENAME());
        intent.putExtra("TRADERID", traderIdOfSession);
        // Stored as a long extra, so the receiver must read it as a long.
        intent.putExtra("SESSIONID", sessionId);
        intent.putExtra("TRADE_URL", tradeUrl);
        intent.putExtra("DELIVERY_URL", host + DELIVERY_PATH);
        return null;
    }

    private void dismissProgress() {
        // Re-enables the button on both the success and the error path.
        mBtnLogon.setEnabled(true);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void showError(String message) {
        // A dialog cannot attach to a finishing activity's window.
        if (isFinishing()) {
            return;
        }
        DialogTool.createMessageDialog(this, getString(R.string.dm6_confirm_dialog_title), message,
                getString(R.string.dm6_ok), null, -1).show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so that a login still running when the activity is destroyed does not
        // leave its dialog window attached.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
    }
}
