package app.core;

import android.app.Application;

import com.common.common.UserAppHelper;

import PridaTro.LogcatRecorder;
import app.riskcontrol.RiskControlRunner;
import core.work.kit.ActivityStackManager;
import onlineconfig.OnlineConfigManager;

/**
 * The SDK's Application: it hands itself to UserAppHelper so that every part can reach it, starts
 * tracking its Activities and starts the logcat recording that a marker file switches on loads the online config and runs the risk check.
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
    }
}
