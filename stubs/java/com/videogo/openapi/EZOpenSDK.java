/*
 * Stand-in for the camera SDK (EZVIZ Open SDK). Its cloud can't be had: the account's cameras are
 * listed in a JSON file (system property ezviz.cameras, default stubs/data/cameras.json relative to
 * the working directory): [{"name", "serial", "status", "cover"}]; a cover without a scheme is a
 * file beside the list. getDeviceList pages it and needs an access token. No video.
 */
package com.videogo.openapi;

import android.net.Uri;
import android.text.TextUtils;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class EZOpenSDK {
    /** 没有 accessToken */
    public static final int ERROR_NO_ACCESS_TOKEN = 401;
    /** 设备列表读不出 */
    public static final int ERROR_DEVICE_LIST = 500;

    private static final EZOpenSDK instance = new EZOpenSDK();
    private String accessToken;

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** pageIndex 从 0 开始 */
    public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        if (TextUtils.isEmpty(accessToken)) {
            throw new BaseException("no access token", ERROR_NO_ACCESS_TOKEN);
        }
        File file = new File(System.getProperty("ezviz.cameras", "stubs/data/cameras.json"));
        List<EZDeviceInfo> page = new ArrayList<>();
        try {
            JSONArray cameras = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = pageIndex * pageSize; i < cameras.length() && i < (pageIndex + 1) * pageSize; i++) {
                JSONObject camera = cameras.getJSONObject(i);
                String cover = camera.optString("cover");
                if (!cover.isEmpty() && Uri.parse(cover).getScheme() == null) {
                    cover = Uri.fromFile(new File(file.getAbsoluteFile().getParentFile(), cover)).toString();
                }
                page.add(new EZDeviceInfo(camera.getString("name"), camera.getString("serial"),
                        camera.getInt("status"), cover));
            }
        } catch (IOException | JSONException e) {
            throw new BaseException(e.toString(), ERROR_DEVICE_LIST);
        }
        return page;
    }
}
