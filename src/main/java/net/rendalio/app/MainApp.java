/*
 * Application singleton holding process-wide state: the API service, a key-value cache, the list
 * of open activities, the signed-in user, a medal table and an optional location client. onCreate
 * sets the static instance and the cache before loading the cached medals, since
 * loadMedalsFromCache reads through both. Logged-in state is derived only from the cached user's
 * id, and login, logout and checkLoginOrRedirect build on that. Account and password are kept in
 * preferences.
 */
package net.rendalio.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import cn.sharesdk.framework.ShareSDK;

import com.avos.avoscloud.AVOSCloud;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.bean.MedalListGson;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.api.CrashHandler;
import net.rendalio.app.im.ChatManager;
import net.rendalio.app.im.CloudInitializer;
import net.rendalio.app.im.NotificationHandler;
import net.rendalio.app.login.NewLoginActivity;
import net.rendalio.app.utils.AppUtils;
import net.rendalio.app.utils.CacheStore;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.utils.PrefUtils;

public class MainApp extends Application {

    private static MainApp ins;

    public ApiService api;
    private CacheStore cacheStore;
    private ArrayList<Activity> activities = new ArrayList<Activity>();
    private UserInfo userInfo;
    public String channel;
    public SparseArray<MedalListGson.Medal> medals;
    public boolean noPicMode;
    public LocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first Application instance becomes ins and installs the crash handler.
        if (ins == null) {
            ins = this;
            CrashHandler.getInstance().init(getApplicationContext());
        }

        api = new ApiService("love/1");

        MobclickAgent.d(false);
        cacheStore = CacheStore.get(getApplicationContext());
        channel=AppUtils.getChannel(getApplicationContext());

        loadMedalsFromCache();
        // Read once at startup from the LinkRouter.LOAD_PIC_KEY preference; a later change to that
        // preference must also update this field.
        noPicMode=isNoPicMode();

        ShareSDK.initSDK(this);

        initServices();

    }

    private void initServices() {
        AVOSCloud.initialize(this, "YOUR_APP_ID", "YOUR_APP_KEY");
        CloudInitializer.getInstance().init(getApplicationContext());
        ChatManager.getInstance().init(this);
        ChatManager.getInstance().setEventHandler(new NotificationHandler(getApplicationContext()));
    }

    public void addLocationListener(BDLocationListener listener) {
        // One client is built on first use, with battery-saving mode, address lookup and bd09ll
        // coordinates. Every later listener is registered on that same client, which is not
        // started here.
        if (locationClient==null) {
            locationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            option.setIsNeedAddress(true);
            option.setCoorType("bd09ll");
            locationClient.setLocOption(option);
        }

        locationClient.registerLocationListener(listener);

    }



    public void addActivity(Activity e) {
        activities.add(e);
    }

    public void removeActivity(Activity e) {
        activities.remove(e);
    }

    public void saveCache(String key, String cache) {
        cacheStore.put(key, cache);
    }

    public String loadCache(String key) {
        return cacheStore.getAsString(key);
    }

    public void finishAllActivities() {
        int size = activities.size();
        // finish() does not run onDestroy right away, so the removeActivity calls come later and
        // the captured size stays valid through the loop.
        for (int i = 0; i < size; i++) {
            Activity ac = activities.get(i);
            if (ac != null) {
                ac.finish();
            }
        }

    }


    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Null both clears the field and deletes the cached "userInfo" entry, which logout relies
        // on.
        if (userInfo == null) {
            cacheStore.remove("userInfo");
        } else {
            cacheStore.putObject("userInfo", userInfo);
        }
    }

    public UserInfo getUserInfo() {
        // While no user is stored, every call falls back to the cache, and null is returned when
        // the cache has no entry either.
        if (userInfo == null) {
            userInfo = (UserInfo) cacheStore.getAsObject("userInfo");
        }
        return userInfo;
    }

    public String getUserToken() {
        UserInfo ui = getUserInfo();
        return ui == null ? "" : ui.getUserToken();
    }

    public int getUserId() {
        // With no user the id is 0, which isLoggedIn treats as logged out.
        return getUserInfo() == null ? 0 : getUserInfo().getUserId();
    }

    public ApiService getApi() {
        if (api == null) {
            api = new ApiService("love/1");
        }
        return api;
    }


    public static MainApp getInstance() {
        return ins;
    }

    public PackageInfo getAppPackageInfo() {
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // Never returns null: if the lookup fails, an empty PackageInfo with default fields is
        // returned.
        if (info == null) {
            info = new PackageInfo();
        }
        return info;
    }

    public void logout() {
        // After these steps getUserId returns 0, so isLoggedIn is false.
        ChatManager.getInstance().closeClient(new ImClientCallback(this));
        setPassword(null);
        ins.setUserInfo(null);
    }

    /**
     * Signs in again: a guest gets the login prompt, a user's chat client is opened anew.
     */
    public void login() {
        // Only a logged-in user gets the chat client opened, with the user id as self id;
        // otherwise checkLoginOrRedirect has already launched the login screen.
        if (!checkLoginOrRedirect()) {
            ChatManager.getInstance().setSelfId(String.valueOf(getUserId()));
            ChatManager.getInstance().openClient(new ImClientCallback(this));
        }
    }

    public void setAccount(String account) {
        // A null account is ignored, so the saved account survives logout, while setPassword
        // stores whatever it is given.
        if (account != null) {
            PrefUtils.putString(getApplicationContext(), "account", account);
        }
    }

    public void setPassword(String password) {
        PrefUtils.putString(getApplicationContext(), "password", password);
    }

    public String getAccount() {
        return PrefUtils.getString(getApplicationContext(), "account");
    }

    public String getPassword() {
        return PrefUtils.getString(getApplicationContext(), "password");

    }

    public boolean isLoggedIn() {
        return getUserId() != 0;
    }

    /*
     * 未登录时跳转到登录页面并返回 true。
     */
    public boolean checkLoginOrRedirect() {
        boolean mustLogin = false;
        if (!isLoggedIn()) {
            mustLogin = true;
            Intent intent = new Intent(getApplicationContext(),
                    NewLoginActivity.class);
            // Required because the intent is started from the application context rather than from
            // an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        return mustLogin;
    }

    /*
     *用户是否开启无图模式
     */
    public boolean isNoPicMode(){
        return PrefUtils.getBoolean(getApplicationContext(),LinkRouter.LOAD_PIC_KEY);
    }

    public void addMedals(List<MedalListGson.Medal> list) {
        if (medals==null) {
            medals=new SparseArray<MedalListGson.Medal>();
        }

        int size = list.size();
        for (int i = 0; i < size; i++) {
            MedalListGson.Medal medal = list.get(i);
            // Keyed by medal id, so a repeated id replaces the earlier medal; the list must not be
            // null.
            medals.put(medal.id, medal);
        }
    }

    /**
     * Parses a medal list reply; a non-empty list is cached and added to the app's medals.
     */
    public boolean saveMedals(String json) {
        MedalListGson data = JsonUtils.fromJson(json, MedalListGson.class);
        // Only a non-empty list is cached, under "MADALS", the key loadMedalsFromCache reads back;
        // medals are merged and never cleared.
        if (data != null && data.Medals.size() > 0) {
            saveCache("MADALS", json);
            addMedals(data.Medals);
            return true;
        }
        return false;
    }

    public MedalListGson.Medal getMedal(int mid) {
        // Null when no medals were loaded or the id is unknown.
        return (medals==null ? null : medals.get(mid));
    }

    private void loadMedalsFromCache() {
        MedalListGson data = JsonUtils.fromJson(loadCache("MADALS"),
                MedalListGson.class);
        if (data != null && data.Medals.size()>0) {
            MainApp.getInstance().addMedals(data.Medals);

        }
    }

}
