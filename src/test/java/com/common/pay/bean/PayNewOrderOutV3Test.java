/*
 * Checks that Gson reads a new-order reply into PayNewOrderOutV3, where data.thirdResult is itself
 * a JSON string carrying payUrl: getPayUrl returns that value, or an empty string when thirdResult
 * is not valid JSON.
 */
package com.common.pay.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayNewOrderOutV3Test {

    @Test
    public void payUrlComesFromTheThirdResultOrIsEmpty() {
        PayNewOrderOutV3 out = new Gson().fromJson("{\"code\":\"0\",\"data\":{\"orderNo\":\"n1\","
                + "\"thirdResult\":\"{\\\"payUrl\\\":\\\"https://pay.example/n1\\\"}\"}}", PayNewOrderOutV3.class);
        assertEquals("0", out.getCode());
        assertEquals("n1", out.getData().getOrderNo());
        assertEquals("https://pay.example/n1", out.getData().getPayUrl());
        assertEquals("", new Gson().fromJson("{\"data\":{\"thirdResult\":\"not json\"}}", PayNewOrderOutV3.class).getData().getPayUrl());
    }
}
