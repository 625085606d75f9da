package core.work.kit;

import com.common.common.workmanager.WorkTaskDispatcher;

/**
 * Runs NamedTasks on WorkTaskDispatcher's worker threads.
 */
public class TaskExecutor extends WorkTaskDispatcher {
}
