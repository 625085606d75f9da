package com.common.common.workmanager;

/**
 * A named piece of background work; WorkTaskDispatcher runs its execute on a worker thread.
 */
public abstract class WorkTask implements Runnable {

    private final String name;

    public WorkTask(String name) {
        this.name = name;
    }

    protected abstract void execute();

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        execute();
    }
}
