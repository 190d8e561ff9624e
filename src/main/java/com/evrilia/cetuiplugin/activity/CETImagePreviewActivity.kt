/*
 * Pages are plain ImageViews created per position and filled by Glide, with a title showing the
 * one-based page over the total. The position extra sets both the starting page and the first
 * title, and back simply finishes.
 */
package com.evrilia.cetuiplugin.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.evrilia.cetuiplugin.R
import com.lzy.imagepicker.bean.ImageItem

/** Pages through the images of "extra_image_items", opened at "selected_image_position". */
class CETImagePreviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cet_image_preview)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val items = intent.getSerializableExtra("extra_image_items") as? ArrayList<ImageItem> ?: arrayListOf()
        val title = findViewById<TextView>(R.id.title)
        val pager = findViewById<ViewPager>(R.id.view_pager)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = items.size
            // instantiateItem returns the page view itself, so the identity check matches a view
            // to its page.
            override fun isViewFromObject(view: View, any: Any) = view === any
            override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(container.context).also {
                container.addView(it)
                // Loads are tied to this activity's lifecycle.
                Glide.with(this@CETImagePreviewActivity).load(items[position].uri).into(it)
            }
            override fun destroyItem(container: ViewGroup, position: Int, any: Any) = container.removeView(any as View)
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                title.text = "${position + 1}/${items.size}"
            }
        })
        val position = intent.getIntExtra("selected_image_position", 0)
        // ViewPager clamps an out-of-range position to the valid pages.
        pager.currentItem = position
        // Set directly, since selecting page 0, which is already current, fires no onPageSelected.
        title.text = "${position + 1}/${items.size}"
        findViewById<View>(R.id.back_icon).setOnClickListener { finish() }
    }
}
