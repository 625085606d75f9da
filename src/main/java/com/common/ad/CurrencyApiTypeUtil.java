/*
 * Maps a price country API code to an API type string using a JSON object read once from the app's
 * google-currency.json asset. Both query overloads go through ensureLoaded, which builds one
 * shared static map on first use and hands back that same map afterwards. An empty code, a missing
 * key or a failed load each yields an empty string rather than null.
 */
package com.common.ad;

import android.content.Context;
import android.text.TextUtils;

import c.w.k.k02;

import com.common.common.UserAppHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

/**
 * 从本地 google-currency.json 读取价格国家码到 API 类型的映射。
 */
public final class CurrencyApiTypeUtil {
  private static final String TAG = "PayModule-CurrencyApiTypeUtil";
  private static final String ASSET_FILE = "google-currency.json";

  /**
   * Stays null until the first load and is never reset afterwards, so an empty map from a failed
   * load is kept for the life of the process and the asset is not read again.
   */
  private static volatile Map<String, String> sCountryApiMap;

  private CurrencyApiTypeUtil() {}

  /**
   * The unlocked read serves the common case; the second null check inside the lock stops two
   * threads that both saw null from loading the asset twice.
   */
  private static Map<String, String> ensureLoaded(Context context) {
    if (sCountryApiMap != null) {
      return sCountryApiMap;
    }
    synchronized (CurrencyApiTypeUtil.class) {
      if (sCountryApiMap == null) {
        sCountryApiMap = loadFromAssets(context);
      }
      return sCountryApiMap;
    }
  }

  public static String queryCountryApiTypeByCode(String priceCountryApiCode) {
    // Uses UserAppHelper.curApp() as the context; if that is null the loader returns an empty map,
    // which then stays cached.
    return queryCountryApiTypeByCode(UserAppHelper.curApp(), priceCountryApiCode);
  }

  private static Map<String, String> loadFromAssets(Context context) {
    if (context == null) {
      k02.GN(TAG, "queryCountryApiTypeByCode context is null");
      return Collections.emptyMap();
    }
    StringBuilder strBuild = new StringBuilder();
    InputStream stream = null;
    try {
      stream = context.getResources().getAssets().open(ASSET_FILE);
      InputStreamReader streamReader = new InputStreamReader(stream);
      BufferedReader reader = new BufferedReader(streamReader);

      String readString = null;
      // Lines are joined without separators, which leaves JSON meaning unchanged because line
      // breaks there are only whitespace between tokens.
      while ((readString = reader.readLine()) != null) {
        strBuild.append(readString);
      }

      reader.close();
      streamReader.close();
    } catch (Exception e) {
      e.printStackTrace();
      k02.GN(TAG, "queryCountryApiTypeByCode read google-currency.json exception");
      return Collections.emptyMap();
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (Exception ignored) {
        }
      }
    }
    try {
      Type typeOfT = new TypeToken<Map<String, String>>() {}.getType();
      Map<String, String> apiTypeMap =
          new Gson().fromJson(strBuild.toString(), typeOfT);
      // A null result from Gson, as for empty asset text, and an empty object both become the
      // immutable empty map, so lookups never need a null check.
      return (apiTypeMap != null && !apiTypeMap.isEmpty())
          ? apiTypeMap
          : Collections.<String, String>emptyMap();
    } catch (Exception e) {
      e.printStackTrace();
      k02.GN(TAG, "queryCountryApiTypeByCode parse google-currency.json exception");
      return Collections.emptyMap();
    }
  }

  public static String queryCountryApiTypeByCode(Context context, String priceCountryApiCode) {
    k02.GN(TAG, "queryCountryApiTypeByCode priceCountryApiCode = " + priceCountryApiCode);
    if (TextUtils.isEmpty(priceCountryApiCode)) {
      return "";
    }
    Map<String, String> map = ensureLoaded(context);
    // Lookup is an exact, case-sensitive key match: with an asset of {"KEY":"v"}, "KEY" returns
    // "v" while "key" falls through to an empty string.
    String apiTypeValue = map.get(priceCountryApiCode);
    return apiTypeValue != null ? apiTypeValue : "";
  }

}
