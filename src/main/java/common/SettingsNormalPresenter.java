/*
 * Turns one settings-screen row item into a horizontal grid whose entries are labelled and opened
 * here. Each bind builds a fresh list adapter for the row's SettingsData list, wires OK to open
 * and the down key to a SelfNextRequest event, and unbind detaches it. label picks a text for
 * settings entries and for the four history and collection record types, and RecordListFragment
 * uses it too. open routes each entry by type, and settings entries by id; ids 0 and 5 go to the
 * optional action listener first.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.dianshijia.tvrecyclerview.widget.TvHorizontalGridView;
import com.zensatro.livestream.iptv.activity.AboutActivity;
import com.zensatro.livestream.iptv.activity.FollowUsActivity;
import com.zensatro.livestream.iptv.activity.HistoryCollectActivity;
import com.zensatro.livestream.iptv.activity.LoginActivity;
import com.zensatro.livestream.iptv.activity.NetworkActivity;
import com.zensatro.livestream.iptv.activity.SettingActivity;
import com.zensatro.livestream.iptv.settings.UserSettingActivity;
import com.zensatro.livestream.iptv.common.model.bean.CollectData;
import com.zensatro.livestream.iptv.common.model.bean.CollectRecordData;
import com.zensatro.livestream.iptv.common.model.bean.PlayRecordData;
import com.zensatro.livestream.iptv.entity.SettingsData;
import com.zensatro.livestream.iptv.entity.SettingsNormalType;
import com.zensatro.livestream.iptv.event.SelfNextRequest;
import com.zensatro.livestream.iptv.model.pagedata.WatchHistory;

import app.ui.EventBusHelper;
import app.ui.SessionManager;

/**
 * A row of the older self/settings screens (SettingsNormalType): its items side by side. OK on
 * an item opens its screen: settings, about, network check, contact, the login or account page;
 * a history or collection entry opens the history/collect screen on that tab. The version (id 0)
 * and account (id 5) items go to the action listener when one is set. Down asks the screen for
 * the next content row (SelfNextRequest).
 */
public class SettingsNormalPresenter extends Presenter {

    /** Actions the settings screen handles itself. */
    public interface OnItemActionListener {
        void onUpdateClick();

        void onAccountClick();
    }

    /**
     * Set by the screen. When it is null, the update item does nothing and the account item opens
     * the login or user settings screen depending on the stored token.
     */
    public OnItemActionListener onItemActionListener;

    public void setOnItemActionListener(OnItemActionListener listener) {
        onItemActionListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TvHorizontalGridView row = new TvHorizontalGridView(parent.getContext());
        // Full width and content height, so the row sizes to its items' text, which runs to two
        // lines for the account item when it has an extra.
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tells the grid its size may change, since each bind can bring different items.
        row.setHasFixedSize(false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        SettingsNormalType type = (SettingsNormalType) item;
        TvHorizontalGridView row = (TvHorizontalGridView) viewHolder.view;
        // A new adapter on each bind keeps the handlers and data of an earlier row out of this
        // one.
        BaseListAdapter adapter = new BaseListAdapter(new TextPresenter(SettingsNormalPresenter::label));
        adapter.setOnItemClickListener((view, position, vh, entity) -> open(view.getContext(), entity));
        adapter.setOnItemKeyListener((view, vh, direction) -> {
            // Direction 3 is down. Consuming it stops the grid from moving focus itself, and the
            // screen decides where focus goes through the posted event. Other keys return false
            // and are handled normally.
            if (direction == 3) {
                EventBusHelper.post(new SelfNextRequest());
                return true;
            }
            return false;
        });
        row.setAdapter(adapter);
        adapter.setData(type.getSettingsDataList());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((TvHorizontalGridView) viewHolder.view).setAdapter(null);
    }

    static CharSequence label(Object item) {
        if (item instanceof SettingsData) {
            SettingsData d = (SettingsData) item;
            // A pending update appends a dot: a title T with an update becomes "T •".
            String text = d.getTitle() + (d.isHasUpdate() ? " •" : "");
            // Only the account item (id 5) gets a second line holding its extra, and only when the
            // extra is non-empty and does not start with http.
            return d.getId() == 5 && !TextUtils.isEmpty(d.getExtra()) && !d.getExtra().startsWith("http")
                    ? text + "\n" + d.getExtra() : text;
        }
        if (item instanceof WatchHistory) {
            // Entries flagged as "more" show 更多 in place of a title.
            return ((WatchHistory) item).isMore() ? "更多" : ((WatchHistory) item).getTitle();
        }
        if (item instanceof PlayRecordData.PlayRecord) {
            return ((PlayRecordData.PlayRecord) item).isMore() ? "更多" : ((PlayRecordData.PlayRecord) item).getName();
        }
        if (item instanceof CollectData) {
            return ((CollectData) item).isMore() ? "更多" : ((CollectData) item).getName();
        }
        if (item instanceof CollectRecordData.Collect) {
            return ((CollectRecordData.Collect) item).isMore() ? "更多" : ((CollectRecordData.Collect) item).getName();
        }
        // Any other item falls back to its string form, which is "null" for null.
        return String.valueOf(item);
    }

    void open(Context context, Object item) {
        // Both history record types open the history/collect screen on tab 0, and both collection
        // types open it on tab 1. The entry itself is not passed on.
        if (item instanceof WatchHistory || item instanceof PlayRecordData.PlayRecord) {
            HistoryCollectActivity.launch(context, 0);
            return;
        }
        if (item instanceof CollectData || item instanceof CollectRecordData.Collect) {
            HistoryCollectActivity.launch(context, 1);
            return;
        }
        // Any item that is not a settings entry is ignored.
        if (!(item instanceof SettingsData)) {
            return;
        }
        switch (((SettingsData) item).getId()) {
            case 0:
                if (onItemActionListener != null) {
                    onItemActionListener.onUpdateClick();
                }
                break;
            case 1:
                start(context, SettingActivity.class);
                break;
            case 2:
                start(context, AboutActivity.class);
                break;
            case 3:
                start(context, NetworkActivity.class);
                break;
            case 4:
                start(context, FollowUsActivity.class);
                break;
            case 5:
                if (onItemActionListener != null) {
                    onItemActionListener.onAccountClick();
                } else if (TextUtils.isEmpty(SessionManager.getInstance().getToken())) {
                    start(context, LoginActivity.class);
                } else {
                    start(context, UserSettingActivity.class);
                }
                break;
            // Unknown ids do nothing.
            default:
                break;
        }
    }

    static void start(Context context, Class<?> screen) {
        // Starts the screen with an explicit intent and no extras.
        context.startActivity(new Intent(context, screen));
    }
}
