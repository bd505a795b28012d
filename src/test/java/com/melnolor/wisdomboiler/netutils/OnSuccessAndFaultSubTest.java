/*
 * Checks that a request failing with ConnectException, sent through HttpApiService.toSubscribe to
 * an OnSuccessAndFaultSub, reaches the listener once as a fault with the message 网络连接超时 and never
 * as a success.
 */
package com.melnolor.wisdomboiler.netutils;

import static com.melnolor.wisdomboiler.Screens.waitUntil;
import static org.junit.Assert.assertEquals;

import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 请求失败时告诉调用者的话 */
@RunWith(RobolectricTestRunner.class)
public class OnSuccessAndFaultSubTest {
    @Test
    public void aRequestThatCannotConnectIsReportedOnce() throws Exception {
        List<String> faults = new ArrayList<>();
        // Observable.error emits only the failure, with no value first, so any success recorded
        // would come from the subscriber itself.
        HttpApiService.getInstance().toSubscribe(Observable.<HttpResponse>error(new ConnectException("Failed to connect")),
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        faults.add("success");
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        faults.add(errorMsg);
                    }
                }));
        // onError 一次给出它的全部回调
        waitUntil(() -> !faults.isEmpty());
        // Comparing the whole list fails the test if a success or a second fault was recorded
        // alongside the expected message.
        assertEquals(Arrays.asList("网络连接超时"), faults);
    }
}
