/*
 * Shows video monitor beans in a RecyclerView, with a name filter, a count title, an empty marker,
 * pull-to-refresh and a toggle between list and group display. The list arrives through the
 * fragment arguments. loadInfo reads the arguments, fills in missing play URLs, updates the title
 * and icon, then creates or reuses the adapter and wires the click handlers. updateBean stores a
 * new list in the arguments and runs that same path again. Callbacks supplied from outside are
 * kept in fields and passed to the adapter when it exists; item changes return through this
 * fragment so the URL is rebuilt before the caller's block runs.
 */
package com.evrilia.videomonitor.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.videomonitor.R
import com.evrilia.videomonitor.adapter.ChangeDataCallback
import com.evrilia.videomonitor.adapter.VideoMonitorAdapter
import com.evrilia.videomonitor.bean.VideoMonitorBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import java.io.Serializable
import org.json.JSONObject

/**
 * @ClassName VideoMonitorFragment.kt
 * @Description 视频监控的一个fragment
 */
class VideoMonitorFragment : Fragment(), ChangeDataCallback {

    companion object {
        const val VIDEO_LIST_BEAN: String = "video_list_bean"
        const val VIDEO_SHOW_TYPE: String = "show_type"

        const val VIDEO_LIST_TYPE = 0
        const val VIDEO_GROUP_TYPE = 1

        const val PENDING_STATE = "pending"
    }

    /**
     * 监控视频列表的类型
     */
    private var showType: Int = VIDEO_GROUP_TYPE

    /**
     * 根基的view文件
     */
    private var root: View? = null

    /**
     * 列表的bean
     */
    private var beanList: MutableList<VideoMonitorBean>? = null

    /**
     * adapter
     */
    private lateinit var adapter: VideoMonitorAdapter

    /**
     * 设置的回调
     */
    private var block: ((VideoMonitorBean, Int) -> Unit)? = null

    /**
     * item数据变更时的回调
     */
    private var changeDataCallback: ChangeDataCallback? = null

    /**
     * 刷新时调用的回调
     */
    private var freshBlock: (() -> Unit)? = null


    // --------------------------- 生命周期以及初始化回调函数-------------------------

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = LayoutInflater.from(context).inflate(R.layout.fragment_video_monitor, null, false)

        initView()
        loadInfo()
        return root
    }

    /**
     * 初始化视图文件
     */
    private fun initView() {
        val edit = root?.findViewById<EditText>(R.id.edit)
        edit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // An empty query shows the whole list. Otherwise only names containing the text
                // are kept, case-sensitively, and a null name counts as empty: "Gate" matches
                // "Gate 2" but not "gate 2".
                val list = if (s.isNullOrEmpty()) beanList ?: mutableListOf() else {
                    (beanList?.filter {
                        (it.name ?: "").contains(s.toString())
                    }?.toMutableList()) ?: mutableListOf()
                }
                adapter.updateList(list)
                // The title count and the empty marker follow the filtered list, not the full one.
                initText(list)
            }
        })
    }

    /**
     * 加载信息
     */
    private fun loadInfo() {
        // The order matters: initArguments sets beanList and showType, which initInfo and
        // initRecycleView then read.
        initArguments()
        initInfo()
        initRecycleView()
        initClick()
    }

    /**
     * 获取参数信息
     */
    private fun initArguments() {
        val listArgument = arguments?.getSerializable(VIDEO_LIST_BEAN)

        // A missing or non-list argument leaves the previous beanList in place.
        if (listArgument != null && listArgument is MutableList<*>) {
            @Suppress("UNCHECKED_CAST")
            beanList = listArgument as? MutableList<VideoMonitorBean>
        }

        // Once an adapter exists, its type takes priority, so a toggle made with change_type
        // survives updateBean. The argument only seeds the first load.
        showType = if (this::adapter.isInitialized) adapter.getType() else (arguments?.getInt(
            VIDEO_SHOW_TYPE, VIDEO_GROUP_TYPE
        ) ?: VIDEO_GROUP_TYPE)

        // Play URLs are filled in before the adapter sees the list.
        handleList()
    }

    /**
     * 更新列表信息的内容
     */
    fun updateBean(beanList: MutableList<VideoMonitorBean>) {
        // Both spinners are stopped, because the new data may answer either a refresh or a
        // load-more.
        root?.findViewById<SmartRefreshLayout>(R.id.fresh)?.finishRefresh()
        root?.findViewById<SmartRefreshLayout>(R.id.fresh)?.finishLoadMore()
        // Storing the list in the arguments lets initArguments read it now and lets a rebuilt view
        // read the same list later.
        arguments?.putSerializable(VIDEO_LIST_BEAN, beanList as Serializable)
        loadInfo()
    }

    /**
     * 处理传递进来的列表信息
     */
    private fun handleList() {
        // Only beans without a realPlayUrl are rebuilt, so a URL already set is kept across
        // updateBean calls.
        beanList?.forEach { bean ->
            //重新拼装url
            if (bean.realPlayUrl.isNullOrEmpty()) {
                dealUrl(bean)
            }
        }
    }

    private fun dealUrl(bean: VideoMonitorBean?) {
        var urlIpInfo: String? = bean?.httpUrl
        if (urlIpInfo.isNullOrEmpty()) {
            val ipBean = IpAddressViewSpEngine.getIpAndPort(requireContext())
            //获取本地缓存的ip地址
            val ip = ipBean?.ip?.replace("https://", "")?.replace("http://", "")
            //获取本地缓存的端口
            val port = ipBean?.port

            //设置默认的playUrl的地址
            if (TextUtils.isEmpty(ip) && TextUtils.isEmpty(port)) {
                urlIpInfo = ""
            } else {
                urlIpInfo = "$ip:$port"
            }
        }
        try {
            val playUrls = JSONObject(bean?.playUrl)
            val urlTemplate =
                playUrls[bean?.playType].toString().replaceFirst("//?", "//$urlIpInfo", false)
            bean?.realPlayUrl = urlTemplate
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化fragment中的内容
     */
    private fun initInfo() {
        initText(beanList ?: mutableListOf())
        handleGroupIconColor()
    }

    /**
     * 调整title部分文字的描述
     */
    private fun initText(list: MutableList<VideoMonitorBean>) {
        root?.findViewById<TextView>(R.id.monitor_title)?.also {
            it.text =
                String.format(
                    context?.getString(R.string.monitor_title_text) ?: "",
                    list.size.toString()
                )
        }

        // The empty marker shows only when the list has no items.
        if (list.size == 0) {
            root?.findViewById<View>(R.id.empty_flag)?.visibility = View.VISIBLE
        } else {
            root?.findViewById<View>(R.id.empty_flag)?.visibility = View.GONE
        }
    }

    /**
     * 初始化recyclerView相应的内容
     */
    private fun initRecycleView() {
        // With a null list no adapter is created, and adapter stays uninitialised. A view made anew
        // (the fragment back from the back stack) gets an adapter of its own.
        beanList?.also { list ->
            if (this::adapter.isInitialized && root?.findViewById<RecyclerView>(R.id.recycle_view)?.adapter === adapter) {
                // When the same adapter is still attached, it is reused and keeps its type and
                // listeners.
                adapter.updateList(list)
            } else {
                // A new adapter takes the current showType and the show listener stored at this
                // moment.
                adapter =
                    VideoMonitorAdapter(requireContext(), list, showType)
                adapter.setOnShowListener(block)

                root?.findViewById<RecyclerView>(R.id.recycle_view).also {
                    val manager = LinearLayoutManager(requireContext())
                    it?.layoutManager = manager
                    it?.adapter = adapter
                }
            }
            // Item clicks are routed through this fragment only once an outside callback exists;
            // setOnItemClickListener covers a callback registered later.
            if (changeDataCallback != null) {
                adapter.setOnItemClickListener(this)
            }
        }
        // Each loadInfo replaces the listener. freshBlock is read when the refresh happens, so it
        // can be set at any time.
        root?.findViewById<SmartRefreshLayout>(R.id.fresh)?.setOnRefreshListener {
            freshBlock?.invoke()
        }
    }

    /**
     * 设置点击监听
     */
    fun setOnShowListener(block: ((VideoMonitorBean, Int) -> Unit)?) {
        // This takes effect when initRecycleView next creates an adapter. An adapter already in
        // place keeps the listener it was given.
        this.block = block
    }


    /**
     * 更新item视图
     */
    fun notifyDataWithPosition(position: Int) {
        // Posting defers the notify to the view's message queue, outside any layout pass in
        // progress.
        root?.findViewById<RecyclerView>(R.id.recycle_view)?.post {
            val listAdapter = (root?.findViewById<RecyclerView>(R.id.recycle_view))?.adapter
            listAdapter?.notifyItemChanged(position)
        }
    }

    /**
     * 设置切换事件的点击监听
     */
    private fun initClick() {
        root?.findViewById<ImageView>(R.id.change_type)?.also {
            it.setOnClickListener {
                // The xor flips between the two types: 0 becomes 1 and 1 becomes 0. The adapter
                // also gets the type, so a later initArguments reads it back.
                showType = showType xor 1
                handleGroupIconColor()
                val adapter = (root?.findViewById<RecyclerView>(R.id.recycle_view))?.adapter
                if (adapter is VideoMonitorAdapter) {
                    adapter.setType(showType)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 处理切换按钮的图标
     */
    private fun handleGroupIconColor() {
        val icon = root?.findViewById<ImageView>(R.id.change_type)
        // The list icon marks list type, and every other value shows the card icon.
        if (showType == VIDEO_LIST_TYPE) {
            icon?.setImageResource(R.drawable.ic_list)
        } else {
            icon?.setImageResource(R.drawable.ic_card)
        }
    }

    /**
     * 刷新监听
     */
    fun setFreshListener(freshBlock: () -> Unit) {
        this.freshBlock = freshBlock
    }


    override fun onPause() {
        super.onPause()
        // GSYVideoManager is global, so this pauses whatever video it is currently playing, and
        // onDestroy releases all videos.
        GSYVideoManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    // --------------------------- recyclerView内的数据变更回调函数-------------------------
    override fun onItemChangeDataCallback(bean: VideoMonitorBean?, block: (() -> Unit)?) {
        // The adapter's block is wrapped so that dealUrl rebuilds realPlayUrl from the changed
        // bean, even when one is already set, before that block runs. Nothing happens without an
        // outside callback.
        changeDataCallback?.onItemChangeDataCallback(bean) {
            dealUrl(bean)
            block?.invoke()
        }
    }

    /**
     * 设置点击监听
     */
    fun setOnItemClickListener(changeDataCallback: ChangeDataCallback) {
        // This can be called before or after the view exists. If the adapter is not ready yet,
        // initRecycleView attaches this fragment when it creates one.
        this.changeDataCallback = changeDataCallback
        if (this::adapter.isInitialized) {
            adapter.setOnItemClickListener(this)
        }
    }


}
