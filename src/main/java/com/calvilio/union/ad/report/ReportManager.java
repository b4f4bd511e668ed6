/*
 * Posts usage events to the event-report URL through xUtils as fire-and-forget requests. The
 * single eagerly created instance offers three entry points: one serializes an AdEvent, one sends
 * only an action string with app and device identifiers, and one sends a fixed app-startup record.
 * Each first checks that AppConfig.sAppId is set; if it is not, the method only shows a toast and
 * sends nothing. Responses are logged and never handed back, so callers cannot learn whether a
 * report arrived.
 */
package com.calvilio.union.ad.report;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvilio.union.ad.config.AppConfig;
import com.calvilio.union.ad.config.RequestUrlConfig;
import com.calvilio.union.ad.response.Response;
import com.calvilio.union.ad.utils.DeviceBasicUtils;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReportManager {
    /**
     * Created when the class is initialized, so getInstance never returns null and needs no
     * locking.
     */
    private static ReportManager ourInstance = new ReportManager();

    public static ReportManager getInstance() {
        return ourInstance;
    }

    private ReportManager() {
    }

    /**
     * Copies each AdEvent field into a body parameter, converting the numeric ones with
     * String.valueOf, and adds the device MAC, the device id and the app id. Unlike the
     * action-only overload, it sends no channelDevId or channelPkg.
     */
    public void reportAdEvent(final Context context, final AdEvent adEvent) {
        // Only the app id is checked; a missing sCpId blocks no report in this class.
        if (TextUtils.isEmpty(AppConfig.sAppId)) {
            Toast.makeText(context, "appid 没有配置或配置错误，请检查AndroidManifeast.xml",
                    Toast.LENGTH_LONG).show();
        } else {
            RequestParams params = new RequestParams();
            params.setUri(RequestUrlConfig.URL_EVENT_REPORT);
            params.addBodyParameter("channelAdId", adEvent.getAdId());
            params.addBodyParameter("adFlowId", adEvent.getAdFlowId());
            params.addBodyParameter("action", adEvent.getAction());
            params.addBodyParameter("adContentType", String.valueOf(adEvent.getAdContentType()));
            params.addBodyParameter("actionResult", String.valueOf(adEvent.getActionResult()));
            params.addBodyParameter("actionDuration", String.valueOf(adEvent.getActionDuration()));
            params.addBodyParameter("adOrderId", adEvent.getAdOrderId());
            params.addBodyParameter("mac", DeviceBasicUtils.getWifiMacAddress(context));
            params.addBodyParameter("deviceId", DeviceBasicUtils.getDeviceId(context));
            params.addBodyParameter("channelAdType", String.valueOf(adEvent.getChannelAdType()));
            params.addBodyParameter("channelAppId", AppConfig.sAppId);

            // The callbacks only log. An error or cancellation is not retried, and the AdEvent is
            // not kept for later.
            x.http().post(params, new Callback.CommonCallback<Response<String>>() {
                @Override
                public void onCancelled(CancelledException e) {
                    LogUtil.d("reportAdEvent.onCancelled");
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    LogUtil.e("reportAdEvent.onError", throwable);
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(Response<String> json) {
                    // json.code is logged but not acted on, so to the caller a server-side
                    // rejection looks the same as success.
                    LogUtil.d("reportAdEvent.onSuccess:code =" + json.code + ":msg=" + json.msg);
                }
            });
        }
    }

    /**
     * Lighter report that carries only the action plus identifiers, with no ad id, flow id, order
     * id or timing fields. The action string is passed as given, for example one of AdEvent's
     * ACTION constants.
     */
    public void reportAdEvent(final Context context, String action) {
        if (TextUtils.isEmpty(AppConfig.sAppId)) {
            Toast.makeText(context,
                    "appid 没有配置或配置错误，请检查AndroidManifeast.xml",
                    Toast.LENGTH_LONG).show();
        } else {
            RequestParams params = new RequestParams();
            params.setUri(RequestUrlConfig.URL_EVENT_REPORT);
            params.addBodyParameter("channelAppId", AppConfig.sAppId);
            // Sent even when AppConfig.sCpId is empty, since only sAppId is checked above.
            params.addBodyParameter("channelDevId", AppConfig.sCpId);
            params.addBodyParameter("mac", DeviceBasicUtils.getWifiMacAddress(context));
            params.addBodyParameter("deviceId", DeviceBasicUtils.getDeviceId(context));
            params.addBodyParameter("channelPkg", context.getPackageName());
            params.addBodyParameter("action", action);

            x.http().post(params, new Callback.CommonCallback<Response<String>>() {
                @Override
                public void onCancelled(CancelledException e) {
                    LogUtil.d("reportAdEvent.onCancelled");
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    LogUtil.e("reportAdEvent.onError", throwable);
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(Response<String> json) {
                    LogUtil.d("reportAdEvent.onSuccess:code =" + json.code + ":msg=" + json.msg);
                }
            });
        }
    }

    /**
     * 上报app启动
     */
    public void reportAppStartUp(final Context context) {
        // Sends the AdEvent overload's parameter set plus channelPkg, filled with fixed values:
        // "1" for the three ids, "0" for the numeric fields and channelAdType, and the action
        // literal "startup".
        LogUtil.d("reportAppStartUp");
        if (TextUtils.isEmpty(AppConfig.sAppId)) {
            Toast.makeText(context,
                    "appid 没有配置或配置错误，请检查AndroidManifeast.xml",
                    Toast.LENGTH_LONG).show();
        } else {
            RequestParams params = new RequestParams();
            params.setUri(RequestUrlConfig.URL_EVENT_REPORT);
            params.addBodyParameter("channelAdId", "1");
            params.addBodyParameter("adFlowId", "1");
            params.addBodyParameter("action", "startup");
            params.addBodyParameter("adContentType", "0");
            params.addBodyParameter("actionResult", "0");
            params.addBodyParameter("actionDuration", "0");
            params.addBodyParameter("adOrderId", "1");
            params.addBodyParameter("mac", DeviceBasicUtils.getWifiMacAddress(context));
            params.addBodyParameter("deviceId", DeviceBasicUtils.getDeviceId(context));
            params.addBodyParameter("channelAdType", "0");
            params.addBodyParameter("channelAppId", AppConfig.sAppId);
            params.addBodyParameter("channelPkg", context.getPackageName());

            // As with the other reports, the outcome is only logged and nothing is returned to the
            // caller.
            x.http().post(params, new Callback.CommonCallback<Response<String>>() {
                @Override
                public void onCancelled(CancelledException e) {
                    LogUtil.d("reportAppStartUp.onCancelled");
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    LogUtil.e("reportAppStartUp.onError", throwable);
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(Response<String> json) {
                    LogUtil.d(
                            "reportAppStartUp.onSuccess:code =" + json.code + ":msg=" + json.msg);
                }
            });
        }
    }

}
