/*
 * Singleton registry that maps a login type string to a LoginSupportItemInfo holding the adapter.
 * Loading discovers LoginService providers through ComponentRegistry, initializes each with the
 * stored Application, and records its type, subType, login type and adapter. A tourist adapter is
 * added when no provider has the tourist type, the app login type is 0 and REMOVE_TOURIST_LOGIN is
 * false. init loads eagerly; each getter loads lazily while the map is empty.
 */
package app.login.adapter;

import android.app.Application;
import android.text.TextUtils;

import com.common.account.bean.LoginSupportItemInfo;
import com.common.account.utils.AccountUtils;
import com.common.account.utils.LoginFormat;
import com.common.common.ConstantReader;
import com.common.common.UserAppHelper;
import com.common.common.login.LoginConfig;

import component.ComponentRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录适配器管理
 */

public class LoginAdapterManager {

    /**
     * Keyed by login type, so a later provider with the same key replaces an earlier one.
     */
    private final Map<String, LoginSupportItemInfo> adapters = new HashMap<>(4);
    private static final LoginAdapterManager INSTANCE = new LoginAdapterManager();
    /**
     * Set only by init; if a getter triggers loading before init, providers receive null.
     */
    private Application application;

    public static LoginAdapterManager getInstance() {
        return INSTANCE;
    }

    private LoginAdapterManager() {
    }

    /**
     * Builds a new tourist adapter on every call and replaces any existing tourist entry.
     */
    private LoginAdapter addTouristAdapter() {
        logManager("addTouristSupport");
        LoginAdapter loginAdapter = new TouristLoginAdapter();
        LoginSupportItemInfo itemInfo = new LoginSupportItemInfo();
        LoginFormat loginFormat = LoginFormat.TU;
        itemInfo.setType(loginFormat.getType());
        itemInfo.setSubType(loginFormat.getSubType());
        itemInfo.setLoginType(loginFormat.getLoginType());
        itemInfo.setAdapter(loginAdapter);
        adapters.put(loginFormat.getLoginType(), itemInfo);
        return loginAdapter;
    }

    private void loadProviders() {
        boolean isRemoveTourist = ConstantReader.getAdsContantValueBool("REMOVE_TOURIST_LOGIN", false);
        boolean hasAddedTourist = false;
        List<LoginService> adapterProviders = ComponentRegistry.getInstance().getProviders(LoginService.class);
        for (LoginService provider : adapterProviders) {
            logManager("AccountLoginAdapterProvider: " + provider.getClass().getSimpleName());
            provider.init(application);
            // Once a provider of the tourist type is seen, the flag stays true for the rest of the
            // loop.
            if (!hasAddedTourist) {
                hasAddedTourist = provider.getType() == LoginFormat.TU.getType();
            }
            LoginSupportItemInfo itemInfo = new LoginSupportItemInfo();
            itemInfo.setType(provider.getType());
            itemInfo.setSubType(provider.getSubType());
            itemInfo.setLoginType(provider.getLoginType());
            // Assumes every provider is a LoginAdapter; any other implementation throws
            // ClassCastException here.
            itemInfo.setAdapter((LoginAdapter) provider);
            adapters.put(provider.getLoginType(), itemInfo);
        }

        int appLogin = LoginConfig.getAppLoginType(UserAppHelper.getInstance().getMainAct());
        if (!hasAddedTourist && appLogin == 0 && !isRemoveTourist) {
            logManager("appLogin type:0 and isRemoveTourist:false");
            //添加游客登录
            addTouristAdapter();
        }
    }

    /**
     * An unregistered tourist type is still served by creating and registering one on demand;
     * other unknown types return null.
     */
    public LoginAdapter getAdapter(String type) {
        if (adapters.isEmpty()) {
            loadProviders();
        }
        if (adapters.containsKey(type)) {
            return adapters.get(type).getAdapter();
        }
        if (TextUtils.equals(LoginFormat.TU.getLoginType(), type)) {
            logManager("no TouristAdapter but use TouristAdapter");
            return addTouristAdapter();
        }
        return null;
    }

    /**
     * Returns a copy, so callers cannot change the registry through it.
     */
    public List<LoginSupportItemInfo> getSupportItems() {
        if (adapters.isEmpty()) {
            loadProviders();
        }
        return new ArrayList<>(adapters.values());
    }

    public List<String> getLoginTypes() {
        if (adapters.isEmpty()) {
            loadProviders();
        }
        return new ArrayList<>(adapters.keySet());
    }

    /**
     * Calling init again reloads, initializing providers anew and replacing their entries.
     */
    public void init(Application application) {
        this.application = application;
        logManager("login init...");
        loadProviders();
    }

    private void logManager(String log) {
        AccountUtils.log("LoginAdapterManager ---" + log);
    }
}
