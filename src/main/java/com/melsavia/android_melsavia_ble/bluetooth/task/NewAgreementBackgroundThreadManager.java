package com.melsavia.android_melsavia_ble.bluetooth.task;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The band's write queue: one thread runs the tasks in the order they were added. After a task
 * whose flag is set it waits for removeTask, which the GATT write callback calls, or for
 * WRITE_TIMEOUT_MS, so one write is in flight at a time.
 */
public class NewAgreementBackgroundThreadManager {
    static final long WRITE_TIMEOUT_MS = 1000;

    private static NewAgreementBackgroundThreadManager instance;

    private final LinkedBlockingQueue<ITask> queue = new LinkedBlockingQueue<>();
    private final Semaphore written = new Semaphore(0);

    public static synchronized NewAgreementBackgroundThreadManager getInstance() {
        if (instance == null) {
            instance = new NewAgreementBackgroundThreadManager();
        }
        return instance;
    }

    private NewAgreementBackgroundThreadManager() {
        Thread worker = new Thread(this::runTasks, "NewAgreementBackgroundThread");
        worker.setDaemon(true);
        worker.start();
    }

    private void runTasks() {
        while (true) {
            try {
                ITask task = queue.take();
                written.drainPermits();
                try {
                    task.doTask();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    continue;
                }
                if (task.isFlag()) {
                    written.tryAcquire(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void addTask(ITask task) {
        queue.add(task);
    }

    public void addAllTask(List<ITask> tasks) {
        queue.addAll(tasks);
    }

    /** Drops the tasks not yet run. */
    public void clearQueue() {
        queue.clear();
    }

    /** The running task's write has completed: the next one may go. */
    public void removeTask() {
        written.release();
    }
}
