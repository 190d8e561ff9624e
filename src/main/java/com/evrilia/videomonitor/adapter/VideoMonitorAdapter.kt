/*
 * Binds a list of VideoMonitorBean items to RecyclerView rows that each hold a
 * StandardGSYVideoPlayer, a title and a cover image. Each bind sets the title, wires the play and
 * fullscreen clicks, builds a cover from a Base64 string or a fallback drawable, and lays out the
 * row according to the type field. When a ChangeDataCallback is set, starting an idle player goes
 * through that callback, and its block sets the URL and starts playback. Without a callback, the
 * URL is set lazily at bind time. setType does not refresh visible rows; only updateList calls
 * notifyDataSetChanged.
 */
package com.evrilia.videomonitor.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrilia.videomonitor.R
import com.evrilia.videomonitor.bean.VideoMonitorBean
import com.evrilia.videomonitor.fragment.VideoMonitorFragment
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_AUTO_COMPLETE
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_NORMAL
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PAUSE
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING

class VideoMonitorAdapter(
    private val context: Context,
    private var list: List<VideoMonitorBean>,
    private var type: Int,
) : RecyclerView.Adapter<VideoMonitorAdapter.VideoViewHolder>() {
    /**
     * Called at the end of each bind for items whose cover string is empty, with the bean and its
     * adapter position.
     */
    private var block: ((bean: VideoMonitorBean, position: Int) -> Unit)? = null
    /**
     * When non-null, play clicks go through it; when null, the URL is set up lazily during bind.
     */
    private var changeDataCallback: ChangeDataCallback? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_group_monitor_layout, parent, false)
        return VideoViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val bean = list[position]
        holder.textTitle.text = bean.name
        // This is checked at bind time, so a callback set later only affects rows bound after
        // that.
        if (changeDataCallback != null) {
            holder.gsyVideoPlayer.startButton.setOnClickListener {
                // Playing pauses, paused resumes without seeking, completed restarts, and idle
                // asks the owner before playing.
                when (holder.gsyVideoPlayer.currentState) {
                    CURRENT_STATE_PLAYING -> {
                        holder.gsyVideoPlayer.onVideoPause()
                    }
                    CURRENT_STATE_PAUSE -> {
                        holder.gsyVideoPlayer.onVideoResume(false)
                    }
                    CURRENT_STATE_AUTO_COMPLETE -> {
                        holder.gsyVideoPlayer.startPlayLogic()
                    }
                    // The block reads bean.realPlayUrl when it runs, so the callback can fill that
                    // field before invoking the block.
                    CURRENT_STATE_NORMAL -> {
                        changeDataCallback?.onItemChangeDataCallback(
                            bean
                        ) {
                            //回调已经找到参数
                            holder.gsyVideoPlayer.setUp(bean.realPlayUrl, true, "")
                            holder.gsyVideoPlayer.startPlayLogic()
                        }
                    }
                    else -> {
                        holder.gsyVideoPlayer.onVideoPause()
                    }
                }
            }
        } else {
            // realPlayUrl is read now, so a value filled in later is only used once the row is
            // rebound.
            holder.gsyVideoPlayer.setUpLazy(list[position].realPlayUrl, false, null, null, bean.name)
        }
        //隐藏标题
        holder.gsyVideoPlayer.titleTextView.visibility = View.GONE
        //隐藏返回按键
        holder.gsyVideoPlayer.backButton.visibility = View.GONE

        // The whole row and the fullscreen button both open a fullscreen window, which shows the
        // name because the inline title is hidden.
        holder.itemView.setOnClickListener {
            holder.gsyVideoPlayer.startWindowFullscreen(context, false, true).titleTextView.text =
                bean.name
        }
        holder.gsyVideoPlayer.fullscreenButton.setOnClickListener {
            holder.gsyVideoPlayer.startWindowFullscreen(context, false, true).titleTextView.text =
                bean.name
        }
        // Holders are recycled, so the tag and position are reassigned on every bind to match the
        // current row.
        holder.gsyVideoPlayer.playTag = position.toString()
        //tag主要用于列表判断
        holder.gsyVideoPlayer.playPosition = position
        //播放位置
        holder.gsyVideoPlayer.isAutoFullWithSize = true
        //音频焦点冲突时是否释放
        holder.gsyVideoPlayer.isReleaseWhenLossAudio = false
        //全屏动画
        holder.gsyVideoPlayer.isShowFullAnimation = true
        //是否可以滑动调整
        holder.gsyVideoPlayer.setIsTouchWiget(false)
        // A new ImageView replaces the thumb on each bind, so a recycled holder never keeps the
        // previous item's cover.
        var imageView = ImageView(context)
        if (bean.coverString.isEmpty()) {
            imageView.setImageResource(R.drawable.no_cover)
        } else {
            // If the bytes are not a decodable image, decodeByteArray yields null and the thumb
            // stays blank.
            setImage(bean.coverString, imageView)
        }
        imageView.setBackgroundColor(Color.WHITE)
        holder.gsyVideoPlayer.thumbImageView = imageView
        holder.gsyVideoPlayer.initUIState()
        // In list mode the player is hidden and there is no top margin; in other modes every row
        // except the first gets a 10dp gap.
        if (type == VideoMonitorFragment.VIDEO_LIST_TYPE) {
            holder.gsyVideoPlayer.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            holder.root.setBackgroundColor(Color.WHITE)
            // The cast requires the root view's layout params to be LinearLayout params; anything
            // else throws ClassCastException.
            val layoutParams = holder.root.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = 0
            holder.root.layoutParams = layoutParams
        } else {
            holder.gsyVideoPlayer.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
            holder.root.setBackgroundResource(R.drawable.monitor_item_bg)
            val layoutParams = holder.root.layoutParams as LinearLayout.LayoutParams
            if (position == 0) {
                layoutParams.topMargin = 0
            } else {
                // For example, at density 2.625: 10 × 2.625 + 0.5 = 26.75, which becomes 26 px.
                layoutParams.topMargin = dipToPx(10, context)
            }
            holder.root.layoutParams = layoutParams

        }
        // This fires again on each rebind of a coverless item, such as after scrolling, so the
        // listener can run repeatedly for one position.
        if (bean.coverString.isEmpty()) {
            block?.invoke(bean, position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private fun setImage(imageStr: String, image: ImageView) {
        val decode: ByteArray = Base64.decode(imageStr, Base64.DEFAULT)
        image.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.size))
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px
     */
    private fun dipToPx(dp: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: 10dp at
        // density 1.5 gives 15.5, which becomes 15.
        return (dp * density + 0.5f).toInt()
    }

    /**
     * imageView here is the layout's enter_icon; the cover thumb is a separate view created in
     * onBindViewHolder.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 声明视图组件变量
        val textTitle: TextView = itemView.findViewById(R.id.text_title)
        val gsyVideoPlayer: StandardGSYVideoPlayer = itemView.findViewById(R.id.detail_player)
        val imageView: ImageView = itemView.findViewById(R.id.enter_icon)
        val root: View = itemView.findViewById(R.id.root)
    }

    fun setOnShowListener(block: ((bean: VideoMonitorBean, position: Int) -> Unit)?) {
        this.block = block
    }

    fun getType() = type

    /**
     * Only later binds see the new value, because no notify is issued here.
     */
    fun setType(type: Int) {
        this.type = type
    }

    /**
     * This replaces the list reference and redraws every row without diffing.
     */
    fun updateList(list: List<VideoMonitorBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(changeDataCallback: ChangeDataCallback) {
        this.changeDataCallback = changeDataCallback
    }
}
