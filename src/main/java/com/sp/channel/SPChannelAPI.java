/*
 * Connects the game's channel interface to HMS game services: startup init with an anti-addiction
 * hook, update checks, account sign-in, platform login with the game backend, in-app purchases and
 * the float window. Sign-in runs as a chain of callbacks: login launches the sign-in activity,
 * onActivityResult passes the result to handleSignInResult, then currentPlayerInfo, then
 * MasterAPI.platformLogin, then submitEvent(0) and the login callback. Payment works the same way:
 * setGameData must come first, because it stores the role data and creates mClient through
 * hwPayInit. pay then creates a backend order, and queryProducts and buy open the purchase page
 * under request code 4002. onActivityResult sends the returned data and signature to HWPayResult,
 * which posts them to the backend and reports to the stored pay callback. Each lifecycle hook
 * replaces mGameActivity, so later async callbacks use whichever activity was passed in last.
 */
package com.sp.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.callback.AccLogoutCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.entity.CPParams;
import com.sp.sdk.entity.ConfigParams;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.http.OKHttpCallback;
import com.sp.sdk.http.OkHttp;
import com.sp.sdk.http.OkHttpParams;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.master.IChannelAPI;
import com.sp.sdk.master.StatusCode;
import com.sp.sdk.utils.LogUtil;
import com.sp.sdk.utils.ToastUtils;
import com.sp.sdk.utils.XCommUtil;
import com.sp.sdk.view.AlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is kept in fields between async steps: callbacks are stored when an operation starts and
 * read later by listeners, so each new login or pay call replaces the previous callback.
 */
public class SPChannelAPI implements IChannelAPI {

    private String TAG = "hwsdk";
    private boolean isChannelInit = false;
    /**
     * Overwritten by onCreate, onActivityResult and every lifecycle hook; HMS clients, dialogs and
     * toasts are built from whatever activity it holds at that moment.
     */
    private Activity mGameActivity;
    /**
     * Set only by setGameData; pay reads the role name from it, so setGameData must be called
     * before pay.
     */
    private GameData mXGameData;
    private LogoutCallback mChLogoutCallback;
    /**
     * Holds the callback from the most recent pay call; HWPayResult reports to it, including for
     * purchases replayed by queryPurchases.
     */
    private PayCallback mChPayCallback;
    /**
     * Kept from login so the sign-in and player-info listeners can report back, and so
     * hmsInit(true) can restart login with the same callback.
     */
    private LoginCallback mChLoginCallback;
    private InitCallback mChInitCallback;
    private ConfigParams mConfigParams;
    private Map<String, Long> mOrderCache = new HashMap<>();
    private LoginResult loginResponse;
    /**
     * Filled from the platform login result and passed to channelPayOrder; it stays empty until
     * login has completed.
     */
    private String session_Id = "";

    /**
     * Created in currentPlayerInfo after sign-in; submitEvent and getExtraInfo dereference it, so
     * they depend on login having reached that point.
     */
    private PlayersClient playersClient;
    /**
     * Set from the current player; while it is empty, submitEvent does nothing.
     */
    private String playerId;
    /**
     * Holds the transactionId from the submitPlayerEvent reply, not the backend session;
     * getExtraInfo passes it to getPlayerExtraInfo.
     */
    private String sessionId;
    private MyHandler myHandler;
    /**
     * Filled by checkUpdate when the update service returns upgrade info, then read by
     * checkUpdatePop to show the dialog.
     */
    private ApkUpgradeInfo apkUpgradeInfo;
    /**
     * Request code for the sign-in activity; onActivityResult compares it to route the result to
     * handleSignInResult.
     */
    private static final int SIGN_IN_INTENT = 3000;

    /**
     * Default value for update intent extras that are missing
     */
    private static final int DEFAULT_VALUE = 30001;
    /**
     * Set right after hmsInit starts and again when init succeeds; showFloatWindowNewWay runs its
     * own init only while this is false.
     */
    private boolean hasInit = false;
    /**
     * Retry budget for failed init. The postfix check compares before incrementing, so failures
     * seen at counts 0, 1 and 2 retry, and the one at 3 does not: three retries in all. A success
     * resets it to 0.
     */
    private int initRetries = 0;


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, ConfigParams configParams, InitCallback chInitCallback) {
        mGameActivity = activity;
        mConfigParams = configParams;
        mChInitCallback = chInitCallback;
        // The HMS init, the update check and the product client setup run only while isChannelInit
        // is false.
        if (!isChannelInit) {
            hmsInit(false);
            // Marked before the async init task reports, so the first onResume skips the extra
            // init in showFloatWindowNewWay.
            hasInit = true;
            try {
                // The update check is wrapped so a failure there cannot stop the success callback
                // below.
                checkUpdate(); //检查更新
            } catch (Exception e) {
                e.printStackTrace();
            }
            JosApps.getProductClient(mGameActivity);
            Log.i("SPSDK", "初始化成功 | init success");
        }
        // Success is reported as soon as init has been started; an init failure arrives later and
        // is handled only inside hmsInit.
        mChInitCallback.onResult(StatusCode.SUCCESS, "初始化成功");

        // The handler is created after the callback, so it is null if the callback throws; start
        // checks for null before using it.
        myHandler = new MyHandler();
    }

    /**
     * huawei account init
     */
    private void hmsInit(boolean isReInit) {
        final AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(mGameActivity);
        // The anti-addiction callback's onExit logs out and then ends the process at once.
        Task<Void> initTask = appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                logout();
                System.exit(0);
            }
        }));
        initTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                showLog("init success");
                hasInit = true;
                initRetries = 0;
                // isReInit is true only when a sign-in or player-info failure asked for re-init;
                // in that case login restarts with the stored callback once init succeeds.
                if (isReInit) {
                    //If login was attempted before init finished, login again
                    login(mChLoginCallback);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                showLog("init failed, " + exception.getMessage());
                if (exception instanceof ApiException) {
                    int errCode = ((ApiException) exception).getStatusCode();
                    // This code triggers logout and then System.exit(0), posted 300 ms later
                    // through a new Handler.
                    if (errCode == 7401) {
                        logout();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                System.exit(0);
                            }
                        }, 300);
                    } else if (errCode == 7002) {
                        Log.i(TAG, "Network error");
                        ToastUtils.clientToastLong(mGameActivity, "请检查网络是否已连接");
                    } else if (errCode == 907135003) {
                        showLog("init statusCode=" + errCode);
                        if (initRetries++ < 3) hmsInit(false);
                    } else if (initRetries++ < 3) {
                        hmsInit(false);
                    }
                }
            }
        });
    }

    private void showLog(String s) {
        LogUtil.d("showlog:", s);
    }

    public void checkUpdate() {
        try {
            JosApps.getAppUpdateClient(mGameActivity).checkAppUpdate(mGameActivity, new CheckUpdateCallBack() {
                @Override
                public void onUpdateInfo(Intent intent) {
                    if (intent != null) {
                        // A missing status or failcause extra is read as DEFAULT_VALUE, so the log
                        // line still has a number.
                        int status = intent.getIntExtra("status", DEFAULT_VALUE);
                        int rtnCode = intent.getIntExtra("failcause", DEFAULT_VALUE);
                        String rtnMessage = intent.getStringExtra("failreason");
                        Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                        // The update dialog is shown only when the extra is an ApkUpgradeInfo, and
                        // always as a non-forced update.
                        if (info instanceof ApkUpgradeInfo) { // There is a new update.
                            LogUtil.i("There is a new update");
                            apkUpgradeInfo = (ApkUpgradeInfo) info;
                            checkUpdatePop(false);
                        }

                        LogUtil.i("onUpdateInfo status: " + status + ", rtnCode: " + rtnCode + ", rtnMessage: " + rtnMessage);
                    }
                }

                @Override
                public void onMarketInstallInfo(Intent intent) {
                    Log.d(TAG, "onMarketInstallInfo: ");
                    // Market install info starts a fresh hmsInit(false); this path does not
                    // restart login.
                    hmsInit(false);
                }

                @Override
                public void onMarketStoreError(int i) {
                    Log.d(TAG, "onMarketStoreError: " + i);
                }

                @Override
                public void onUpdateStoreError(int i) {
                    Log.d(TAG, "onUpdateStoreError: " + i);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // isForce = true is forced update; otherwise, isForce = false
    public void checkUpdatePop(boolean isForce) {
        // Uses the apkUpgradeInfo saved by the last update check; isForce is passed straight to
        // the dialog.
        JosApps.getAppUpdateClient(mGameActivity).showUpdateDialog(mGameActivity, apkUpgradeInfo, isForce);
        Log.i(TAG, "checkUpdatePop success");
    }

    @Override
    public void login(LoginCallback loginCallback) {
        mChLoginCallback = loginCallback;
        // Builds the default game sign-in params. The result arrives only if the host forwards
        // onActivityResult with SIGN_IN_INTENT to this class.
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(mGameActivity, authParams);
        mGameActivity.startActivityForResult(authService.getSignInIntent(), SIGN_IN_INTENT);
    }

    @Override
    public void logout() {
        // Hides the buoy before notifying, so the float window is gone even when no logout
        // listener is set.
        Games.getBuoyClient(mGameActivity).hideFloatWindow();
        if (mChLogoutCallback != null) {
            mChLogoutCallback.onResult();
        }
    }

    @Override
    public void pay(String orderid, String money, String goodName, String goodDesc, PayCallback chPayCallback) {
        mChPayCallback = chPayCallback;
        // The backend creates the order first; its returned order id and product id, not the
        // orderid argument, drive queryProducts. This needs mXGameData and the mClient created by
        // setGameData.
        MasterAPI.getInstance().channelPayOrder(orderid, money, goodName, goodDesc, mXGameData.getRoleName(), session_Id, new PayCallback() {
            @Override
            public void onResult(PayOrder order) {
                queryProducts(order.getOrderid(), order.getProductid());
            }
        });

    }

    @Override
    public void accountLogout() {

    }

    /**
     * Created in hwPayInit; queryProducts, buy and queryPurchases all use this instance.
     */
    private IapClient mClient;

    /**
     * 华为支付初始化
     */
    private void hwPayInit() {
        mClient = Iap.getIapClient(mGameActivity);
        // On a ready environment, owned consumables are queried from the first page (null token),
        // so earlier purchases are sent again to the backend for delivery.
        IapRequestHelper.isEnvReady(mClient, new IapApiCallback<IsEnvReadyResult>() {

            @Override
            public void onSuccess(IsEnvReadyResult result) {
                queryPurchases(null);
            }

            @Override
            public void onFail(Exception e) {
                Log.e("hwsdk", "isEnvReady fail, " + e.getMessage());
                // Environment errors are passed to ExceptionHandle with the current activity; no
                // pay callback is invoked here.
                ExceptionHandle.handle(mGameActivity, e);
            }
        });
    }

    private void queryProducts(final String orderid, final String productid) {
        List<String> productIdList = new ArrayList<>();
        productIdList.add(productid);
        // Product info is requested for a single consumable id. buy runs whenever the result and
        // its list are non-null, so an empty product list still goes on to buy.
        IapRequestHelper.obtainProductInfo(mClient, productIdList, IapClient.PriceType.IN_APP_CONSUMABLE,
                new IapApiCallback<ProductInfoResult>() {
                    @Override
                    public void onSuccess(ProductInfoResult result) {
                        Log.i(TAG, "obtainProductInfo, " + "success");
                        if (result == null) {
                            return;
                        }
                        List<ProductInfo> productList = result.getProductInfoList();
                        if (productList != null) {
                            buy(productid, orderid);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.e(TAG, "obtainProductInfo: " + e.getMessage());
                        ExceptionHandle.handle(mGameActivity, e);
                    }
                });
    }

    /**
     * 查询交易
     */
    private void queryPurchases(String continuationToken) {
        // Results come back one page at a time; each page's continuation token is used for the
        // next request.
        IapRequestHelper.obtainOwnedPurchases(mClient, IapClient.PriceType.IN_APP_CONSUMABLE, continuationToken, new IapApiCallback<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result == null) {
                    Log.e(TAG, "obtainOwnedPurchases result is null");
                    return;
                }
                Log.i(TAG, "obtainOwnedPurchases, success");

                if (result.getInAppPurchaseDataList() != null && result.getInAppPurchaseDataList().size() > 0) {
                    List<String> allInAppPurchaseData = result.getInAppPurchaseDataList();
                    List<String> inAppSignature = result.getInAppSignature();
                    // Data and signature lists are read by the same index, so entry i of each is
                    // passed together to HWPayResult for backend verification.
                    for (int i = 0; i < allInAppPurchaseData.size(); i++) {
                        String inAppPurchaseData = allInAppPurchaseData.get(i);
                        String dataSignature = inAppSignature.get(i);
                        HWPayResult(inAppPurchaseData, dataSignature);
                    }
                }

                // Determine whether token is included in result. If yes, continue obtaining owned in-app products.
                if (!TextUtils.isEmpty(result.getContinuationToken())) {
                    // Calls itself with the new token until a page returns an empty token, so
                    // every page gets processed.
                    queryPurchases(result.getContinuationToken());
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "obtainOwnedPurchases, type=0, " + e.getMessage());
                ExceptionHandle.handle(mGameActivity, e);
            }
        });
    }

    @Override
    public void getCertificationInfo(CertificationInfoCallback certificationInfoCallback) {
        // Always reports an adult with age 18 without asking the platform; a null callback is
        // ignored.
        if (certificationInfoCallback!=null){
            certificationInfoCallback.onResult(StatusCode.HAS_ADULT,18,"已成年");
        }
    }

    @Override
    public void setLogoutListener(LogoutCallback logoutCallback) {
        mChLogoutCallback = logoutCallback;
    }

    @Override
    public void setAccLogoutListener(AccLogoutCallback accLogoutCallback) {

    }

    @Override
    public void setGameData(GameData xGameData) {
        // Each call also runs hwPayInit, which creates a new mClient and replays owned purchases
        // again.
        mXGameData = xGameData;
        hwPayInit();
    }

    @Override
    public void getRewardVideo(RewardVideoCallback callback) {

    }

    @Override
    public void getFullScreenVideo() {

    }

    @Override
    public void getBanner(int height) {

    }

    @Override
    public void getDrawFeed() {

    }

    @Override
    public void getUnifiedAD() {

    }

    @Override
    public void extendMethod(Activity activity, String method, JSONObject data, ExtendCallback extendCallback) {

    }

    public void getExtraInfo() {
        // Needs playersClient and the transactionId saved by submitEvent; it runs after GAMEBEGIN
        // succeeds and from dispose.
        playersClient.getPlayerExtraInfo(sessionId).addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    LogUtil.i("IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: " + playerExtraInfo.getIsAdult() +
                            ", PlayerId: " + playerExtraInfo.getPlayerId() + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                    if (playerExtraInfo.getIsRealName()) {
                        playerExtraInfo.getIsAdult();
                    }
                } else {
                    LogUtil.i("Player extra info is empty.");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures that are not ApiException are ignored; for ApiException only the status
                // code is logged.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    LogUtil.i("rtnCode:" + apiException.getStatusCode());
                }
            }
        });
    }

    private void showLimitTips() {
        // Shows a single-button notice about the allowed login hours for minors; confirming closes
        // the dialog and calls logout.
        new AlertDialog.Builder(mGameActivity).title("提示").content("未成年人账号仅可在周五、周六、周日和法定节假日的20:00-21:00登录游戏。", Gravity.CENTER).positiveText("确定").onPositive(new AlertDialog.SingleButtonCallback() {
            @Override
            public void onClick(AlertDialog dialog, AlertDialog.DialogAction which) {
                dialog.dismiss();
                logout();
            }
        }).show();

    }

    @Override
    public void exit(ExitListener chExitListener) {
        // Cancel and the other button both report FAIL; only confirm reports SUCCESS. The listener
        // makes the final exit decision.
        final MainDialog dialog = new MainDialog(mGameActivity);
        dialog.setCancelIsGone(true);
        dialog.setTipText("大侠,您累了么,是否要退出游戏休息一下?");
        dialog.setCancelText("继续游玩");
        dialog.setOtherText("继续游玩");
        dialog.setConfirmText("休息一下");
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chExitListener.onExit(StatusCode.FAIL, "取消退出");
                dialog.dismiss();
            }
        });
        dialog.setOnOtherListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chExitListener.onExit(StatusCode.FAIL, "取消退出");
                dialog.dismiss();
            }
        });
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chExitListener.onExit(StatusCode.SUCCESS, "退出游戏");
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mGameActivity = activity;
        // The sign-in and purchase checks are separate ifs, so one call is handled by at most the
        // branch whose code matches.
        if (SIGN_IN_INTENT == requestCode) {
            handleSignInResult(data);
        }
        // 4002 is the request code buy passes to startResolutionForResult for the purchase page.
        if (requestCode == 4002) {
            if (data == null) {
                Log.e("onActivityResult", "data is null");
                return;
            }
            // This local client, not the mClient field, is used only to parse the intent.
            IapClient client = Iap.getIapClient(mGameActivity);
            PurchaseResultInfo purchaseResultInfo = client.parsePurchaseResultInfoFromIntent(data);
            String stringData = purchaseResultInfo.getInAppPurchaseData();
            String signature = purchaseResultInfo.getInAppDataSignature();
            // Codes -1, 60051 and 0 all send the purchase to backend verification. Any other code
            // is dropped without calling the pay callback.
            switch (purchaseResultInfo.getReturnCode()) {
                case -1:
                case 60051:
                    // failed or already owned: let the server verify
                    HWPayResult(stringData, signature);
                    break;
                case 0:
                    //校验成功
                    HWPayResult(stringData, signature);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Process sign in result
     *
     * @param data Sign in result information
     */
    private void handleSignInResult(Intent data) {
        // A null intent ends sign-in silently, and the login callback is not invoked.
        if (null == data) {
            Log.i("TAG", "signIn intent is null");
            return;
        }
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId huaweiAccount) {
                Log.i("TAG", "sign in success.");
                SignInCenter.get().setAuthHuaweiId(huaweiAccount);
                currentPlayerInfo(huaweiAccount);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                if (exception instanceof ApiException) {
                    ApiException apiException = (ApiException) exception;
                    // Status 8 re-runs init with isReInit set, which restarts login; the login
                    // callback gets no failure in this case.
                    if (apiException.getStatusCode() == 8) {
                        hmsInit(true);
                        return;
                    } else if (apiException.getStatusCode() == 13) {
                        //User cancelled login
                        Log.e("TAG", "parseAuthResultFromIntent failed user cancel");
                    }
                }

                // Every other failure, including status 13 and exceptions that are not
                // ApiException, reports FAIL with a cancel message.
                Log.e("TAG", "parseAuthResultFromIntent failed");
                if (mChLoginCallback != null) {
                    LoginResult loginResult = new LoginResult();
                    loginResult.setMsg("取消登录");
                    loginResult.setStatus(StatusCode.FAIL);
                    mChLoginCallback.onResult(loginResult);
                }
            }
        });
    }

    private void currentPlayerInfo(AuthHuaweiId authHuaweiId) {
        // The players client is bound to the signed-in account and saved, so later player events
        // and extra-info queries use the same account.
        playersClient = Games.getPlayersClient(mGameActivity, authHuaweiId);
        Task<Player> task = playersClient.getCurrentPlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                Log.i("SPSDK", "getPlayerInfo Success, player info: " + player.toString());
                // The request to the backend is tagged with CP_NAME from the game config. It
                // carries the sign timestamp, player id, level as a string, and the player
                // signature.
                CPParams params = new CPParams((String) MainSDK.getGameConfig().get("CP_NAME"));

                // 玩家登录时间戳
                params.put("ts", player.getSignTs());
                // Saved before the backend call so submitEvent can run as soon as the backend
                // replies.
                playerId = player.getPlayerId();
                // 玩家ID
                params.put("playerId", player.getPlayerId());
                // 玩家等级
                params.put("playerLevel", player.getLevel() + "");
                // 玩家签名信息
                params.put("playerSSign", player.getPlayerSign());

                MasterAPI.getInstance().platformLogin(params, new LoginCallback() {
                    @Override
                    public void onResult(LoginResult loginResult) {
                        // The backend result is used as given: its session id is stored both here
                        // and in Constant, GAMEBEGIN is submitted, and then the game receives the
                        // result.
                        MasterAPI.getInstance().isRealAuth = true;
                        session_Id = loginResult.getSessionId();
                        Constant.sessionId = loginResult.getSessionId();

                        loginResponse = loginResult;
                        submitEvent(0); //游戏开始
                        callBackLoginSuccess(loginResponse);
                    }
                });

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                if (exception instanceof ApiException) {
                    int statusCode = ((ApiException) exception).getStatusCode();
                    Log.e("SPSDK", "getPlayerInfo failed, status: " + statusCode);
                    Log.e("SPSDK", "getPlayerInfo failed, msg: " + exception.getMessage());
                    // 7018 re-runs init with isReInit set, which restarts login instead of
                    // reporting failure.
                    if (statusCode == 7018) {
                        hmsInit(true);
                        return;
                    }
                    // ApiException failures report FAIL with the status code in the message; other
                    // exceptions only end this listener.
                    if (mChLoginCallback != null) {
                        LoginResult loginResult = new LoginResult();
                        loginResult.setMsg("登陆失败--Error code: " + statusCode);
                        loginResult.setStatus(StatusCode.FAIL);
                        mChLoginCallback.onResult(loginResult);
                    }
                }
            }
        });
    }

    private void callBackLoginSuccess(LoginResult loginResponse) {
        if (mChLoginCallback != null) {
            mChLoginCallback.onResult(loginResponse);
        }
    }

    /**
     * 游戏开始与结束通知
     * int eventType：0=开始，1=结束
     */
    private void submitEvent(int eventType) {
        // Each event gets a new random trace id. Without a playerId (no completed login) nothing
        // is submitted.
        String traceId = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(playerId)) {
            LogUtil.i("GetCurrentPlayer first.");
            return;
        }
        Task<String> task;
        // 0 sends GAMEBEGIN; any other value sends GAMEEND.
        if (eventType == 0) {
            task = playersClient.submitPlayerEvent(playerId, traceId, "GAMEBEGIN");
        } else {
            task = playersClient.submitPlayerEvent(playerId, traceId, "GAMEEND");
        }
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String jsonRequest) {
                if (jsonRequest == null) {
                    LogUtil.i("jsonRequest is null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(jsonRequest);
                    // The reply's transactionId becomes sessionId, which getExtraInfo then uses; a
                    // missing key throws JSONException and skips both steps.
                    sessionId = jsonObject.getString("transactionId");
                    getExtraInfo();
                } catch (JSONException e) {
                    LogUtil.i("parse jsonArray meet json exception");
                    return;
                }
                // Reached only when parsing succeeded, because the catch returns.
                LogUtil.i("submitPlayerEvent traceId: " + jsonRequest);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    LogUtil.i("rtnCode:" + apiException.getStatusCode());
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mGameActivity = activity;
    }

    @Override
    public void onStart(Activity activity) {
        mGameActivity = activity;

    }

    @Override
    public void onResume(Activity activity) {
        mGameActivity = activity;


        // Shows the buoy on every resume; onPause hides it again.
        showFloatWindowNewWay();

    }

    @Override
    public void onPause(Activity activity) {
        mGameActivity = activity;
        Games.getBuoyClient(mGameActivity).hideFloatWindow();
    }

    @Override
    public void onStop(Activity activity) {
        mGameActivity = activity;

    }

    @Override
    public void onRestart(Activity activity) {

        mGameActivity = activity;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        mGameActivity = activity;
    }

    @Override
    public void onBackPressed(Activity activity) {
        mGameActivity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        mGameActivity = activity;
        // Submits GAMEEND; nothing is sent if no player was ever loaded.
        submitEvent(1);//游戏结束
    }

    private void buy(String productId, String orderId) {
        // The backend order id goes with the purchase request. The purchase page opens with
        // request code 4002, so the result comes back through onActivityResult.
        IapRequestHelper.createPurchaseIntent(mClient, productId, IapClient.PriceType.IN_APP_CONSUMABLE,
                orderId, new IapApiCallback<PurchaseIntentResult>() {
                    @Override
                    public void onSuccess(PurchaseIntentResult purchaseIntentResult) {
                        if (purchaseIntentResult == null) {
                            Log.e(TAG, "result is null");
                            return;
                        }
                        Status status = purchaseIntentResult.getStatus();
                        if (status == null) {
                            Log.e(TAG, "status is null");
                            return;
                        }
                        // Pull up the page to complete the payment process.
                        IapRequestHelper.startResolutionForResult(mGameActivity, status, 4002);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The code returned by ExceptionHandle decides the follow-up; for 60051
                        // (already owned), owned purchases are queried again from the first page
                        // so the backend can deliver the earlier purchase.
                        int returnCode = ExceptionHandle.handle(mGameActivity, e);
                        if (returnCode != 0) {
                            Log.e(TAG, "createPurchaseIntent, returnCode: " + returnCode);
                            // product already owned
                            if (returnCode == 60051) {
                                queryPurchases(null);
                            }
                        }
                    }
                });
    }

    /**
     * 华为支付 返回值处理
     */
    private void HWPayResult(String inAppPurchaseData, String inAppDataSignature) {
        // Both the purchase data and the signature must be non-empty. Otherwise the user sees a
        // toast and the pay callback is never invoked.
        if (TextUtils.isEmpty(inAppPurchaseData)) {
            ToastUtils.toastLong(mGameActivity, "支付失败：InAppPurchaseData is null");
            return;
        }
        if (TextUtils.isEmpty(inAppDataSignature)) {
            ToastUtils.toastLong(mGameActivity, "支付失败：inAppDataSignature is null");
            return;
        }

        ParamsGenerate paramsGenerate = new ParamsGenerate(mGameActivity);
        String gameId = MasterAPI.getInstance().getGameParams().getGameId();
        OkHttpParams okHttpParams = new OkHttpParams();
        // The purchase data and signature are packed by ParamsGenerate into a single data field,
        // built for a callback path that ends in the platform name and game id.
        paramsGenerate.put("InAppPurchaseData", inAppPurchaseData);
        paramsGenerate.put("inAppDataSignature", inAppDataSignature);
        okHttpParams.put("data", paramsGenerate.getHttpParams("/pay/open_auth/callback/!/platform/" + MainSDK.getGameConfig().get("CP_NAME") + "/game_id/" + gameId, 1));
        String url = paramsGenerate.getPrefixURL(Constant.BASE_URL);
        OkHttp.getInstance(mGameActivity).post(url, okHttpParams, true, new OKHttpCallback() {
            @Override
            public void onSuccess(String resultJson, Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    // optInt gives 0 when status is missing, so a reply without that field also
                    // takes the success branch.
                    int code = jsonObject.optInt("status");
                    String msg = jsonObject.optString("msg");
                    LogUtil.d("SPSDK", "code:" + code + "    msg:" + msg);
                    if (code == 0) {
                        if (mChPayCallback != null) {
                            // The order reported is MasterAPI's current pay order, whichever
                            // purchase was just verified.
                            PayOrder payOrder = MasterAPI.getInstance().getPayOrder();
                            payOrder.setStatus(StatusCode.SUCCESS);
                            payOrder.setMsg("支付成功");
                            mChPayCallback.onResult(payOrder);
                        }
                    } else {
                        if (mChPayCallback != null) {
                            PayOrder payOrder = MasterAPI.getInstance().getPayOrder();
                            payOrder.setStatus(StatusCode.FAIL);
                            payOrder.setMsg("支付失败" + code);
                            mChPayCallback.onResult(payOrder);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(Constant.TAG + "_ERROR", "错误提示,支付信息数据解析异常");
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A transport failure is logged and broadcast with the exception message; the pay
                // callback is not invoked.
                e.printStackTrace();
                Log.e(Constant.TAG + "_ERROR", "失败" + e.getMessage());
                XCommUtil.sendBroadcast(mGameActivity, e.getMessage());
            }
        });
    }

    /**
     * Message 0 runs dispose, which fetches player extra info again; other message codes are
     * ignored.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                dispose();
            }
        }
    }

    private void dispose() {
        getExtraInfo();
    }

    /**
     * Posts message 0 after 60 * 1000 = 60000 ms, so dispose runs about a minute later.
     */
    private void start() {
        if (myHandler != null) {
            myHandler.sendEmptyMessageDelayed(0, 60 * 1000);
        }
    }

    private void showFloatWindowNewWay() {
        // Runs its own init only while hasInit is false, bound to the stored account. Its
        // anti-addiction exit only logs out and does not end the process.
        if (!hasInit) {
            final AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
            JosAppsClient appsClient = JosApps.getJosAppsClient(mGameActivity, SignInCenter.get().getAuthHuaweiId());
            Task<Void> initTask = appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
                @Override
                public void onExit() {
                    logout();
                }
            }));
            initTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    showLog("init success");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    showLog("init failed, " + exception.getMessage());
                }
            });
            // Set right after starting the init, so a repeat resume does not start another one
            // while the first is pending.
            hasInit = true;
        }
        // The buoy is shown on every call, whether or not the init above has finished.
        Games.getBuoyClient(mGameActivity).showFloatWindow();
    }
}
