package app.riskcontrol;

import com.common.common.workmanager.WorkTaskDispatcher;
import com.common.route.riskcontrol.RiskControlProvider;

/**
 * 风控执行入口（RiskControlProvider 实现）。
 *
 * <p>将风控检测任务 {@link RiskControlWorker} 交给 {@link WorkTaskDispatcher} 执行。</p>
 */
public class RiskControlRunner implements RiskControlProvider {

    @Override
    public void runRiskControl() {
        WorkTaskDispatcher.submit(new RiskControlWorker());
    }
}
