/*
 * Binds one VideoMonitorBean into a list row that either plays video inline through a GSY player
 * or, for the list type, hides the player and shows an entry icon. bindView sets up the player
 * with the given url, builds a cover from the bean's Base64 string or a placeholder, and makes row
 * and fullscreen clicks open a fullscreen window titled with the bean name. Top margins depend on
 * type and position.
 */
package com.evrilia.videomonitor.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.videomonitor.R
import com.evrilia.videomonitor.bean.VideoMonitorBean
import com.evrilia.videomonitor.fragment.VideoMonitorFragment
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val textTitle: TextView = itemView.findViewById(R.id.text_title)
    val gsyVideoPlayer: StandardGSYVideoPlayer = itemView.findViewById(R.id.detail_player)
    val imageView: ImageView = itemView.findViewById(R.id.enter_icon)
    val root: View = itemView.findViewById(R.id.root)



    /**
     * Every listener, tag, cover and margin is reassigned here, so a recycled holder carries
     * nothing over from its previous row.
     */
    fun bindView(bean: VideoMonitorBean, context: Context, url: String, position: Int, type: Int) {
        textTitle.text = bean.name
        gsyVideoPlayer.run {
            setUpLazy(url, true, null, null, bean.name)
            // The inline title and back button stay hidden; the name is shown in the row's own
            // text instead.
            titleTextView.visibility = View.GONE
            backButton.visibility = View.GONE
            itemView.setOnClickListener {
                // startWindowFullscreen returns the separate fullscreen player, so its title must
                // be set on that instance.
                val titleTextView = startWindowFullscreen(context, false, true).titleTextView
                titleTextView.text = bean.name
            }
            fullscreenButton.setOnClickListener {
                val titleTextView = startWindowFullscreen(context, false, true).titleTextView
                titleTextView.text = bean.name
            }
            // The holder's hash code stays the same across rebinds, while the position changes
            // with each row.
            playTag = this@VideoViewHolder.hashCode().toString()//给当前视频tag
            playPosition = position//设置视频所在的位置

            setAutoFullWithSize(true)
            setReleaseWhenLossAudio(false)
            isShowFullAnimation = true
            setIsTouchWiget(false)

            // Both branches build a fresh thumb view and call initUIState only after the thumb is
            // assigned.
            if (bean.coverString.isNullOrEmpty()) {
                val imageView = ImageView(context)
                imageView.setImageResource(R.drawable.no_cover)
                imageView.setBackgroundColor(Color.WHITE)
                thumbImageView = imageView
                initUIState()
            } else {
                val imageView = ImageView(context)
                setImage(bean.coverString, imageView)
                imageView.setBackgroundColor(Color.WHITE)
                thumbImageView = imageView
                initUIState()
            }
        }

        if (type == VideoMonitorFragment.VIDEO_LIST_TYPE) {
            gsyVideoPlayer.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            root.setBackgroundColor(Color.WHITE)
            (root.layoutParams as LinearLayout.LayoutParams).run {
                topMargin = 0
                root.layoutParams = this
            }

        } else {
            gsyVideoPlayer.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            root.setBackgroundResource(R.drawable.monitor_item_bg)

            (root.layoutParams as LinearLayout.LayoutParams).run {
                if (position == 0) {
                    topMargin = 0
                } else {
                    // Only rows after the first get the gap, so the list starts flush.
                    topMargin = dipToPx(10, context)
                }
                root.layoutParams = this
            }
        }
    }

    private fun setImage(imageStr: String?, image: ImageView) {
        // Base64.decode throws on malformed input, and a non-image payload yields a null bitmap.
        val bytes = Base64.decode(imageStr, Base64.DEFAULT)
        image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
    }

    private fun dipToPx(dip: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 1.75 gives 17.5 + 0.5 =
        // 18 px.
        return (dip.toFloat() * density + 0.5f).toInt()
    }
}
