/*
 * Inflates each listed screen layout at 360×640 on an mdpi display and checks that its title bar
 * is 48 px high, which is 48 dp at mdpi's scale of 1. It also checks that every visible sibling of
 * the bar starts at or below the bar's bottom, and that at least one sibling has a non-zero
 * height, so the content is shown and not hidden behind the bar.
 */
package com.evrilia.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.view.isVisible
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class TitleBarTest {
    @Test
    fun screensShowTheTitleBarAtItsHeightAndTheirContentBelowIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        for (name in listOf("activity_tennat_pro_list", "track_map_activity", "activity_file_select_list", "konwledge_layout",
                "knowledge_detail_layout", "video_tree_layout", "video_monitor_activity_layout", "layout_privacy_activity")) {
            // Layouts are looked up by name so the list can cover screens from several modules. An
            // unknown name gives id 0, and inflate then fails.
            val screen = LayoutInflater.from(activity).inflate(activity.resources.getIdentifier(name, "layout", activity.packageName), null)
            // An exact measure and layout at the configured screen size give real positions
            // without attaching the view to a window.
            screen.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
            screen.layout(0, 0, 360, 640)
            val bar = screen.findViewById<View>(R.id.title_bar)
            assertEquals(name, 48, bar.height)
            // Only the bar's own siblings are checked, since those are what could sit under it.
            val content = (bar.parent as ViewGroup).children.filter { it !== bar && it.isVisible }.toList()
            assertTrue(name, content.all { it.top >= bar.bottom } && content.any { it.height > 0 })
        }
    }
}
