/*
 * Tracks the online configuration load and reports on it. Load-start, success and failure
 * analytics are gated on a constant flag, and OSS request events are sent with the stored relation
 * id when the remotecfg event is enabled. Load result codes are forwarded to the game. A result
 * that arrives before onFirstFrame is held in pendingResultCode and delivered once the first frame
 * marks the loader initialized; later results go straight through. Registered listeners are
 * notified of non-zero results from a snapshot taken under the object lock.
 */
package onlineconfig;

import analytics.Analytics;
import analytics.AnalyticsManager;
import config.ConfigSuccessListener;

import com.common.common.ConstantReader;
import com.common.route.UserGameHelperRoute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 在线配置加载状态管理器
 * 负责管理配置加载过程中的状态跟踪、游戏回调和打点上报
 */
class OnlineConfigLoader {
    
    // 游戏是否已初始化（首帧是否已到达）
    private boolean initialized = false;
    
    // 关联 ID（用于OSS事件上报）
    private String relationId = "";
    
    // 待回调的结果码
    private int pendingResultCode = -1;
    /**
     * Created lazily on the first add. Adding, removing and taking the snapshot all synchronize on
     * this object.
     */
    private List<ConfigSuccessListener> listeners;
    
    /**
     * 设置关联 ID
     */
    public void setRelationId(String id) {
        this.relationId = id;
    }
    
    /**
     * 上报打点-拉取开始
     */
    public void reportLoadStart() {
        if (!isLoadReportEnabled()) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("name", "start");
        Analytics.reportEvent("DBTOnlineConfig2",logMap, 1);
    }
    
    /**
     * 上报打点-拉取成功
     */
    public void reportLoadSuccess(int num) {
        if (!isLoadReportEnabled()) {
            return;
        }
        ConfigFileUtils.logGameCallback("在线参数拉取成功，上报打点OnlineConfig2");
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("result", "success");
        logMap.put("count", num);
        Analytics.reportEvent("DBTOnlineConfig2",logMap, 1);
    }
    
    /**
     * 上报打点-拉取失败
     */
    public void reportLoadFailed() {
        if (!isLoadReportEnabled()) {
            return;
        }
        ConfigFileUtils.logGameCallback("在线参数拉取失败，上报打点DBTOnlineConfig2");
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("result", "failed");
        Analytics.reportEvent("DBTOnlineConfig2",logMap, 1);
    }

    public boolean isLoadReportEnabled() {
        // Defaults to false, so load analytics stay off unless the constant is set.
        return ConstantReader.getAdsContantValueBool("isReportDBTOnlineConfigSyncResult",false);
    }
    /**
     * 游戏初始化完成
     * 如果有 pending 的回调，在游戏初始化后补发
     */
    public void onFirstFrame() {
        initialized = true;
        // A value of -1 means no result has arrived yet; the pending code is left set after it is
        // delivered here.
        if (pendingResultCode != -1) {
            ConfigFileUtils.logGameCallback("首帧到达，回调结果：" + pendingResultCode);
            UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(pendingResultCode);
        }
    }
    
    /**
     * 上报OSS事件
     */
    public void reportOssEvent(boolean success, String host, String requestId,
                              int result, int duration) {
        if(!AnalyticsManager.getInstance().isEventEnabled("remotecfg")){
            ConfigFileUtils.logOnlineParams("OSS EVENT BLOCKED");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("host", host);
        params.put("bizid", "remotecfg_oss");
        params.put("uuid", requestId);
        params.put("count", result);
        params.put("relation_id", relationId);
        params.put("request_status", success ? "success" : "fail");
        params.put("_duration_ms", duration);
        AnalyticsManager.getInstance().reportEvent(params);
    }

    public synchronized void addConfigSuccessListener(ConfigSuccessListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>(2);
        }
        listeners.add(listener);
    }

    public synchronized void removeConfigSuccessListener(ConfigSuccessListener listener) {
        if (listener == null || listeners == null) {
            return;
        }
        listeners.remove(listener);
    }
    /**
     * 触发配置成功事件
     */
    public void onLoadResult(int resultCode) {
        // 如果游戏已初始化，立即触发事件
        if (initialized) {
            ConfigFileUtils.logGameCallback("游戏已初始化，直接上报事件，code = " + resultCode);
            UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(resultCode);
        } else {
            // 否则保存待触发的事件，等待游戏初始化
            ConfigFileUtils.logGameCallback("游戏还未初始化，添加事件，code = " + resultCode);
            // Only the latest code is kept, so an earlier pending code is overwritten if several
            // results come before the first frame.
            pendingResultCode = resultCode;
        }
        // 结果码非 0 时，遍历监听器副本进行通知
        if (listeners != null && !listeners.isEmpty() && resultCode != 0) {
            Iterator<ConfigSuccessListener> iterator;
            // Copied under the lock that adding and removing hold.
            synchronized (this) {
                iterator = new ArrayList<>(listeners).iterator();
            }
            // Listeners fire at once whether or not the game is initialized; only the game
            // callback waits for the first frame.
            while (iterator.hasNext()) {
                // Callbacks run on the snapshot outside the lock, so a listener can add or remove
                // listeners without disturbing this loop.
                iterator.next().onConfigSuccess();
            }
        }
    }
}
