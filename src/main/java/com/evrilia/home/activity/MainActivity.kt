/*
 * Hosts the app's main screen: four fragments in a ViewPager2 with swiping turned off, linked to a
 * TabLayout whose custom tab views switch icon and text color on selection. On creation it also
 * registers the push registration ID and chains the storage, location and background permission
 * requests. If location service is on, it resumes or closes out a saved on-work track; otherwise
 * it asks the user to turn location on. A content observer on the location-providers setting runs
 * that track check again when location is switched on, and onResume asks for a new location fix.
 * Version and app config are fetched here unless the platform is a fusion one, which supplies the
 * version itself.
 */
package com.evrilia.home.activity

import android.database.ContentObserver
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.jpush.android.api.JPushInterface

import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.bean.TrackLocalBean
import com.evrilia.component.manager.AppConfigManager
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.manager.VersionManager
import com.evrilia.component.track.TrackPipeProvider
import com.evrilia.component.track.TrackUtils
import com.evrilia.component.utils.LocationUtils
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.component.utils.PermissionUtils
import com.evrilia.home.databinding.MainActivityLayoutBinding
import com.evrilia.home.fragment.FunctionFragment
import com.evrilia.home.fragment.HomeFragment
import com.evrilia.home.fragment.MessageFragment
import com.evrilia.home.fragment.MineFragment
import com.evrilia.home.vm.MainViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evrilia.home.R
import com.evrilia.component.R as ComponentR

class MainActivity : BaseWisActivity<MainViewModel, MainActivityLayoutBinding>() {

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private var lastClickTime: Long = 0
    /**
     * Kept so onDestroy can unregister the same observer; it stays null until handleGpsInfo runs.
     */
    private var gpsObserver: ContentObserver? = null
    /**
     * Filled by initList before initPager reads it, so the order of calls in onCreate matters:
     * reading this lateinit earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentEnumList: ArrayList<FragmentEnum>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        initList()
        initPager()

        getViewModel().registerPush(JPushInterface.getRegistrationID(applicationContext))

        tryGetPermission()

        initUpdatePagerSdk()

        // When location service is off, no fix or track starts here; the dialog asks the user to
        // enable it, and the observer registered by handleGpsInfo reacts once they do.
        if (PermissionUtils.isLocServiceEnable(applicationContext)) {
            LocationUtils.location(application)
            startTrack()
        } else {
            PermissionUtils.showIsLocServiceDialog(this, "请务必打开定位权限,否则部分功能无法使用")
        }
        handleGpsInfo()
        if (!PlatformManager.isFusionPlatform) {
            VersionManager.initVersion()
            AppConfigManager.initAppConfig()
        } else {
            VersionManager.setVersion(PlatformManager.getPlatform().version)
        }
    }

    /**
     * Reads the saved track record, or a new TrackLocalBean when none is stored, and acts only
     * when it is marked on-work. For example, a record started 25 hours ago gives a diff of
     * 90,000,000 ms, which is over the limit, so it is uploaded and stopped; one started 2 hours
     * ago is resumed. It is called from onCreate and from the GPS observer, so it can run more
     * than once.
     */
    private fun startTrack() {
        val trackLocalBean: TrackLocalBean =
            (MKKVInstance.getInstance().getParcelableInfo(
                TrackUtils.getTrackKey(),
                TrackLocalBean::class.java
            ) ?: TrackLocalBean())
        var currentTime = System.currentTimeMillis()
        val diff = currentTime - trackLocalBean.startTime
        if (trackLocalBean.isOnWork) {
            // 86400000 ms is 24 hours. An on-work track started more than a day ago has its saved
            // points uploaded and is stopped instead of resumed. The upload reads the record's start
            // time, so the record is stopped once the upload succeeds (one with no points at once).
            if (diff > 86400000L) {
                val trackList = TrackUtils.queryTrackList()
                if (trackList.isEmpty()) TrackUtils.stopTrack()
                else getViewModel().updateRoute(trackList, getViewModel().defaultStepCatch().onSuccess { TrackUtils.stopTrack() })
            } else {
                TrackUtils.startTrack(this)
            }
        }
    }


    /**
     * Sets the fixed tab order: home, function, message, mine. Each entry holds a fragment
     * instance, a label, and the selected and unselected icons; the adapter and the tab listeners
     * index this list by position, so its order must match the tabs.
     */
    private fun initList() {
        fragmentEnumList = arrayListOf(
            FragmentEnum(
                HomeFragment(),
                getString(R.string.home_name),
                R.drawable.home_select,
                R.drawable.home_unselect
            ), FragmentEnum(
                FunctionFragment(),
                getString(R.string.function_name),
                R.drawable.function_select,
                R.drawable.function_unselect
            ), FragmentEnum(
                MessageFragment(),
                getString(R.string.message_name),
                R.drawable.message_select,
                R.drawable.message_unselect
            ), FragmentEnum(
                MineFragment(),
                getString(R.string.mine_name),
                R.drawable.mine_select,
                R.drawable.mine_unselect
            )
        )
    }

    /**
     * Each step's permission callback calls it.onNext to hand control back to the pipe. The join
     * order sets the request order (storage, then location, then background), and start() launches
     * the chain.
     */
    private fun tryGetPermission() {
        TrackPipeProvider.provider().join {
            PermissionUtils.getPermission(
                this@MainActivity,
                PermissionUtils.STORE_PERMISSION
            ) {
                it.onNext.invoke()
            }
        }.join {
            PermissionUtils.getPermission(
                this@MainActivity,
                PermissionUtils.LOCATION_PERMISSION
            ) {
                it.onNext.invoke()
            }
        }.join {
            PermissionUtils.getPermission(this@MainActivity, PermissionUtils.BACKGROUND_PERMISSION) {
                it.onNext.invoke()
            }
        }.start()
    }

    private fun initPager() {
        // Keeps one page on each side alive, and turns swiping off so pages change only when a tab
        // is tapped.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return fragmentEnumList.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the instance stored in initList instead of creating a new fragment on
                // each call.
                return fragmentEnumList[position].fragment
            }

        }
        // Attached with autoRefresh and smoothScroll both false; the empty lambda leaves tab setup
        // to the loop below, which needs the tabs that attach creates.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, false, false) { tab, position ->
            //TabLayout与viewPager联动设置
        }.attach()
        fragmentEnumList.forEachIndexed { index, fe ->
            binding.tabLayout.getTabAt(index)?.also {
                // The selection listener reads this index back as an Int to find the matching list
                // entry.
                it.tag=index
                //设置自定义View
                it.setCustomView(R.layout.layout_icon)
                // Tab 0 starts styled as selected to match the pager's first page.
                if (index == 0) {
                    setViewSelect(it, fe.name, fe.iconSelect, true)
                } else {
                    setViewSelect(it, fe.name, fe.iconUnSelect, false)
                }
            }
        }
        // These callbacks only restyle tabs; the mediator already switches pages.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    var position= tab.tag as Int
                    setViewSelect(
                        tab,
                        fragmentEnumList[position].name,
                        fragmentEnumList[position].iconSelect,
                        true
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    var position= tab.tag as Int
                    setViewSelect(
                        tab,
                        fragmentEnumList[position].name,
                        fragmentEnumList[position].iconUnSelect,
                        false
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }


    /**
     * Finds img and text inside the custom view inflated from layout_icon. If a tab has no custom
     * view or lacks either id, that update is skipped without error. Selected tabs get theme_color
     * text, and the others get text_color_8F.
     */
    private fun setViewSelect(tab: TabLayout.Tab, text: String, img: Int, isSelect: Boolean) {
        tab.customView?.also {
            it.findViewById<ImageView>(R.id.img)?.setImageResource(img)
        }
        tab.customView?.findViewById<TextView>(R.id.text)?.also {
            it.text = text

        }
        if (isSelect) {
            tab.customView?.findViewById<TextView>(R.id.text)?.setTextColor(
                getColor(
                    ComponentR.color.theme_color
                )
            )
        } else {
            tab.customView?.findViewById<TextView>(R.id.text)?.setTextColor(
                getColor(
                    ComponentR.color.text_color_8F
                )
            )
        }
    }


    /**
     * Exiting needs two presses within 1000 ms. The first press, or any press more than a second
     * after the last toast, resets lastClickTime and shows the toast. For example, presses at 5000
     * and 5600 ms exit, while presses at 5000 and 6200 ms only show the toast again.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis()
            Toast.makeText(applicationContext, R.string.click_again, Toast.LENGTH_SHORT).show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A null Handler means onChange arrives on a binder thread. Only enabling location has an
     * effect here; disabling it triggers nothing. The observer is unregistered in onDestroy.
     */
    private fun handleGpsInfo() {
        //gps监听
        contentResolver.registerContentObserver(
            Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
            false,
            object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean) {
                    super.onChange(selfChange)
                    // Any change to the setting lands here, so startTrack can run again while
                    // location stays on.
                    if (PermissionUtils.isLocServiceEnable(applicationContext)) {
                        startTrack()
                    }
                }
            }.also { gpsObserver = it }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only when handleGpsInfo has set the observer.
        gpsObserver?.let { contentResolver.unregisterContentObserver(it) }
    }
    override fun onResume() {
        super.onResume()
        // Refreshes the location fix each time the screen comes back, but does not restart
        // tracking; only onCreate and the observer do that.
        if (PermissionUtils.isLocServiceEnable(applicationContext)) {
            LocationUtils.location(application)
        }
    }
}
