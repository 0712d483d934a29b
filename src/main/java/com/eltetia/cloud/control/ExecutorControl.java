/*
 * Puts one shared cached thread pool behind the Executor interface. getInstance returns a single
 * lazily created wrapper, and the constructor creates the static pool only when none exists yet.
 * execute then passes each task to that pool, which starts threads on demand and reuses idle ones.
 */
package com.eltetia.cloud.control;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ExecutorControl implements Executor {
    private static ExecutorControl executorControl;
    private volatile static Executor executor;

    public static ExecutorControl getInstance() {
        if (executorControl == null) {
            synchronized (ExecutorControl.class) {
                if (executorControl == null) {
                    executorControl = new ExecutorControl();
                }
            }
        }
        return executorControl;
    }

    public ExecutorControl() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    @Override
    public void execute(Runnable command) {
        if (executor != null) {
            executor.execute(command);
        }
    }
}
