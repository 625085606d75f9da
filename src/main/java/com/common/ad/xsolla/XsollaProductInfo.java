/*
 * Builds a flat product record from a price-list DTO and picks one description for it through a
 * fixed chain of fallbacks. fromDto copies the scalar fields and calls resolveProdDescription,
 * which tries findNativeDescription with the region code, then findNativeDescriptionByLang with
 * en-US, then any non-empty native description, then the product name. The other methods work out
 * client-side values from the copied fields: a numeric product type, a float price and an order
 * currency.
 */
package com.common.ad.xsolla;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.common.pay.bean.PayProdmngListOutV3;

import java.util.List;
import java.util.Locale;

@Keep
public class XsollaProductInfo {

    /**
     * The three prod_type codes; getClientProductType compares only against the 10 and 30 codes,
     * so 20 lands in its default branch.
     */
    public static final String PROD_TYPE_NON_CONSUMABLE = "10";
    public static final String PROD_TYPE_CONSUMABLE = "20";
    public static final String PROD_TYPE_SUBSCRIPTION = "30";

    /**
     * Second language tried by resolveProdDescription, compared case-insensitively against each
     * entry's trimmed lang.
     */
    private static final String LANG_FALLBACK = "en-US";

    private String prodId;
    private String prodName;
    private String prodPrice;
    private String prodPriceCurrency;
    private String prodType;
    private String rate;
    private String regionCode;
    private String prodDescription;

    /**
     * 将返回 DTO 转成结构化对象，并解析商品描述。
     */
    public static XsollaProductInfo fromDto(PayProdmngListOutV3.DataDTO dto) {
        // A null DTO gives a null object, not an empty one, so callers must check the result.
        if (dto == null) {
            return null;
        }
        XsollaProductInfo info = new XsollaProductInfo();
        info.prodId = dto.getProdId();
        info.prodName = dto.getProdName();
        info.prodPrice = dto.getProdPrice();
        info.prodPriceCurrency = dto.getProdPriceCurrency();
        info.prodType = dto.getProdType();
        info.rate = dto.getRate();
        info.regionCode = dto.getRegionCode();
        // The description is worked out once here; changing regionCode or prodName through the
        // setters later does not recompute it.
        info.prodDescription = resolveProdDescription(dto);
        return info;
    }

    /**
     * 描述优先级：
     * 1) region_code 同地区匹配
     * 2) en-US 默认语言
     * 3) 任意可用 prod_native_info.prod_description
     * 4) 回退到 prod_name
     * 最终保底空字符串。
     */
    static String resolveProdDescription(PayProdmngListOutV3.DataDTO dto) {
        if (dto == null) {
            return "";
        }
        List<PayProdmngListOutV3.ProdNativeInfoDTO> nativeInfoList = dto.getProdNativeInfo();
        // Every step treats null and "" alike through TextUtils.isEmpty, so an empty description
        // falls through to the next step.
        String byRegion = findNativeDescription(nativeInfoList, dto.getRegionCode());
        if (!TextUtils.isEmpty(byRegion)) {
            return byRegion;
        }
        String byFallback = findNativeDescriptionByLang(nativeInfoList, LANG_FALLBACK);
        if (!TextUtils.isEmpty(byFallback)) {
            return byFallback;
        }
        // Third step: the first entry in list order that has a non-empty description, whatever its
        // lang.
        if (nativeInfoList != null) {
            for (PayProdmngListOutV3.ProdNativeInfoDTO info : nativeInfoList) {
                if (info == null || TextUtils.isEmpty(info.getProdDescription())) {
                    continue;
                }
                return info.getProdDescription();
            }
        }
        if (!TextUtils.isEmpty(dto.getProdName())) {
            return dto.getProdName();
        }
        return "";
    }

    private static String findNativeDescription(List<PayProdmngListOutV3.ProdNativeInfoDTO> nativeInfoList,
                                                String regionCode) {
        // An empty list or blank region returns null, and the caller moves on to the en-US step.
        if (nativeInfoList == null || nativeInfoList.isEmpty() || TextUtils.isEmpty(regionCode)) {
            return null;
        }
        // Example: region " br " gives normalizedRegion "br", upperRegion "BR" and languageTag
        // "br-BR".
        String normalizedRegion = regionCode.trim().toLowerCase(Locale.US);
        String upperRegion = normalizedRegion.toUpperCase(Locale.US);
        String languageTag = normalizedRegion + "-" + upperRegion;
        // The exact tag is tried first; the match ignores case, so an entry lang of "BR-br" also
        // hits.
        String byLanguageTag = findNativeDescriptionByLang(nativeInfoList, languageTag);
        if (!TextUtils.isEmpty(byLanguageTag)) {
            return byLanguageTag;
        }
        // Looser pass: lang equal to the region, starting with "br-" or ending with "-br", so
        // "pt-BR" matches after lowercasing; the first hit in list order with a non-empty
        // description wins.
        for (PayProdmngListOutV3.ProdNativeInfoDTO info : nativeInfoList) {
            if (info == null || TextUtils.isEmpty(info.getLang())) {
                continue;
            }
            String lang = info.getLang().trim().toLowerCase(Locale.US);
            if (lang.equals(normalizedRegion) || lang.startsWith(normalizedRegion + "-") || lang.endsWith("-" + normalizedRegion)) {
                if (!TextUtils.isEmpty(info.getProdDescription())) {
                    return info.getProdDescription();
                }
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose trimmed lang equals lang ignoring case and whose description
     * is non-empty, or null; the lang argument itself is not trimmed.
     */
    private static String findNativeDescriptionByLang(List<PayProdmngListOutV3.ProdNativeInfoDTO> nativeInfoList, String lang) {
        if (nativeInfoList == null || TextUtils.isEmpty(lang)) {
            return null;
        }
        for (PayProdmngListOutV3.ProdNativeInfoDTO info : nativeInfoList) {
            if (info == null || TextUtils.isEmpty(info.getLang())) {
                continue;
            }
            if (lang.equalsIgnoreCase(info.getLang().trim()) && !TextUtils.isEmpty(info.getProdDescription())) {
                return info.getProdDescription();
            }
        }
        return null;
    }

    /**
     * prod_type 映射为客户端商品类型：10 -> 2，30 -> 3，其余 -> 1。
     */
    public int getClientProductType() {
        // The constant is on the left of equals, so a null prodType returns 1 without an
        // exception.
        if (PROD_TYPE_NON_CONSUMABLE.equals(prodType)) {
            return 2;
        }
        if (PROD_TYPE_SUBSCRIPTION.equals(prodType)) {
            return 3;
        }
        // 20 和未知值都返回 1。
        return 1;
    }

    /**
     * 将本地价格字符串转为浮点，解析失败返回 0。
     */
    public float getPriceAmount() {
        // Null makes parseFloat throw NullPointerException and bad text NumberFormatException;
        // both are caught, so null or "abc" give 0 while "12.5" gives 12.5f.
        try {
            return Float.parseFloat(prodPrice);
        } catch (Exception ignored) {
            return 0f;
        }
    }

    /**
     * Returns the price currency upper-cased when it is exactly three characters long ("usd"
     * becomes "USD", "usdt" is skipped); otherwise the region code unchanged if it is non-empty;
     * otherwise the fixed code RUB.
     */
    public String resolveOrderCurrency() {
        if (!TextUtils.isEmpty(prodPriceCurrency) && prodPriceCurrency.length() == 3) {
            return prodPriceCurrency.toUpperCase();
        }
        if (!TextUtils.isEmpty(regionCode)) {
            return regionCode;
        }
        return "RUB";
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdPrice() {
        return prodPrice;
    }

    public void setProdPrice(String prodPrice) {
        this.prodPrice = prodPrice;
    }

    public String getProdPriceCurrency() {
        return prodPriceCurrency;
    }

    public void setProdPriceCurrency(String prodPriceCurrency) {
        this.prodPriceCurrency = prodPriceCurrency;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getProdDescription() {
        return prodDescription;
    }

    public void setProdDescription(String prodDescription) {
        this.prodDescription = prodDescription;
    }
}
