/*
 * Sends one request on a worker thread and hands the reply back to the page that started it.
 * MemoryData.addTask calls showProgressDialog on the caller's thread and then queues run, unless
 * the task is flagged to execute immediately. run picks the communicator and blocks on the
 * request. It tags pending-order replies and screens for session failure. It then dismisses the
 * dialog through the main looper and posts the reply only while the page's activity is still
 * alive. The progress dialog lives in the inherited dialog field, which is shared between
 * showProgressDialog and dismissProgressDialog.
 */
package gnnt.MEBS.DirectSell.m6.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.vo.Response.PendingOrderQueryRepVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.Widget.ProgressDialog;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.lang.reflect.Method;

/**
 * 通用通讯任务：在交易通讯器（或指定的通讯器）上发送请求，把反馈VO交给发起的页面。
 * <p>对话框类型：0 普通进度框（默认），1 提交进度框（不可取消），2 不显示进度框。</p>
 */
public class CommunicateTask extends Task {

    /**
     * Log tag taken from the runtime class name.
     */
    private String mTag = getClass().getName();

    private ReqVO mReqVO;

    /**
     * 是否立即执行（不排队）
     */
    private boolean mNeedExecuteImmediate;

    /**
     * Defaults to 0, a cancelable progress dialog, when setDialogType is never called.
     */
    private int mDialogType = 0;

    /**
     * 挂单查询的请求标记，回填到PendingOrderQueryRepVO的结果中
     */
    private String mRequestTag;

    /**
     * 指定的通讯器（如交收通讯器），为空时用MemoryData的交易通讯器
     */
    private HTTPCommunicate mHttpCommunicate;

    /**
     * Defaults to a queued task.
     */
    public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO) {
        this(postRepVOToUI, reqVO, false);
    }

    public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO, boolean needExecuteImmediate) {
        super(postRepVOToUI);
        // Rejected at once, because run and info both dereference the request.
        if (reqVO == null)
            throw new IllegalArgumentException("reqVO is null");
        this.mReqVO = reqVO;
        this.mNeedExecuteImmediate = needExecuteImmediate;
    }

    public void setDialogType(int dialogType) {
        mDialogType = dialogType;
    }

    public void setTag(String tag) {
        mRequestTag = tag;
    }

    public void setHttpCommunicate(HTTPCommunicate httpCommunicate) {
        mHttpCommunicate = httpCommunicate;
    }

    /**
     * 由MemoryData.addTask在加入线程池前调用；类型2及非UI线程不显示
     */
    @Override
    public void showProgressDialog() {
        // Dialogs are UI objects, so no dialog is shown when this is called off the main thread.
        if (mDialogType == 2 || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        Activity activity = postRepVOToUI == null ? null : postRepVOToUI.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setContentView(new ProgressBar(activity));
        // Type 1 is not cancelable; type 0 is.
        progressDialog.setCancelable(mDialogType != 1);
        // Stored in the inherited field so that dismissProgressDialog can find it after run.
        dialog = progressDialog;
        progressDialog.show();
    }

    @Override
    public void run() {
        RepVO repVO = null;
        try {
            // A communicator set through setHttpCommunicate takes priority; otherwise the shared
            // trade communicator is used. The call blocks this worker thread.
            repVO = (mHttpCommunicate != null ? mHttpCommunicate : MemoryData.getInstance().getHttpCommunicate()).getResponseVO(mReqVO);
            // The tag is copied into the result so the page can match a pending-order reply to the
            // request that produced it.
            if (repVO instanceof PendingOrderQueryRepVO) {
                PendingOrderQueryRepVO.PendingOrderQueryResult result = ((PendingOrderQueryRepVO) repVO).getResult();
                if (result != null) {
                    result.setTag(mRequestTag);
                }
            }
            // Returning here still runs the finally block, so the dialog closes, but the reply is
            // never posted to the page.
            if (checkSessionFailure(repVO)) {
                return;
            }
        } catch (Exception e) {
            // If the request itself throws, repVO stays null and nothing is posted.
            GnntLog.e(mTag, e.getMessage());
        } finally {
            dismissProgressDialog();
        }
        if (repVO == null) {
            return;
        }
        // Posting stops if the page's activity is gone or finishing.
        Activity activity = postRepVOToUI.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        postRepVOToUI.postRepVOToUI(repVO);
    }

    /**
     * 会话失效类错误码弹重新登录框，不再把反馈交给页面
     *
     * @return 是否会话失效
     */
    private boolean checkSessionFailure(RepVO repVO) {
        final long retcode;
        final String message;
        try {
            // The three methods are looked up by name, so any reply class that has them is
            // checked. A missing method, a null result or a failed call counts as no session
            // failure.
            Method mResult = repVO.getClass().getMethod("getResult");
            mResult.setAccessible(true);
            Object result = mResult.invoke(repVO);
            if (result == null) {
                return false;
            }
            Method mMessage = result.getClass().getMethod("getMessage");
            Method mRetcode = result.getClass().getMethod("getRetcode");
            mMessage.setAccessible(true);
            mRetcode.setAccessible(true);
            message = (String) mMessage.invoke(result);
            // Going through Number accepts a retcode declared as either int or long.
            retcode = ((Number) mRetcode.invoke(result)).longValue();
        } catch (Exception e) {
            GnntLog.e(mTag, e.getMessage());
            return false;
        }
        // Only these exact retcodes are treated as a lost session.
        if (retcode == -102130040002L || retcode == -102130040004L || retcode == -102130040005L
                || retcode == -301100000101L || retcode == -301100010001L || retcode == -998100000001L
                || retcode == -998310000001L || retcode == -303100000002L || retcode == -310300085000L) {
            // 会话已失效，停止接收新任务（storageAndEmptying时恢复）
            MemoryData.getInstance().setAcceptTaskFlag(false);
            // Falls back to the activity held by MemoryData. With neither, the reply is still
            // dropped and no dialog is shown.
            Activity activity = postRepVOToUI.getActivity();
            if (activity == null) {
                activity = MemoryData.getInstance().getActivity();
            }
            if (activity == null) {
                return true;
            }
            final Activity uiActivity = activity;
            // Switches to the UI thread, because this runs on the worker thread that made the
            // request.
            uiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getFrameworkInterface();
                    I_TradeManagementInterface tradeManagementInterface = frameworkInterface == null ? null
                            : frameworkInterface.getTradeManagementInterfaceDao();
                    // The framework's re-login dialog is preferred; a plain message dialog is used
                    // only when no trade management interface is available.
                    if (tradeManagementInterface != null) {
                        tradeManagementInterface.displayReLoginDialog((int) retcode, message);
                    } else if (!uiActivity.isFinishing()) {
                        DialogTool.createMessageDialog(uiActivity, uiActivity.getString(R.string.dm6_confirm_dialog_title),
                                message, uiActivity.getString(R.string.dm6_ok), null, -1).show();
                    }
                }
            });
            return true;
        }
        return false;
    }

    private void dismissProgressDialog() {
        // Copied to a local variable so that the posted runnable dismisses this exact dialog.
        final Dialog progressDialog = dialog;
        if (progressDialog == null) {
            return;
        }
        // Posted to the main looper because run calls this from a worker thread. The isShowing
        // check skips a dialog that was already closed. Exceptions, such as a window whose
        // activity is gone, are only logged.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    GnntLog.e(mTag, e.getMessage());
                }
            }
        });
    }

    @Override
    public String info() {
        // Names the task by its request class, for example OrderWDReqVO.
        return mReqVO.getClass().getSimpleName();
    }

    @Override
    public boolean needExecuteImmediate() {
        return mNeedExecuteImmediate;
    }
}
