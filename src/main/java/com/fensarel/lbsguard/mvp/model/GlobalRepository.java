/*
 * Keeps the app's session and onboarding flags in shared preferences through SpUtils, each under a
 * fixed key accessed through the manager's Context, and hands out localized message strings from
 * resources. Getters and savers pair on the same literal key, so renaming a key means changing
 * both places. logout and quit both reset the user id, login flag, VIP flag and VIP time, and
 * logout also clears the stored token. saveOAID stores a device identifier only when the SDK
 * reports support.
 */
package com.fensarel.lbsguard.mvp.model;

import com.app.lib.mvp.IModel;
import com.app.lib.mvp.IRepositoryManager;
import com.app.lib.utils.SpUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.location.fangwei.R;

public class GlobalRepository implements IModel {
    private IRepositoryManager mManager;

    public GlobalRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    /**
     * Holds nothing besides the manager reference, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Defaults to true when the key has never been written, so a fresh install reads true until
     * saveFirstShow stores false.
     */
    public boolean isFirstShow() {
        return SpUtils.getBooleanOrDefault(mManager.getContext(), "sp_key_is_first_show", true);
    }

    public void saveFirstShow() {
        SpUtils.putBoolean(mManager.getContext(), "sp_key_is_first_show", false);
    }

    public boolean isVip() {
        return SpUtils.getBoolean(mManager.getContext(), "sp_key_user_is_vip");
    }

    public void saveVip(boolean isVip) {
        SpUtils.putBoolean(mManager.getContext(), "sp_key_user_is_vip", isVip);
    }

    public long getVipTime() {
        return SpUtils.getLong(mManager.getContext(), "sp_key_user_vip_time");
    }

    public void saveVipTime(Long vipTime) {
        SpUtils.putLong(mManager.getContext(), "sp_key_user_vip_time", vipTime);
    }

    public boolean isAgreePrivacy(){
        return SpUtils.getBoolean(mManager.getContext(), "sp_key_agree_privacy");
    }

    /**
     * Only ever writes true; nothing in this class sets the consent back to false.
     */
    public void saveAgreePrivacy(){
        SpUtils.putBoolean(mManager.getContext(), "sp_key_agree_privacy", true);
    }

    public String getUserId() {
        return SpUtils.getString(mManager.getContext(), "sp_key_user_id");
    }

    public void saveUserId(String id) {
        SpUtils.putString(mManager.getContext(), "sp_key_user_id", id);
    }

    public boolean isLogin() {
        return SpUtils.getBoolean(mManager.getContext(), "sp_key_is_login");
    }

    public void saveLogin(boolean isLogin) {
        SpUtils.putBoolean(mManager.getContext(), "sp_key_is_login", isLogin);
    }

    /**
     * Performs the same resets as quit, plus TokenManager.saveToken(null), which is the only
     * difference between the two.
     */
    public void logout() {
        saveUserId("");
        saveLogin(false);
        saveVip(false);
        saveVipTime(0L);
        TokenManager.saveToken(null);
    }

    public void quit() {
        saveUserId("");
        saveLogin(false);
        saveVip(false);
        saveVipTime(0L);
    }

    /**
     * These message getters resolve string resources through the manager's Context, so callers get
     * localized text without holding a Context of their own.
     */
    public String getCodeSendMessage() {
        return mManager.getContext().getString(R.string.c8);
    }

    public String getErrorMessage() {
        return mManager.getContext().getString(R.string.bb);
    }

    public String getErrorPhoneMessage() {
        return mManager.getContext().getString(R.string.s);
    }

    public String getErrorCodeMessage() {
        return mManager.getContext().getString(R.string.r);
    }

    public String getErrorAgreeMessage() {
        return mManager.getContext().getString(R.string.q);
    }

    public String getErrorBuyAgreeMessage() {
        return mManager.getContext().getString(R.string.cw);
    }

    public String getErrorFeedback() {
        return mManager.getContext().getString(R.string.dk);
    }

    public String getDataErrorMessage() {
        return mManager.getContext().getString(R.string.b9);
    }

    public String getSuccessMsg() {
        return mManager.getContext().getString(R.string.b1);
    }

    public String getBuySuccess() {
        return mManager.getContext().getString(R.string.aw);
    }

    public String getCodeSuccessMsg() {
        return mManager.getContext().getString(R.string.bg);
    }

    public String getDeleteSuccessMsg() {
        return mManager.getContext().getString(R.string.di);
    }

    public String getRemindSuccessMsg() {
        return mManager.getContext().getString(R.string.ce);
    }

    public boolean isShowWelcome() {
        return SpUtils.getBoolean(mManager.getContext(), "sp_key_enter_welcome");
    }

    public void saveShowWelcome() {
        SpUtils.putBoolean(mManager.getContext(), "sp_key_enter_welcome", true);
    }

    public void saveOAID() {
        MdidSdkHelper.InitSdk(mManager.getContext(), true, (b, idSupplier) -> {
            // Nothing is written when the supplier reports no support, so an earlier sp_key_oaid
            // value stays in place.
            if (idSupplier.isSupported()) {
                String oaid = idSupplier.getOAID();
                SpUtils.putString(mManager.getContext(), "sp_key_oaid", oaid);
            }
        });
    }

}
