/*
 * Requests an interstitial ad list for an ad id when constructed, picks one order from it, and
 * shows that order's image in a dialog once the image has loaded. initData picks the order,
 * initDialog builds the dialog and wires its close, click and dismiss handlers, and show registers
 * the order with AdOrderManager and reports onShow. A click on an app ad either launches the
 * installed app or goes through activeAdOrder. On mobile data with no downloaded APK, that path
 * asks via netWorkDialog and listens for network changes until the ad dialog is dismissed. The
 * listener gets onFinishShow when the request yields nothing and when the dialog is dismissed, and
 * finish cancels the request and closes the dialog.
 */
package com.calvilio.union.ad.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvilio.union.ad.R;
import com.calvilio.union.ad.app.AdAppManager;
import com.calvilio.union.ad.managers.AdOrderManager;
import com.calvilio.union.ad.managers.NetWorkManager;
import com.calvilio.union.ad.response.Response;
import com.calvilio.union.ad.vo.AdAppInfo;
import com.calvilio.union.ad.vo.AdInfo;
import com.calvilio.union.ad.vo.AdOrderInfo;
import com.calvilio.union.ad.vo.AdWebInfo;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * @Description 插页广告
 **/
public class InterstitialAdView extends AdView {
    /**
     * Used for dialogs, toasts and resources; showAdImage replaces it before rebuilding the
     * dialog.
     */
    private Context mContext;
    private AdOrderInfo mAdOrderInfo;
    private Dialog mDialog;
    private ImageView mInterstitialAd;
    /**
     * Set by finish; once true, initData and show return early, so a late response or image load
     * cannot open the dialog.
     */
    private boolean isFinish = false;
    private CommomDialog mNetworkDialog;
    private CommomDialog mConfirmDownloadDialog;
    private Callback.Cancelable mRequestCancelable;
    private IInterstitialAdListener mListener;
    /**
     * Starts true, is reset to false by loadAd, and is set true again by the image click and the
     * close button; showAdImage rebuilds only while it is false.
     */
    private boolean hasClicked = true;
    protected String mAdId;
    /**
     * Becomes true when the user clicks the ad image; while it is false, a dismissal or a failed
     * image load removes the order from AdOrderManager.
     */
    private boolean isActive;
    /**
     * Created by registerNetWork on first need, reused by later calls, and dropped to null by
     * unregisterNetWork.
     */
    private NetWorkChangeListener mNetWorkChangeListener;


    public InterstitialAdView(Context context, String adId) {
        super(context);
        this.mContext = context;
        // Loading starts here, so a listener set later through setInterstitialAdListener receives
        // only callbacks delivered after it is set.
        loadAd(adId);
    }

    /**
     * On Wi-Fi or another connection type, the order goes to handleAd with a false flag and the ad
     * dialog closes. On 2G, 3G or 4G this happens only if the APK is already downloaded; otherwise
     * netWorkDialog asks first. Offline, only a toast is shown, and an unlisted network type does
     * nothing.
     */
    private void activeAdOrder() {
        if (NetWorkManager.getInstance().isConnected()) {
            switch (NetWorkManager.getInstance().networkType) {
                case NetWorkManager.TYPE_WIFI:
                case NetWorkManager.TYPE_OTHER:
                    AdOrderManager.getInstance().handleAd(mAdOrderInfo, false);
                    dismiss();
                    break;
                case NetWorkManager.TYPE_MOBILE_2G:
                case NetWorkManager.TYPE_MOBILE_3G:
                case NetWorkManager.TYPE_MOBILE_4G:
                    if (AdAppManager.getInstance().isApkDownloaded(mAdOrderInfo.getAdAppInfo())) {
                        AdOrderManager.getInstance().handleAd(mAdOrderInfo, false);
                        dismiss();
                    } else {
                        netWorkDialog();
                    }
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.union_ad_not_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used for uninstalled app ads with install type 0. Confirm runs activeAdOrder and then closes
     * both dialogs; cancel closes only the ad dialog, which fires its dismiss handling.
     */
    private void confirmDownloadDialog(String name) {
        mConfirmDownloadDialog = new CommomDialog(mContext, R.style.dialog, mContext.getResources().getString(R.string.union_ad_confirm_download, name), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    activeAdOrder();
                    dismiss();
                    dialog.dismiss();
                }
            }

            @Override
            public void onClickCancel() {
                dismiss();
            }
        });
        mConfirmDownloadDialog.setPositiveButton(getResources().getString(R.string.union_ad_confirm));
        mConfirmDownloadDialog.setNegativeButton(getResources().getString(R.string.union_ad_cancel));
        mConfirmDownloadDialog.setTitle(getContext().getResources().getString(R.string.union_ad_tip_title));
        mConfirmDownloadDialog.show();
    }

    /**
     * The cancelled request reaches the onCancelled branch in loadAd if the request library
     * delivers it, and that branch reports onFinishShow.
     */
    public void finish() {
        isFinish = true;
        if (mRequestCancelable != null) {
            mRequestCancelable.cancel();
        }
        dismiss();
    }

    @Override
    public int getType() {
        return AdOrderInfo.CHANNEL_AD_TYPE_INTERSTITIAL;
    }

    /**
     * Closing here fires the dismiss listener set in initDialog, unless showAdImage has cleared it
     * on an old dialog.
     */
    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private AdOrderInfo getShowAdAppInfo(List<AdOrderInfo> adOrderInfoList) {
        //返回第一个未安装应用的广告，没有则返回null
        if (adOrderInfoList != null && adOrderInfoList.size() > 0) {
            Iterator<AdOrderInfo> iterator = adOrderInfoList.iterator();
            while (iterator.hasNext()) {
                AdOrderInfo adOrderInfo = iterator.next();
                AdAppInfo adAppInfo = adOrderInfo.getAdAppInfo();
                // Each order is checked with its own install type, so the choice depends on both
                // the package and that type.
                boolean isInstall = AdAppManager.getInstance().isPackageInstalled(adAppInfo.getPackageName(), adOrderInfo.getInstallType());
                if (!isInstall) {
                    return adOrderInfo;
                }
            }
        }
        return null;
    }

    /**
     * Called through NetWorkChangeListener while the mobile-data prompt may be open. A switch to
     * Wi-Fi or another type closes and clears that prompt, leaving the ad dialog for another
     * click. Mobile types leave the prompt open, and a lost connection shows a toast.
     */
    private void handleNetWorkChanged(int netWorkType) {
        if (NetWorkManager.getInstance().isConnected()) {
            switch (netWorkType) {
                case NetWorkManager.TYPE_WIFI:
                case NetWorkManager.TYPE_OTHER:
                    if (mNetworkDialog != null) {
                        mNetworkDialog.dismiss();
                        mNetworkDialog = null;
                    }
                    break;
            }
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.union_ad_not_network), Toast.LENGTH_SHORT).show();
        }
    }

    private void hide() {
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    /**
     * Example: for orders [A installed, B not installed] B is chosen; for [A installed, C
     * installed] the fallback picks A. A null AdInfo or an empty list ends with onFinishShow and
     * no dialog. The chosen order is stamped with this view's ad id, type and the response's flow
     * id before initDialog uses it.
     */
    private void initData(AdInfo adInfo) {
        if (isFinish) {
            return;
        }
        LogUtil.d("initData:" + adInfo);
        if (adInfo != null) {
            List<AdOrderInfo> adOrderInfoList = adInfo.getAdOrderInfos();
            AdOrderInfo adOrderInfo = getShowAdAppInfo(adOrderInfoList);
            if (adOrderInfo == null && adOrderInfoList != null && adOrderInfoList.size() > 0) {
                adOrderInfo = adOrderInfoList.get(0);
            }
            if (adOrderInfo != null) {
                adOrderInfo.setChannelAdId(mAdId);
                adOrderInfo.setChannelAdType(getType());
                adOrderInfo.setFlowId(adInfo.getFlowId());
                mAdOrderInfo = adOrderInfo;
                initDialog();
            } else {
                if (mListener != null) {
                    mListener.onFinishShow();
                }
            }
        } else {
            if (mListener != null) {
                mListener.onFinishShow();
            }
        }
    }

    /**
     * The dialog is built but not shown here; show runs only from the image's onSuccess, so an
     * image that fails to load never displays the dialog.
     */
    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(R.layout.interstitialad_view);
        mDialog.setCanceledOnTouchOutside(false);
        // The close button records a CLOSE status and sets hasClicked, so showAdImage will not
        // rebuild a dialog the user already closed.
        mDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdOrderInfo != null) {
                    AdOrderManager.getInstance().updateStatus(mAdOrderInfo, AdOrderInfo.HANDLE_STATUS_CLOSE);
                }
                dismiss();
                hasClicked = true;
            }
        });
        mInterstitialAd = mDialog.findViewById(R.id.image_ad);
        // Landscape shows the horizontal image and preloads the vertical one, and portrait does
        // the reverse; any other orientation value keeps the defaults of the plain ad icon shown
        // and the horizontal image preloaded.
        int orientation = mContext.getResources().getConfiguration().orientation;

        String adIcon = mAdOrderInfo.getAdIcon();
        String adPreloadIcon = mAdOrderInfo.getmAdHorizontalIcon();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            adIcon = mAdOrderInfo.getmAdHorizontalIcon();
            adPreloadIcon = mAdOrderInfo.getmAdVerticalIcon();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            adIcon = mAdOrderInfo.getmAdVerticalIcon();
            adPreloadIcon = mAdOrderInfo.getmAdHorizontalIcon();
        }
        // A load error removes the order only while the user has not acted on it, matching the
        // rule in the dismiss listener.
        x.image().bind(mInterstitialAd, adIcon, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                show();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                if (!isActive) {
                    AdOrderManager.getInstance().removeOrder(mAdOrderInfo);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
        //预加载另一屏幕方向的图片
        x.image().loadFile(adPreloadIcon, ImageOptions.DEFAULT, new Callback.CacheCallback<File>() {
            @Override
            public boolean onCache(File result) {
                return false;
            }

            @Override
            public void onSuccess(File result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        // A click records ONCLICK and sets isActive, so a later dismissal keeps the order. An
        // installed app is launched and the dialog closed. An uninstalled app with install type 0
        // asks via confirmDownloadDialog, and other install types go to activeAdOrder. Non-app ads
        // are marked to auto start and handled at once, with the dialog left open.
        mInterstitialAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasClicked = true;
                AdOrderManager.getInstance().updateStatus(mAdOrderInfo, AdOrderInfo.HANDLE_STATUS_ONCLICK);
                if (mAdOrderInfo.getAdType() == AdOrderInfo.AD_TYPE_APP) {
                    isActive = true;
                    String pkgName = mAdOrderInfo.getAdAppInfo().getPackageName();
                    boolean isInstall = AdAppManager.getInstance().isPackageInstalled(pkgName, mAdOrderInfo.getInstallType());
                    if (isInstall) {
                        AdAppManager.getInstance().launchApp(mAdOrderInfo.getAdAppInfo(), mAdOrderInfo.getInstallType());
                        dismiss();
                    } else {
                        if (mAdOrderInfo.getInstallType() == 0) {
                            confirmDownloadDialog(mAdOrderInfo.getAdAppInfo().getName());
                        } else {
                            activeAdOrder();
                        }
                    }
                } else {
                    isActive = true;
                    mAdOrderInfo.setIsAutoStart(1);
                    AdOrderManager.getInstance().handleAd(mAdOrderInfo, false);
                }

            }
        });
        // Every way of closing the ad dialog, but its move in showAdImage, ends here. An order the
        // user never acted on (isActive still false) is removed from the order manager, the
        // listener is told the showing ended, and any network listener registered by netWorkDialog
        // is released.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!isActive) {
                    AdOrderManager.getInstance().removeOrder(mAdOrderInfo);
                }
                if (mListener != null) {
                    mListener.onFinishShow();
                }
                unregisterNetWork();
            }
        });
    }

    @Override
    public boolean isShow() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Does nothing; only the overload taking an ad id requests ads.
     */
    @Override
    public void loadAd() {

    }

    @Override
    public void loadAd(String adId) {
        mAdId = adId;
        hasClicked = false;
        // Each call replaces mRequestCancelable, so finish cancels only the latest request. Code 0
        // with data goes on to initData, and any other code, an error or a cancel ends with
        // onFinishShow.
        mRequestCancelable = AdOrderManager.getInstance().requestAdList(mContext, mAdId, getType(), new Callback.CommonCallback<Response<AdInfo>>() {


            @Override
            public void onSuccess(Response<AdInfo> adInfoResponse) {
                LogUtil.d("onSuccess" + adInfoResponse.data);
                if (adInfoResponse.code == 0 && adInfoResponse.data != null) {
                    initData(adInfoResponse.data);
                } else {
                    if (mListener != null) {
                        mListener.onFinishShow();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                LogUtil.e("onError" + throwable.getMessage());
                if (mListener != null) {
                    mListener.onFinishShow();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                LogUtil.d("onCancelled");
                if (mListener != null) {
                    mListener.onFinishShow();
                }
            }

            @Override
            public void onFinished() {
                LogUtil.d("onFinished");
            }
        });
    }

    /**
     * 选择网网络弹框
     */
    private void netWorkDialog() {
        // Registered before the prompt opens, so a switch to Wi-Fi while it is up closes it
        // through handleNetWorkChanged.
        registerNetWork();
        mNetworkDialog = new CommomDialog(mContext, R.style.dialog, mContext.getResources().getString(R.string.union_ad_network_hint), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only while connected is the button's confirm value passed to handleAd and both
                // dialogs closed; offline the prompt stays open with a toast.
                if (NetWorkManager.getInstance().isConnected()) {
                    AdOrderManager.getInstance().handleAd(mAdOrderInfo, confirm);
                    dismiss();
                    dialog.dismiss();
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.union_ad_not_network), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClickCancel() {

            }
        });
        mNetworkDialog.setTitle(getContext().getResources().getString(R.string.union_ad_tip_title));
        mNetworkDialog.show();
    }

    /**
     * 注册网络監聽
     */
    private void registerNetWork() {
        if (mNetWorkChangeListener == null) {
            mNetWorkChangeListener = new NetWorkChangeListener();
        }
        NetWorkManager.getInstance().addListener(mNetWorkChangeListener);
    }

    public void setInterstitialAdListener(IInterstitialAdListener listener) {
        this.mListener = listener;
    }

    private void show() {
        // Returns early if finish was called or no dialog exists; otherwise the order is added to
        // AdOrderManager before the dialog appears.
        if (isFinish || mDialog == null) {
            return;
        }
        AdOrderManager.getInstance().addOrder(mAdOrderInfo);
        mDialog.show();
        if (mListener != null) {
            mListener.onShow();
        }
    }

    /**
     * Rebuilds the dialog on the given context only while the loaded ad has not been clicked or
     * cancelled, and only once initData has picked an order. A dialog built before is closed
     * first, without ending the showing.
     */
    public void showAdImage(Context context) {
        // The context is stored even when nothing is rebuilt, so later dialogs and toasts use it.
        mContext = context;
        if (!hasClicked && mAdOrderInfo != null) {
            if (mDialog != null) {
                // The listener is cleared first so closing the old dialog does not remove the
                // order, report onFinishShow or unregister the network listener.
                mDialog.setOnDismissListener(null);
                mDialog.dismiss();
            }
            initDialog();
        }
    }

    private void testAdWeb() {
        mAdOrderInfo.setAdType(AdOrderInfo.AD_TYPE_WEB);
        mAdOrderInfo.setIsCreateShortcut(1);
        mAdOrderInfo.setIsAutoStart(0);
        mAdOrderInfo.setAdShortcutIcon("http://res.example/union_adv/image/game.png");
        AdWebInfo webInfo = new AdWebInfo();
        webInfo.setAdOrderId(mAdOrderInfo.getAdOrderId());
        webInfo.setWebIcon(mAdOrderInfo.getAdIcon());
        webInfo.setWebName("示例游戏");
        webInfo.setWebUrl("http://www.game.example/?ADTAG=gglm");
        webInfo.setWebId("10001");
        mAdOrderInfo.setAdWebInfo(webInfo);
    }

    private void unregisterNetWork() {
        if (mNetWorkChangeListener != null) {
            // Setting the field to null lets a later registerNetWork create a fresh listener.
            NetWorkManager.getInstance().removeListener(mNetWorkChangeListener);
            mNetWorkChangeListener = null;
        }
    }

    /**
     * onShow follows the dialog appearing; onFinishShow marks any end of the ad, whether or not it
     * was shown.
     */
    public interface IInterstitialAdListener {
        void onFinishShow();

        void onShow();
    }

    private class NetWorkChangeListener implements NetWorkManager.NetWorkChangeListener {

        @Override
        public void onNetWorkChanged(int networkType) {
            // Forwards every network type change to handleNetWorkChanged of the enclosing view.
            handleNetWorkChanged(networkType);
        }
    }
}
