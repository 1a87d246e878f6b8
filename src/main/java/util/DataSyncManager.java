package util;

import app.ui.EventBusHelper;
import app.ui.SessionManager;

import com.zensatro.livestream.iptv.common.event.LoginStatusChangeEvent;
import com.zensatro.livestream.iptv.common.model.bean.UserInfo;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;

/**
 * After a login: fetches the account's details (email, VIP state and expiry) into the session,
 * then tells the screens that show them.
 */
public final class DataSyncManager {
    private static final DataSyncManager INSTANCE = new DataSyncManager();

    private DataSyncManager() {
    }

    public static DataSyncManager getInstance() {
        return INSTANCE;
    }

    public void startSync() {
        ULiveTvDataRepository.getInstance().getUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                // A logout that happened meanwhile wins: nothing is stored for it.
                if (data == null || !SessionManager.getInstance().isLogin()) {
                    return;
                }
                SessionManager.getInstance().setUserInfo(data);
                EventBusHelper.post(new LoginStatusChangeEvent());
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }
}
