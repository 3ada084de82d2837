/*
 * Abstraction for submitting Task objects and shutting the pool down.
 */
package gnnt.MEBS.IPostRepVOToUI.threadpool;

import gnnt.MEBS.IPostRepVOToUI.task.Task;

/**
 * 线程池
 */
public interface ThreadPool {
    void addTask(Task task);

    void exit();
}
