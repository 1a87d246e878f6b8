/*
 * Chooses where the history comes from by whether the session holds a non-empty token: the
 * account's play records from the repository, or the history kept on the device. Either result
 * goes to RecordListFragment.show. A failure passes null instead.
 */
package common;

import android.text.TextUtils;

import com.zensatro.livestream.iptv.common.model.bean.PlayRecordData;
import com.zensatro.livestream.iptv.model.pagedata.WatchHistory;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;

import java.util.List;

import app.ui.SessionManager;

/** Watch history: the account's play records when logged in, else the history kept on the device. */
public class HistoryFragment extends RecordListFragment {
    @Override
    protected void load() {
        if (!TextUtils.isEmpty(SessionManager.getInstance().getToken())) {
            ULiveTvDataRepository.getInstance().getPlayRecord(1, 2000, 1, new DataCallback<PlayRecordData>() {
                @Override
                public void onSuccess(PlayRecordData data) {
                    // The record wrapper is unwrapped with getData, and a null response gives null
                    // rather than a crash.
                    show(data == null ? null : data.getData());
                }

                @Override
                public void onFail(int code, String message) {
                    show(null);
                }
            });
        } else {
            ULiveTvDataRepository.getInstance().getHistoryList(true, new DataCallback<List<WatchHistory>>() {
                @Override
                public void onSuccess(List<WatchHistory> data) {
                    show(data);
                }

                @Override
                public void onFail(int code, String message) {
                    show(null);
                }
            });
        }
    }
}
