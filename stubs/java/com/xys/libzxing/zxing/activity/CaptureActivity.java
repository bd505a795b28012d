/*
 * Stand-in for libzxing's CaptureActivity, the camera scanner (a device here): it "scans" the text
 * of the system property "scanner.code" and returns it as the "result" extra with RESULT_OK;
 * with no such text it returns RESULT_CANCELED.
 */
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = System.getProperty("scanner.code");
        if (code == null || code.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("result", code);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        }
        finish();
    }
}
