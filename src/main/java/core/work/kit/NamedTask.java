package core.work.kit;

import com.common.common.workmanager.WorkTask;

/**
 * A WorkTask that TaskExecutor runs.
 */
public abstract class NamedTask extends WorkTask {

    public NamedTask(String name) {
        super(name);
    }
}
