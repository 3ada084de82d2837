/*
 * Runs submitted Task objects on a fixed set of worker threads that share one static, synchronized
 * FIFO list. getInstance lazily builds the single pool, and each worker starts its own thread as
 * soon as it is constructed. addTask and batchAddTask stamp each task with a sequence ID and a
 * submit time under the list's monitor, append it and call notifyAll. Idle workers wait on that
 * same monitor, take the head task, record start and finish times, and log any wait or run over
 * one second. destroy, also reached through exit, stops the workers, empties the list and wakes
 * any waiters.
 */
package gnnt.MEBS.IPostRepVOToUI.threadpool;

import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Description:全局线程池
 */
public final class StaticThreadPool implements ThreadPool {
    //线程数量
    public static int worker_num = 10;
    //任务队列
    private static List<Task> taskQueue = Collections.synchronizedList(new LinkedList<Task>());
    // 类的单例，只有一个线程池
    private static volatile StaticThreadPool instance;
    //任务的唯一ID，用于区别任务
    private static int taskCounter = 0;

    private String tag = getClass().getName();

    // PoolWorker: 在构造函数里启动的线程数组
    public PoolWorker[] workers;

    /**
     * Sizes the array from the static worker_num, which is 10 unless changed, and destroy later
     * loops up to that same field over this array.
     */
    private StaticThreadPool() {
        workers = new PoolWorker[worker_num];
        for (int i = 0; i < workers.length; i++) {
            workers[i] = new PoolWorker(i);
        }
    }

    private StaticThreadPool(int worker_num) {
        StaticThreadPool.worker_num = worker_num;
        workers = new PoolWorker[worker_num];
        for (int i = 0; i < workers.length; i++) {
            workers[i] = new PoolWorker(i);
        }
    }

    public static StaticThreadPool getInstance() {
        // The null check and the creation both run under the class lock, so concurrent first calls
        // still build only one pool.
        synchronized (StaticThreadPool.class) {
            if (instance == null) {
                instance = new StaticThreadPool();
            }
            return instance;
        }
    }

    @Override
    public void addTask(Task task) {
        // This monitor guards both taskCounter and the list, and it is the object that idle
        // workers wait on.
        synchronized (taskQueue) {
            // This is only true once the counter equals Integer.MAX_VALUE; it then resets to 0, so
            // the pre-increment below gives ID 1 instead of overflowing to a negative number.
            if (taskCounter > Integer.MAX_VALUE - 1) {
                taskCounter = 0;
            }
            task.setTaskId(++taskCounter);
            task.setSubmitTime(new Date());
            taskQueue.add(task);
            taskQueue.notifyAll();
        }
        GnntLog.d(tag, "Submit Task<" + task.getTaskId() + ">: " + task.info());
    }

    /**
     * 把task加入到队列
     *
     * @param tasks
     */
    public void batchAddTask(Task[] tasks) {
        if (tasks == null || tasks.length == 0) {
            return;
        }
        synchronized (taskQueue) {
            for (int i = 0; i < tasks.length; i++) {
                if (tasks[i] != null) {
                    tasks[i].setTaskId(++taskCounter);
                    tasks[i].setSubmitTime(new Date());
                    taskQueue.add(tasks[i]);
                }
            }
            taskQueue.notifyAll();
        }
        for (int i = 0; i < tasks.length; i++) {
            if (tasks[i] != null) {
                GnntLog.d(tag, "Submit Task<" + tasks[i].getTaskId() + ">: " + tasks[i].info());
            }
        }
    }

    /**
     * Builds a text report with the queue length, then one line per worker saying whether it is
     * idle or handling a task.
     */
    public String getInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("\nTask Queue Size:" + taskQueue.size());
        for (int i = 0; i < workers.length; i++) {
            sb.append("\nWorker " + i + " is " + (workers[i].isWaiting() ? "Waiting." : "Running."));
        }
        return sb.toString();
    }

    /**
     * Workers waiting on the empty queue are woken and end. Tasks still queued are dropped.
     */
    public synchronized void destroy() { // 当不使用此线程池时需要手动调用
        for (int i = 0; i < worker_num; i++) {
            if (workers[i] != null) {
                // Only clears the worker's flag; a worker in the middle of a task finishes it
                // before its loop sees the flag.
                workers[i].stopWorker();
                workers[i] = null;
            }
        }
        synchronized (taskQueue) {
            taskQueue.clear();
            // Without this wake-up, workers blocked in wait would never re-check isRunning and
            // leave.
            taskQueue.notifyAll();
        }
    }

    @Override
    public void exit() {
        destroy();
    }

    /**
     * 内部类,自定义线程池的工作线程
     */
    private class PoolWorker extends Thread {
        private int index = -1;         //线程编号
        private boolean isRunning = true;    //表示线程是否运行
        private boolean isWaiting = true;    //表示线程是否空闲，即当前没有跑任务

        /**
         * 构造方法, 传入此线程的编号
         *
         * @param index
         */
        public PoolWorker(int index) {
            this.index = index;
            start();
        }

        public void stopWorker() {
            isRunning = false;
        }

        /**
         * 返回线程状态，即是否空闲
         *
         * @return boolean [true:空闲, false:运行]
         */
        public boolean isWaiting() {
            return isWaiting;
        }

        @Override
        public void run() {
            while (isRunning) {
                Task task = null;

                synchronized (taskQueue) {
                    // Re-checks after every wake-up because another worker may already have taken
                    // the task, and exits once stopWorker has run.
                    while (isRunning && taskQueue.isEmpty()) {
                        try {
                            taskQueue.wait(); // 当任务队列为空的时候,所有工作线程全部等待
                        } catch (InterruptedException e) {
                            // An interrupt is only logged; the loop goes back to waiting rather
                            // than ending the worker.
                            e.printStackTrace();
                            GnntLog.e(tag, e.getMessage());
                        }
                    }
                    // The list can still be empty when the worker was stopped, so null here means
                    // there is nothing to run.
                    task = taskQueue.isEmpty() ? null : taskQueue.remove(0);  // 从队列头部获取一任务
                }
                if (task != null) {
                    isWaiting = false;       // 置状态为运行中
                    try {
                        task.setBeginExceuteTime(new Date());
                        GnntLog.d(tag, "Worker<" + index + "> start execute Task<" + task.getTaskId() + ">");
                        // A queue wait over 1000 ms is logged; for example, a task submitted at
                        // 12.000 s and started at 13.500 s gives 1500 and a log line.
                        if (task.getBeginExceuteTime().getTime() - task.getSubmitTime().getTime() > 1000) {
                            GnntLog.d(tag, "longer waiting time. " + task.info() + ",<" + index + ">,time:" + (task.getBeginExceuteTime().getTime() - task.getSubmitTime().getTime()));
                        }
                        //判断当前任务是否立即执行，立即执行开启新线程执行否则当前线程执行
                        if (task.needExecuteImmediate()) {
                            // A task that needs an immediate run gets its own thread, so this
                            // worker does not block; the finish time below then marks only the
                            // thread start.
                            new Thread(task).start();
                        } else {
                            task.run();
                        }
                        task.setFinishTime(new Date());
                        GnntLog.d(tag, "Worker<" + index + "> finish task<" + task.getTaskId() + ">");
                        if (task.getFinishTime().getTime() - task.getBeginExceuteTime().getTime() > 1000) {
                            GnntLog.d(tag, "longer execution time. " + task.info() + ",<" + index + ">,time:" + (task.getFinishTime().getTime() - task.getBeginExceuteTime().getTime()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        GnntLog.e(tag, "task<" + task.getTaskId() + ">execution exception" + e.toString());
                    }
                    isWaiting = true;
                }
            }
        }
    }
}
