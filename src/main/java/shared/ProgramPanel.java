package shared;

import android.content.Context;
import android.widget.FrameLayout;

import com.zensatro.livestream.iptv.entity.ProgramDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Channel menu column 2: the days whose programmes can be shown, today selected. The selected day
 * is reported on show, on refresh and when focus moves; DPAD_LEFT goes back to the channels,
 * DPAD_RIGHT into the programmes.
 */
public class ProgramPanel extends MenuListPanel<ProgramDate> {
    /** Days before and after today in the list. */
    private static final int DAYS_BEFORE = 5;
    private static final int DAYS_AFTER = 1;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private boolean active = true;
    private boolean current;

    public ProgramPanel(Context context, ChannelPanelCallback callback, FrameLayout frame) {
        super(context, callback, frame);
        List<ProgramDate> dates = new ArrayList<>();
        SimpleDateFormat use = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat show = new SimpleDateFormat("MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -DAYS_BEFORE);
        for (int i = -DAYS_BEFORE; i <= DAYS_AFTER; i++) {
            String name = i == 0 ? "今天" : WEEK[day.get(Calendar.DAY_OF_WEEK) - 1] + " " + show.format(day.getTime());
            dates.add(new ProgramDate(name, use.format(day.getTime()), i == 0));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        setItems(dates, DAYS_BEFORE);
        hide();
    }

    @Override
    public void show() {
        super.show();
        refresh();
    }

    /** Reports the selected day again (the menu reloads the programmes for a new channel). */
    public void refresh() {
        if (selected >= 0 && selected < items.size()) {
            callback.onDateSelected(items.get(selected));
        }
    }

    /** While active, moving focus over the days reports each one. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /** Whether the channel whose days are shown is the one playing: then today is marked. */
    public void setCurrent(boolean current) {
        if (this.current != current) {
            this.current = current;
            refreshRows();
        }
    }

    @Override
    protected String nameOf(ProgramDate item) {
        return item.getShowDateStr();
    }

    @Override
    protected boolean isMarked(ProgramDate item, int position) {
        return position == selected || (current && item.isToday());
    }

    @Override
    protected void onItemFocused(int position) {
        selected = position;
        if (active) {
            callback.onDateSelected(items.get(position));
        }
    }

    @Override
    protected boolean onSideKey(boolean right, int position) {
        if (right) {
            callback.onFocusForward(2);
        } else {
            callback.onFocusBack(2);
        }
        return true;
    }
}
