package app.core;

import android.app.Application;

import com.common.apm.Apm;
import com.common.apm.option.OptionConfig;
import com.common.common.UserAppHelper;
import com.common.route.account.AccountLoginProvider;
import com.common.common.utils.StatisticUtils;

import PridaTro.LogcatRecorder;
import app.riskcontrol.RiskControlRunner;
import core.work.kit.ActivityStackManager;
import component.ComponentRegistry;
import onlineconfig.OnlineConfigManager;

/**
 * The SDK's Application: it hands itself to UserAppHelper so that every part can reach it, starts
 * tracking its Activities, starts the logcat recording that a marker file switches on, loads the
 * online config, runs the risk check, starts APM, whose reports go out as statistic events, and
 * starts the login provider that the game calls.
 */
public class BaseCore extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UserAppHelper.getInstance().setApp(this);
        ActivityStackManager.getInstance(this);
        LogcatRecorder.getInstance(this).startRecord(null);
        OnlineConfigManager.load(this);
        new RiskControlRunner().runRiskControl();
        Apm.init(new OptionConfig(this, StatisticUtils::onNewEvent));
        ComponentRegistry.getInstance().getComponent(AccountLoginProvider.class).init(this);
    }
}
