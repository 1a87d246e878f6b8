/*
 * Chooses where favourites come from by whether the session holds a non-empty token: the account's
 * favourite record from the repository, or the device's collect list. Either result goes to
 * RecordListFragment.show. A failure passes null instead.
 */
package common;

import android.text.TextUtils;

import com.zensatro.livestream.iptv.common.model.bean.CollectData;
import com.zensatro.livestream.iptv.common.model.bean.CollectRecordData;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;

import java.util.List;

import app.ui.SessionManager;

/** Favourites: the account's when logged in, else those kept on the device. */
public class FavoritesFragment extends RecordListFragment {
    @Override
    protected void load() {
        if (!TextUtils.isEmpty(SessionManager.getInstance().getToken())) {
            ULiveTvDataRepository.getInstance().getFavoriteRecord(2, new DataCallback<CollectRecordData>() {
                @Override
                public void onSuccess(CollectRecordData data) {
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
            ULiveTvDataRepository.getInstance().getCollectList(true, new DataCallback<List<CollectData>>() {
                @Override
                public void onSuccess(List<CollectData> data) {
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
