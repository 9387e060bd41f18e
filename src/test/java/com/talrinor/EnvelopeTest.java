/*
 * Checks how DefaultJsonResponseHandler sorts answer envelopes. Raw JSON bodies go straight to
 * onSuccess, and the callback that fires is recorded as a string. Each of four flags must reach
 * onResult with the data content, while flag L002 must reach onError with errorMsg.
 */
package com.talrinor;

import static org.junit.Assert.assertEquals;

import com.talrinor.bean.DataBean;
import com.talrinor.net.DefaultJsonResponseHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answer envelope: which flags DefaultJsonResponseHandler takes as a result. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {

    @After
    public void tearDown() {
        AppHarness.closeAll();
    }

    @Test
    public void successFlagsGiveResultOthersError() {
        // All four flags must lead to onResult with the content array, even CALLERR001, whose name
        // suggests an error.
        for (String flag : new String[] { "S000", "LS00", "CALLERR001", "REG00" }) {
            assertEquals(flag, "result [{\"id\":1}]",
                    handle("{\"flag\":\"" + flag + "\",\"data\":{\"content\":[{\"id\":1}]}}"));
        }
        // The errorMsg field is passed through to onError unchanged.
        assertEquals("error 验证码有误", handle("{\"flag\":\"L002\",\"errorMsg\":\"验证码有误\"}"));
    }

    /** What the handler calls for the answer body. */
    private static String handle(String body) {
        // The one-element array lets the anonymous handler write a result that this method can
        // then return.
        String[] out = new String[1];
        new DefaultJsonResponseHandler(false) {
            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                out[0] = "result " + dataBean.getContent();
            }

            @Override
            public void onError(String errorMsg) {
                out[0] = "error " + errorMsg;
            }
        }.onSuccess(200, null, body);
        return out[0];
    }
}
