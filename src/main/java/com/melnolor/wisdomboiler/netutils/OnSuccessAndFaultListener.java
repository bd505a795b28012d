/*
 * Callback pair through which OnSuccessAndFaultSub reports either a successful HttpResponse or a
 * failure message.
 */
package com.melnolor.wisdomboiler.netutils;

import com.melnolor.wisdomboiler.response.HttpResponse;

public interface OnSuccessAndFaultListener {

    void onSuccess(HttpResponse resultData);

    void onFault(String errorMsg);
}
