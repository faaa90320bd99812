package com.dradafen.radar.manager;

import com.dradafen.radar.iot.model.UserModel;
import com.telink.ble.mesh.util.LogUtil;

/**
 * The logged-in user: set after a successful login, kept in the database (DB.saveUser) and read
 * back by the current user id, cleared on logout.
 */
public class UserManager {
    private static final String TAG = "UserManager";
    private static volatile UserManager instance;
    private UserModel mUser;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the user that has just logged in. The account doubles as the display name, since the
     * login gives no other.
     */
    public void setLoginData(String account, String token, int uid) {
        LogUtil.d(TAG, "setLoginData() called with: account = [" + account + "], uid = [" + uid + "]");
        UserModel userModel = new UserModel();
        userModel.setUserId(uid);
        userModel.setUserAccount(account);
        userModel.setUserName(account);
        userModel.setToken(token);
        userModel.setLoginTime(System.currentTimeMillis());
        DB.getInstance().saveUser(userModel);
        mUser = userModel;
    }

    public UserModel getUser() {
        if (mUser == null) {
            mUser = DB.getInstance().getUser(SpData.getInstance().getUserId());
        }
        return mUser;
    }

    public String getUserAccount() {
        UserModel user = getUser();
        return user == null ? "" : user.getUserAccount();
    }

    public String getUserName() {
        UserModel user = getUser();
        return user == null ? "" : user.getUserName();
    }

    /**
     * Forgets the logged-in user: the token and user id in the settings and the cached user.
     */
    public void cleanData() {
        SpData.getInstance().setToken("");
        SpData.getInstance().clearUid();
        mUser = null;
    }
}
