/*
 * Runs Task objects on two ThreadPoolExecutors. Ordinary tasks go to one built from the caller's
 * sizes and queue. Tasks whose needExecuteImmediate() is true go to a fixed-size pool with an
 * unbounded queue. addTask numbers and timestamps each task, wraps it so timing is recorded and
 * exceptions are logged, then submits it. exit() shuts both pools down with shutdownNow.
 */
package gnnt.MEBS.IPostRepVOToUI.threadpool;

import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 基于ThreadPoolExecutor的线程池：普通任务进入主线程池排队执行，
 * needExecuteImmediate的任务交给单独的线程池（最多nIndividualPoolSize个线程）执行
 */
class DynamicThreadPool implements ThreadPool {
    private final String tag = getClass().getName();

    private final ThreadPoolExecutor executor;
    private final ThreadPoolExecutor individualExecutor;

    //任务的唯一ID，用于区别任务
    private int taskCounter = 0;

    DynamicThreadPool(int corePoolSize, int maximumPoolSize, int nIndividualPoolSize, long keepAliveTime,
                      TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        individualExecutor = new ThreadPoolExecutor(nIndividualPoolSize, nIndividualPoolSize, keepAliveTime, unit,
                new LinkedBlockingQueue<Runnable>());
        // Core and maximum sizes are equal here, so without this the idle individual threads would
        // stay alive indefinitely; now they end after keepAliveTime.
        individualExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void addTask(final Task task) {
        // The lock covers only the counter, so IDs stay unique when several threads submit at
        // once.
        synchronized (this) {
            // At Integer.MAX_VALUE the counter resets, so the next ID is 1 rather than overflowing
            // to a negative number.
            if (taskCounter > Integer.MAX_VALUE - 1) {
                taskCounter = 0;
            }
            task.setTaskId(++taskCounter);
        }
        task.setSubmitTime(new Date());
        GnntLog.d(tag, "Submit Task<" + task.getTaskId() + ">: " + task.info());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                task.setBeginExceuteTime(new Date());
                // An exception from one task is caught and logged here, so the task still gets a
                // finish time and the worker thread survives.
                try {
                    task.run();
                } catch (Exception e) {
                    GnntLog.e(tag, "task<" + task.getTaskId() + ">execution exception" + e.toString());
                }
                task.setFinishTime(new Date());
                GnntLog.d(tag, "finish task<" + task.getTaskId() + ">");
            }
        };
        try {
            if (task.needExecuteImmediate()) {
                individualExecutor.execute(runnable);
            } else {
                executor.execute(runnable);
            }
        } catch (RejectedExecutionException e) {
            GnntLog.e(tag, "task<" + task.getTaskId() + "> rejected: " + e.getMessage());
        }
    }

    @Override
    public void exit() {
        executor.shutdownNow();
        individualExecutor.shutdownNow();
    }
}
