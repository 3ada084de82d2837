/*
 * Base for background jobs. A subclass implements run(), which DynamicThreadPool wraps so that
 * start and finish times are recorded and exceptions are logged. The pool assigns taskId and
 * submitTime on submission. needExecuteImmediate() picks the separate pool, and info() supplies
 * the log label. The postRepVOToUI handle given at construction is where subclasses send their
 * results.
 */
package gnnt.MEBS.IPostRepVOToUI.task;

import android.app.Dialog;

import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;

import java.util.Date;

/**
 * 后台任务。由线程池执行，结果通过postRepVOToUI交给界面
 */
public abstract class Task implements Runnable {
    protected IPostRepVOToUI postRepVOToUI;

    /** 任务执行期间显示的进度框，可能为null */
    protected Dialog dialog;

    /**
     * Set by the pool on each addTask; it starts at 1 and restarts from 1 after reaching
     * Integer.MAX_VALUE.
     */
    private int taskId;
    private Date submitTime;
    private Date beginExceuteTime;
    private Date finishTime;

    public Task(IPostRepVOToUI postRepVOToUI) {
        this.postRepVOToUI = postRepVOToUI;
    }

    /**
     * 任务加入线程池前在调用线程（UI线程）调用；需要进度框的子类重写并把它赋给dialog，默认不显示
     */
    public void showProgressDialog() {
    }

    /**
     * @return 任务描述，用于日志
     */
    public String info() {
        return getClass().getName();
    }

    /**
     * @return true表示不在线程池的工作线程中执行，而是立即开新线程执行
     */
    public boolean needExecuteImmediate() {
        return false;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }

    public Date getBeginExceuteTime() {
        return beginExceuteTime;
    }

    public void setBeginExceuteTime(Date beginExceuteTime) {
        this.beginExceuteTime = beginExceuteTime;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }
}
