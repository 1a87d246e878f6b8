package support

import android.content.Context
import android.widget.TextView
import com.zensatro.livestream.iptv.R
import com.zensatro.livestream.iptv.user.bean.VideoDecodeData

/** Rows of the decoder page: the decoder's name, its tag and a mark on the chosen one. */
class DecodeAdapter(context: Context? = null) : BaseListAdapter<VideoDecodeData>(context) {

    override fun getLayoutId(): Int = R.layout.item_video_decode

    override fun bind(holder: ViewHolder, item: VideoDecodeData, position: Int) {
        holder.getView<TextView>(R.id.tv_decode_name).text = item.name
        holder.getView<TextView>(R.id.tv_decode_tag).text = item.tag
        holder.getView<TextView>(R.id.tv_decode_selected).visibility =
            if (item.isSelected) android.view.View.VISIBLE else android.view.View.GONE
    }
}
