package core.work.kit;

import com.common.common.workmanager.WorkExecutor;

/**
 * Runs NamedTasks on WorkExecutor's worker threads.
 */
public class TaskExecutor extends WorkExecutor {
}
