/*
 * Serves prebuilt wheel views as pages, adding the same instance each time rather than creating
 * one. titles needs at least as many entries as views.
 */
package com.evrilia.cetuiplugin.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.evrilia.cetuiplugin.view.CETDateWheelView

/** One page per wheel, titled by titles. */
class CETWheelAdapter(private val titles: ArrayList<String>, private val views: ArrayList<CETDateWheelView>) : PagerAdapter() {
    override fun getCount() = views.size

    override fun isViewFromObject(view: View, any: Any) = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any = views[position].also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) = container.removeView(any as View)

    /**
     * Throws IndexOutOfBoundsException when titles is shorter than views.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
