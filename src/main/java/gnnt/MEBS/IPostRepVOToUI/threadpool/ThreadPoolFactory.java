package gnnt.MEBS.IPostRepVOToUI.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 线程池工厂
 */
public final class ThreadPoolFactory {
    private ThreadPoolFactory() {
    }

    /**
     * 创建动态线程池
     *
     * @param corePoolSize        核心线程数
     * @param maximumPoolSize     最大线程数
     * @param nIndividualPoolSize 立即执行任务（needExecuteImmediate）所用线程的最大数
     * @param keepAliveTime       空闲线程保留时间
     * @param unit                keepAliveTime的单位
     * @param workQueue           普通任务队列
     */
    public static ThreadPool newDynamicThreadPool(int corePoolSize, int maximumPoolSize, int nIndividualPoolSize,
                                                  long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        return new DynamicThreadPool(corePoolSize, maximumPoolSize, nIndividualPoolSize, keepAliveTime, unit, workQueue);
    }
}
