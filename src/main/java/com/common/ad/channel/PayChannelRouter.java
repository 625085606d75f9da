/*
 * Picks the IPayChannel for a purchase from three inputs: third-party rules in the online
 * parameter pay_supported_third_chnls, an IP country code from qjI.LYkv, and a Play Store country
 * code from GooglePayHelper. init registers the channels and starts all three refreshes; each
 * refresh stores its result and runs every switch listener so callers can resolve again. Until
 * both country lookups have reported, by success or failure, the default Google channel is
 * returned. After that, a third-party channel wins only if the rules enable it and its region rule
 * passes, which exists only for xsolla_pay.
 */
package com.common.ad.channel;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;

import c.w.k.k02;
import c.w.k.my2;

import com.common.ad.GooglePayHelper;
import com.common.common.BaseActivityHelper;
import com.common.common.utils.qjI;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 支付通道路由器：根据在线配置、IP 国家码和 Play 商店国家码选择支付渠道，默认走 google。
 */
public class PayChannelRouter {
  public static final String TAG = "PayModule-PayChannelRouter";

  public static final String PAY_CHNL_GOOGLE = "google";
  public static final String PAY_CHNL_XSOLLA = "xsolla_pay";

  private static final String ONLINE_PARAM_PAY_SUPPORTED_THIRD_CHNLS = "pay_supported_third_chnls";
  private static final String XSOLLA_REQUIRED_REGION = "ru";

  /**
   * Volatile together with the double check in getInstance, so only one router is created even
   * when several threads ask for it at once.
   */
  private static volatile PayChannelRouter sInstance;

  public static PayChannelRouter getInstance() {
    if (sInstance == null) {
      synchronized (PayChannelRouter.class) {
        if (sInstance == null) {
          sInstance = new PayChannelRouter();
        }
      }
    }
    return sInstance;
  }

  /**
   * Keyed by each channel's getPayChannel value; a later channel with the same key replaces the
   * earlier one, while mDefaultChannel keeps the Google instance given to init.
   */
  private final Map<String, IPayChannel> mChannels = new HashMap<>();
  private final CopyOnWriteArrayList<Runnable> mSwitchListeners = new CopyOnWriteArrayList<>();

  private IPayChannel mDefaultChannel;
  private GooglePayHelper mGooglePayHelper;
  /**
   * Each flag turns true once its lookup reports, whether it succeeded or failed, so readiness
   * never waits on a retry.
   */
  private boolean mIpCountryFetched;
  private boolean mPlayCountryFetched;
  private String mIpCountryCode = "";
  private String mPlayCountryCode = "";
  /**
   * Rules in config order; disabled, duplicate and google entries are kept here and only filtered
   * when read.
   */
  private List<PayChnlRule> mRules = new ArrayList<>();

  @Keep
  private static class PayChnlRule {
    String payChnl;
    boolean enable;
  }

  @Keep
  private static class PayChnlInfo {
    @SerializedName("payChnl") String payChnl;
    @SerializedName("enable") boolean enable;
  }

  @Keep
  private static class PaySupportedThirdChnlsConfig {
    @SerializedName("payChnlInfos") List<PayChnlInfo> payChnlInfos;
  }

  public void init(
      Activity activity,
      GooglePayHelper googleHelper,
      IPayChannel googleChannel,
      IPayChannel... nonGoogleChannels) {
    mGooglePayHelper = googleHelper;
    mDefaultChannel = googleChannel;
    // Clearing first makes a repeated init replace, not merge, the registered channels; listeners
    // from addSwitchListener are kept.
    mChannels.clear();
    if (googleChannel != null) {
      mChannels.put(googleChannel.getPayChannel(), googleChannel);
    }
    if (nonGoogleChannels != null) {
      for (IPayChannel ch : nonGoogleChannels) {
        if (ch != null) {
          mChannels.put(ch.getPayChannel(), ch);
        }
      }
    }
    refreshOnlineConfig();
    refreshIpCountry();
    refreshPlayStoreCountry();
  }

  public void addSwitchListener(Runnable listener) {
    if (listener != null) {
      mSwitchListeners.add(listener);
    }
  }

  public void refreshOnlineConfig() {
    // An empty or unparsable value yields no rules, leaving Google as the only possible result.
    mRules = parseRules(my2.Xxgi(BaseActivityHelper.getOnlineConfigParams(ONLINE_PARAM_PAY_SUPPORTED_THIRD_CHNLS), ""));
    List<PayChnlRule> rules = getEnabledRules();
    if (rules.isEmpty()) {
      log("refreshOnlineConfig: no enabled third-party rules, default google");
    } else {
      log("refreshOnlineConfig enabledRules=" + rules.size() + ", totalRules=" + mRules.size());
    }
    notifySwitchChanged();
  }

  public void refreshIpCountry() {
    qjI.LYkv(
        new qjI.IXD() {

          @Override
          public void onSuccess(String response) {
            mIpCountryFetched = true;
            mIpCountryCode = parseIsoCode(response);
            log("refreshIpCountry success, code=" + mIpCountryCode);
            notifySwitchChanged();
          }

          @Override
          public void onFail(String errMsg) {
            mIpCountryFetched = true;
            mIpCountryCode = "";
            log("refreshIpCountry fail, msg=" + errMsg);
            notifySwitchChanged();
          }
        });
  }

  public void refreshPlayStoreCountry() {
    if (mGooglePayHelper == null) {
      log("refreshPlayStoreCountry: GooglePayHelper null");
      onBillingUnavailable("GooglePayHelper null");
      return;
    }
    // The code is stored as given and normalized only when compared, so getPlayCountryCode returns
    // it unchanged.
    mGooglePayHelper.fetchPlayStoreCountryCode(
        code -> {
          mPlayCountryFetched = true;
          mPlayCountryCode = (code == null) ? "" : code;
          log(
              "refreshPlayStoreCountry code="
                  + mPlayCountryCode
                  + ", ipFetched="
                  + mIpCountryFetched
                  + ", ip="
                  + mIpCountryCode);
          notifySwitchChanged();
        });
  }

  /** Billing/Google 不可用时调用：Play 国家码置空，非 Google 渠道不生效。 */
  public void onBillingUnavailable(String reason) {
    // Marking the Play lookup done with an empty code makes the region ready while keeping
    // xsolla_pay inactive, so resolution falls to Google.
    mPlayCountryFetched = true;
    mPlayCountryCode = "";
    log("onBillingUnavailable reason=" + reason + ", fallback google");
    notifySwitchChanged();
  }

  public boolean isRegionDataReady() {
    return mIpCountryFetched && mPlayCountryFetched;
  }

  /**
   * 选择支付渠道。<br>
   * 区域数据未就绪时返回默认渠道。<br>
   * sku 为空或已启用且区域生效的第三方渠道含有该 sku 时命中该渠道；<br>
   * 否则回退到首个区域生效的第三方渠道，再回退到默认渠道。<br>
   */
  public IPayChannel resolve(String sku) {
    if (!isRegionDataReady()) {
      log("resolve: region not ready, default google, sku=" + sku);
      return mDefaultChannel;
    }
    List<PayChnlRule> rules = getEnabledRules();
    // Worked case: rules enable xsolla_pay, the IP isoCode " RU " and Play code "ru" both
    // normalize to ru, and that channel lacks the sku; the loop finds no match, yet
    // firstActiveThirdPartyChannel below still returns it, so the sku check only decides which of
    // several active channels wins.
    for (PayChnlRule rule : rules) {
      if (!isChannelRegionActive(rule.payChnl)) {
        continue;
      }
      IPayChannel channel = mChannels.get(rule.payChnl);
      if (channel == null) {
        continue;
      }
      // An empty sku accepts the first active registered channel without asking hasProduct.
      if (TextUtils.isEmpty(sku) || channel.hasProduct(sku)) {
        log("resolve hit chnl=" + rule.payChnl + ", sku=" + sku + ", ip=" + mIpCountryCode + ", play=" + mPlayCountryCode);
        return channel;
      }
    }
    IPayChannel channel = firstActiveThirdPartyChannel();
    if (channel != null) {
      log("resolve fallback active chnl=" + channel.getPayChannel() + ", sku=" + sku);
      return channel;
    }
    // Null if init never ran or got a null Google channel; resolvePayMethod then reports google.
    return mDefaultChannel;
  }

  /** 返回当前区域生效的第三方渠道，没有则返回默认渠道。 */
  public IPayChannel resolveForCatalog() {
    if (!isRegionDataReady()) {
      return mDefaultChannel;
    }
    IPayChannel channel = firstActiveThirdPartyChannel();
    return channel != null ? channel : mDefaultChannel;
  }

  public String resolvePayMethod(String sku) {
    IPayChannel ch = resolve(sku);
    return ch != null ? ch.getPayMethod() : PAY_CHNL_GOOGLE;
  }

  /** google 渠道总是生效；第三方渠道需已启用且满足区域要求。 */
  public boolean isChannelRegionActive(String chnl) {
    if (TextUtils.isEmpty(chnl) || PAY_CHNL_GOOGLE.equals(chnl)) {
      return true;
    }
    if (!isChannelEnabled(chnl)) {
      return false;
    }
    // xsolla_pay is the only third-party name with a region rule; any other enabled name still
    // returns false, so a new channel needs its own branch here.
    if (PAY_CHNL_XSOLLA.equals(chnl)) {
      return isRussiaIpAndPlay();
    }
    return false;
  }

  public String getPlayCountryCode() {
    return mPlayCountryCode != null ? mPlayCountryCode : "";
  }

  private IPayChannel firstActiveThirdPartyChannel() {
    for (PayChnlRule rule : getEnabledRules()) {
      if (!isChannelRegionActive(rule.payChnl)) {
        continue;
      }
      IPayChannel channel = mChannels.get(rule.payChnl);
      if (channel != null) {
        return channel;
      }
    }
    return null;
  }

  /**
   * Both normalized codes must equal ru; an empty result on either side fails, so a Russian IP
   * alone or a Russian Play account alone is not enough.
   */
  private boolean isRussiaIpAndPlay() {
    if (!isRegionDataReady()) {
      return false;
    }
    String ip = normalize(mIpCountryCode);
    String play = normalize(mPlayCountryCode);
    return !TextUtils.isEmpty(ip)
        && !TextUtils.isEmpty(play)
        && XSOLLA_REQUIRED_REGION.equals(ip)
        && XSOLLA_REQUIRED_REGION.equals(play);
  }

  private boolean isChannelEnabled(String chnl) {
    if (TextUtils.isEmpty(chnl)) {
      return false;
    }
    // Unlike getEnabledRules this scans every rule, so any enabled entry with a matching trimmed
    // name counts even when disabled duplicates of it exist.
    for (PayChnlRule rule : mRules) {
      if (rule != null && rule.enable && chnl.equals(rule.payChnl)) {
        return true;
      }
    }
    return false;
  }

  private List<PayChnlRule> getEnabledRules() {
    List<PayChnlRule> rules = new ArrayList<>();
    for (PayChnlRule rule : mRules) {
      // Dropping google entries means the rule loops in resolve can never return the default
      // channel; it is reached only by falling through.
      if (rule != null && rule.enable && !TextUtils.isEmpty(rule.payChnl) && !PAY_CHNL_GOOGLE.equals(rule.payChnl)) {
        rules.add(rule);
      }
    }
    return rules;
  }

  private List<PayChnlRule> parseRules(String cfg) {
    List<PayChnlRule> list = new ArrayList<>();
    if (TextUtils.isEmpty(cfg)) {
      return list;
    }
    try {
      // Expected shape is an object whose payChnlInfos array holds objects with payChnl and
      // enable; Gson leaves a missing enable at false.
      PaySupportedThirdChnlsConfig config = new Gson().fromJson(cfg, PaySupportedThirdChnlsConfig.class);
      if (config == null || config.payChnlInfos == null || config.payChnlInfos.isEmpty()) {
        return list;
      }
      for (PayChnlInfo info : config.payChnlInfos) {
        if (info == null || TextUtils.isEmpty(info.payChnl)) {
          continue;
        }
        PayChnlRule rule = new PayChnlRule();
        rule.payChnl = info.payChnl.trim();
        rule.enable = info.enable;
        list.add(rule);
      }
    } catch (Exception e) {
      // Malformed JSON fails inside fromJson before any rule is added, so the list comes back
      // empty and resolution falls back to Google.
      log("parseRules error: " + e.getMessage() + ", fallback google");
    }
    return list;
  }

  private String parseIsoCode(String json) {
    if (TextUtils.isEmpty(json)) {
      return "";
    }
    try {
      JSONObject obj = new JSONObject(json);
      return normalize(obj.optString("isoCode", ""));
    } catch (Exception ignored) {
      return "";
    }
  }

  private String normalize(String code) {
    // Locale.US keeps lower-casing independent of the device locale, so "RU" always becomes ru.
    return code == null ? "" : code.trim().toLowerCase(Locale.US);
  }

  private void notifySwitchChanged() {
    // Listeners run synchronously on the thread that delivered the update; an exception from one
    // is swallowed so the rest still run, and the copy-on-write list lets listeners be added
    // mid-notification.
    for (Runnable listener : mSwitchListeners) {
      try {
        listener.run();
      } catch (Exception ignored) {
      }
    }
  }

  private void log(String msg) {
    k02.GN(TAG, msg);
  }
}
