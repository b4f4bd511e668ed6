/*
 * Fetches up to three interstitial ad orders from the ad-list service, preloads one of their
 * images, then opens InterstitialActivity with the collected orders. loadAd resets mCurrentOrder
 * and starts loadCycleAd at page 1. Each successful page goes through filterApps, which appends to
 * mCurrentOrder; loadCycleAd then either requests the next page or hands the list to
 * prepareForLaunch. prepareForLaunch builds urlsList from each order's two image URLs, and
 * cacheImages walks that list until one image loads, which triggers launch. Missing config, a
 * refused ad type, a failed request, no orders or no loadable image all end in onNoAD on the
 * listener, if one is set.
 */
package com.calvilio.union.ad.misc;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvilio.union.ad.activity.InterstitialActivity;
import com.calvilio.union.ad.adadapter.InterstitialADListerner;
import com.calvilio.union.ad.app.AdAppManager;
import com.calvilio.union.ad.config.AppConfig;
import com.calvilio.union.ad.config.RequestUrlConfig;
import com.calvilio.union.ad.managers.AdOrderManager;
import com.calvilio.union.ad.response.Response;
import com.calvilio.union.ad.utils.DeviceBasicUtils;
import com.calvilio.union.ad.vo.AdInfo;
import com.calvilio.union.ad.vo.AdOrderInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 插屏广告（显示3个） 获取到后进入显示页面，没有返回、或者显示错误，都有回调
 */
public class UnionInterstitial {
    /**
     * Upper bound on orders kept per load: filterApps stops adding at this size, and loadCycleAd
     * stops paging once it is reached.
     */
    private static final int TOTAL_SHOW_AD_COUNT = 3;
    private Context mContext;
    /**
     * Orders gathered so far for the current load, shared by all its page requests. It is
     * recreated by each loadAd call and is null before the first one, so the private methods rely
     * on loadAd running first.
     */
    private List<AdOrderInfo> mCurrentOrder;

    /**
     * Optional. Every notification below is guarded by a null check, so with the one-argument
     * constructor loading still runs but no outcome is reported.
     */
    private InterstitialADListerner mInterstitialADListerner;
    private PrepareCallback mPrepareCallback;
    /**
     * Rebuilt by prepareForLaunch with two entries per order (icon, then horizontal icon) in
     * order, and indexed by cacheImages.
     */
    private ArrayList<String> urlsList;

    public UnionInterstitial(Context context) {
        this.mContext = context;
    }

    public UnionInterstitial(Context context, InterstitialADListerner interstitialADListerner) {
        this.mContext = context;
        this.mInterstitialADListerner = interstitialADListerner;
    }

    /**
     * Tries to load the image at index. The first URL that loads launches the ad with all of
     * mCurrentOrder, and each failure moves on to the next index. Example: with two orders
     * urlsList holds four URLs; if indexes 0 and 1 fail and 2 succeeds, launch runs once and index
     * 3 is never tried.
     */
    private void cacheImages(final int index) {
        x.image().loadFile(urlsList.get(index), ImageOptions.DEFAULT,
                new Callback.CacheCallback<File>() {
                    @Override
                    public boolean onCache(File result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(File result) {
                        // One loaded image is enough to show the whole list, and the loaded file
                        // itself is not used here.
                        launch(mContext, mCurrentOrder);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        int nextIndex = index + 1;
                        if (index > urlsList.size() - 1) {
                            if (mInterstitialADListerner != null) {
                                mInterstitialADListerner.onNoAD();
                            }
                        } else {
                            // Once the last URL has failed the listener gets onNoAD. For example,
                            // index 3 of four URLs gives nextIndex 4, which is not below the size.
                            if (nextIndex < urlsList.size()) {
                                cacheImages(nextIndex);
                            } else {
                                if (mInterstitialADListerner != null) {
                                    mInterstitialADListerner.onNoAD();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Appends qualifying orders from one page to mCurrentOrder in page order and returns as soon
     * as it holds pageSize entries, so the list never exceeds pageSize even across pages. Web
     * orders and orders of any type other than app are always taken; app orders are skipped when
     * their package is already installed. Example: with one order already kept and pageSize 3, a
     * page of [installed app, web, uninstalled app, web] adds the second and third entries and
     * returns at the fourth.
     */
    private void filterApps(List<AdOrderInfo> orderInfos, int pageSize) {
        for (int i = 0; i < orderInfos.size(); i++) {
            AdOrderInfo orderInfo = orderInfos.get(i);
            if (orderInfo.getAdType() == AdOrderInfo.AD_TYPE_WEB) {
                if (mCurrentOrder.size() >= pageSize) {
                    return;
                }
                mCurrentOrder.add(orderInfo);
            } else {
                if (orderInfo.getAdType() == AdOrderInfo.AD_TYPE_APP) {  // 排除已安装的 官方推广
                    // The empty branch is how installed apps are dropped: nothing is added and the
                    // loop moves on.
                    if (AdAppManager.getInstance()
                            .isPackageInstalled(orderInfo.getAdAppInfo().getPackageName(), 0)) {

                    } else {
                        if (mCurrentOrder.size() >= pageSize) {
                            return;
                        }
                        mCurrentOrder.add(orderInfo);
                    }
                } else {
                    if (mCurrentOrder.size() >= pageSize) {
                        return;
                    }
                    mCurrentOrder.add(orderInfo);
                }
            }
        }
    }

    /**
     * Passes the whole order list as one Serializable extra under the key "AdOrderInfo", so the
     * activity must read it with that key.
     */
    private void launch(Context context, List<AdOrderInfo> orderInfos) {
        Intent intent = new Intent(context, InterstitialActivity.class);
        // NEW_TASK lets startActivity work when the context is not an Activity, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AdOrderInfo", (Serializable) orderInfos);
        context.startActivity(intent);
        // Fires right after the start request, not when the activity is actually visible.
        if (mInterstitialADListerner != null) {
            mInterstitialADListerner.onADStartShown();
        }
    }

    /**
     * Requests page pageNum of ad orders. On success it calls itself with pageNum + 1 while fewer
     * than TOTAL_SHOW_AD_COUNT orders are kept and the page came back full. Each call builds a
     * fresh callback that captures the same ids.
     */
    private void loadCycleAd(final String channelAdId, final int channelAdType,
            final int pageNum) {
        AdOrderManager adOrderManager = AdOrderManager.getInstance();
        Callback.CommonCallback<Response<AdInfo>> commonCallback = new Callback.CommonCallback<Response<AdInfo>>() {
            @Override
            public void onCancelled(CancelledException e) {
                LogUtil.d("onCancelled");
                if (mInterstitialADListerner != null) {
                    mInterstitialADListerner.onNoAD();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                LogUtil.e("onError" + throwable.getMessage());
                if (mInterstitialADListerner != null) {
                    mInterstitialADListerner.onNoAD();
                }
            }

            @Override
            public void onFinished() {
                LogUtil.d("onFinished");
            }

            @Override
            public void onSuccess(Response<AdInfo> json) {
                LogUtil.d("onSuccess" + json.data);
                // A non-zero code or missing data ends paging. Orders kept from earlier pages are
                // still shown; otherwise the listener gets onNoAD.
                if (json.code == 0 && json.data != null) {
                    // 获得广告列表
                    AdInfo adInfo = json.data;
                    int dataSize = adInfo.getAdOrderInfos()
                            .size();
                    List<AdOrderInfo> data = adInfo.getAdOrderInfos();
                    // 过滤已经安装过的应用
                    filterApps(data, TOTAL_SHOW_AD_COUNT);
                    // 数量不够且本页已满时，继续拉取下一页
                    if (mCurrentOrder.size() < TOTAL_SHOW_AD_COUNT
                            && dataSize == 10) {
                        // A page of exactly 10 (matching the pageSize sent below) may have more
                        // behind it. Example: page 1 returns 10 orders but only 2 survive
                        // filterApps, so page 2 is requested; if page 2 returns 7, paging stops
                        // and the kept orders go to prepareForLaunch.
                        loadCycleAd(channelAdId, channelAdType, pageNum + 1);
                    } else {
                        prepareForLaunch(mCurrentOrder);
                    }
                } else {
                    if (mCurrentOrder.size() > 0) {
                        prepareForLaunch(mCurrentOrder); // 拉去结束，返回收集到的广告
                    } else if (mInterstitialADListerner != null) {
                        mInterstitialADListerner.onNoAD();
                    }
                }
            }
        };
        // Without both ids no request is made. The toast is shown and the callback's onError is
        // invoked directly, so the listener still receives onNoAD.
        if (TextUtils.isEmpty(AppConfig.sAppId) || TextUtils
                .isEmpty(AppConfig.sCpId)) {
            Toast.makeText(mContext, "appid or cpid 没有配置或配置错误，请检查AndroidManifeast.xml",
                    Toast.LENGTH_LONG).show();
            commonCallback.onError(new Throwable("appid or cpid 没有配置或配置错误"), false);
        } else {
            // The request is only posted when AdOrderManager allows this ad type; otherwise the
            // listener gets onNoAD.
            if (adOrderManager.canShow(channelAdType)) {
                RequestParams params = new RequestParams();
                params.setUri(RequestUrlConfig.URL_GET_ADLIST);
                params.addBodyParameter("channelAppId", AppConfig.sAppId);
                params.addBodyParameter("channelAdId", channelAdId);
                params.addBodyParameter("channelAdType", String.valueOf(channelAdType));
                params.addBodyParameter("channelDevId", AppConfig.sCpId);
                params.addBodyParameter("mac", DeviceBasicUtils.getWifiMacAddress(mContext));
                params.addBodyParameter("deviceId", DeviceBasicUtils.getDeviceId(mContext));
                // The package name comes from AdOrderManager's own context, not from mContext.
                params.addBodyParameter("channelPkg", adOrderManager.context.getPackageName());
                params.addBodyParameter("pageNum", String.valueOf(pageNum));
                // Keep this in step with the dataSize == 10 check in onSuccess, which treats a
                // full page as a sign to fetch the next one.
                params.addBodyParameter("pageSize", "10");
                params.addBodyParameter("model", Build.MODEL);
                x.http().post(params, commonCallback);
            } else if (mInterstitialADListerner != null) {
                mInterstitialADListerner.onNoAD();
            }
        }
    }

    /**
     * Needs more than one URL. Any non-empty order list gives that, since each order adds two;
     * with no orders the list is empty and the listener gets onNoAD.
     */
    private void prepareForLaunch(List<AdOrderInfo> orderInfos) {
        urlsList = new ArrayList<>();

        for (int i = 0; i < orderInfos.size(); i++) {
            urlsList.add(orderInfos.get(i)
                    .getAdIcon());
            urlsList.add(
                    orderInfos.get(i).getmAdHorizontalIcon());
        }

        if (urlsList.size() > 1) {
            cacheImages(0);
        } else {
            if (mInterstitialADListerner != null) {
                mInterstitialADListerner.onNoAD();
            }
        }
    }

    /**
     * Starts a fresh load at page 1. Resetting mCurrentOrder here discards orders kept by any
     * previous load.
     */
    public void loadAd(String channelAdId) {
        mCurrentOrder = new ArrayList<>();
        loadCycleAd(channelAdId, AdOrderInfo.CHANNEL_AD_TYPE_INTERSTITIAL, 1);
    }

    /**
     * Same as the one-argument loadAd, but first stores the callback in mPrepareCallback.
     */
    public void loadAd(String channelAdId, PrepareCallback callback) {
        this.mPrepareCallback = callback;
        mCurrentOrder = new ArrayList<>();
        loadCycleAd(channelAdId, AdOrderInfo.CHANNEL_AD_TYPE_INTERSTITIAL, 1);
    }

    public interface PrepareCallback {
    }
}
