/*
 * Maps each AboutData to one item_about row, setting its title and value into two text views found
 * through the holder; the base adapter gets the row layout from getLayoutId.
 */
package support;

import android.content.Context;
import android.widget.TextView;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.entity.AboutData;

/** Rows of the about page: a title and its value. */
public class AboutAdapter extends BaseListAdapter<AboutData> {

    public AboutAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_about;
    }

    @Override
    protected void bind(ViewHolder holder, AboutData item, int position) {
        ((TextView) holder.getView(R.id.tv_about_title)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_about_value)).setText(item.getValue());
    }
}
