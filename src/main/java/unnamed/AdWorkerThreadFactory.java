/*
 * Names each new thread with a fixed prefix and a running number starting at 1, for example "#1"
 * and then "#2". getAndIncrement keeps the numbers distinct even under concurrent calls.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdWorkerThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCounter;

    public AdWorkerThreadFactory() {
        threadCounter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AdWorker(SCION_TASK_EXECUTOR) #" + threadCounter.getAndIncrement());
    }
}
