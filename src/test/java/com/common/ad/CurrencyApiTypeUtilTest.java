/*
 * Checks that CurrencyApiTypeUtil.queryCountryApiTypeByCode returns the type string for a currency
 * code and an empty string when nothing matches; matching is case-sensitive, so "rub" finds
 * nothing while "RUB" gives "2".
 */
package com.common.ad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurrencyApiTypeUtilTest {

    @Test
    public void apiTypeIsLookedUpInTheCurrencyAssetByExactCode() {
        assertEquals("2", CurrencyApiTypeUtil.queryCountryApiTypeByCode("RUB"));
        assertEquals("1", CurrencyApiTypeUtil.queryCountryApiTypeByCode("USD"));
        assertEquals("", CurrencyApiTypeUtil.queryCountryApiTypeByCode("rub"));
        assertEquals("", CurrencyApiTypeUtil.queryCountryApiTypeByCode(""));
    }
}
