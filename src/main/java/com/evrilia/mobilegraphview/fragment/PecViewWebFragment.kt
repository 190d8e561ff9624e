/*
 * Shows a host-supplied tree of graph nodes and opens a node's page in a web view. The builder
 * fills the arguments bundle with the connection settings, the node list and the theme colour.
 * Rows come from source, optionally filtered into tree, then flattened into shown, which the
 * adapter reads. root is set in onCreateView, and search, showTree and openGraph dereference it,
 * so they must run only after the view exists. updateBean before then only stores the list.
 */
package com.evrilia.mobilegraphview.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.view.CETNodeView
import com.evrilia.mobilegraphview.R
import com.evrilia.mobilegraphview.bean.PecConfigBean
import com.evrilia.mobilegraphview.bean.PecViewBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The graph-node tree: folders open and close, a search keeps the matching nodes with their
 * ancestors, pull-to-refresh asks the host for the tree again (updateBean brings it). A graph node
 * opens its page, at the configured address with the token and user, in the web view over the tree.
 */
class PecViewWebFragment : Fragment() {
    companion object {
        const val CONFIG_BEAN = "pec_config_bean"
        const val VIEW_BEAN = "pec_view_bean"
        const val THEME_COLOR = "pec_theme_color"
    }

    /**
     * Null until setFreshListener; a pull-to-refresh with no listener set calls nothing.
     */
    private var freshBlock: (() -> Unit)? = null
    private var source = ArrayList<PecViewBean>()
    /**
     * Either source itself or a filtered tree built by filter.
     */
    private var tree: List<PecViewBean> = source
    /**
     * Visible rows in display order, rebuilt from tree by showTree.
     */
    private val shown = ArrayList<PecViewBean>()
    private var root: View? = null

    private val adapter = object : RecyclerView.Adapter<CETNodeView.ViewHolder>() {
        override fun getItemCount() = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CETNodeView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(com.evrilia.cetuiplugin.R.layout.item_node_view, parent, false)
        )

        override fun onBindViewHolder(holder: CETNodeView.ViewHolder, position: Int) {
            val bean = shown[position]
            holder.text.text = bean.text
            // A node whose dir is null or false gets the node icon; an open folder gets the expand
            // icon and a closed folder the collapse icon.
            val icon = when {
                bean.dir != true -> CETNodeView.nodeIcon
                bean.isExpend -> CETNodeView.expandIcon
                else -> CETNodeView.collapseIcon
            }
            holder.image.setImageResource(icon)
            holder.image.setColorFilter(requireArguments().getInt(THEME_COLOR))
            // Indent is 15dp per level, rounded down before multiplying: at density 1.5, 15dp is
            // 22px, so level 3 indents 66px.
            holder.root.setPadding(bean.level * (15 * resources.displayMetrics.density).toInt(), 0, 0, 0)
            holder.itemView.setOnClickListener {
                if (bean.dir == true) {
                    // The flag is stored on the bean itself, so toggling a node that matched the
                    // search also changes it in source.
                    bean.isExpend = !bean.isExpend
                    // Only re-flattens the current tree; the search is not run again.
                    showTree()
                } else {
                    openGraph(bean)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.pec_view_web_fragment, container, false)
        root = view
        @Suppress("UNCHECKED_CAST")
        source = requireArguments().getSerializable(VIEW_BEAN) as ArrayList<PecViewBean>
        view.findViewById<RecyclerView>(R.id.pec_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PecViewWebFragment.adapter
        }
        // Refresh only calls the host; the spinner stops when the host answers with updateBean.
        view.findViewById<SmartRefreshLayout>(R.id.pec_refresh).setOnRefreshListener { freshBlock?.invoke() }
        // Each edit filters the full source again.
        view.findViewById<EditText>(R.id.pec_search).doAfterTextChanged { search() }
        // Closing hides the page overlay; the web view keeps the loaded page.
        view.findViewById<View>(R.id.pec_close).setOnClickListener { view.findViewById<View>(R.id.pec_page).visibility = View.GONE }
        view.findViewById<WebView>(R.id.pec_web).apply {
            // The page needs JavaScript and DOM storage. A plain WebViewClient keeps link loads
            // inside this view.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
        }
        // The first render uses whatever text the search box already holds.
        search()
        return view
    }

    fun setFreshListener(block: () -> Unit) {
        freshBlock = block
    }

    fun updateBean(list: ArrayList<PecViewBean>) {
        source = list
        // Keeps the arguments in step so a recreated view starts from this list; if there are no
        // arguments only source changes.
        arguments?.putSerializable(VIEW_BEAN, list)
        root?.findViewById<SmartRefreshLayout>(R.id.pec_refresh)?.finishRefresh()
        // Without a view the list is drawn later, when onCreateView calls search.
        if (root != null) search()
    }

    private fun search() {
        val text = root!!.findViewById<EditText>(R.id.pec_search).text.toString()
        // Empty or whitespace-only text shows the whole source; matching is case-sensitive.
        tree = if (text.isBlank()) source else filter(source, text)
        showTree()
    }

    /** A node whose text holds the search text stays with its children; else a copy, opened, with its matching descendants. */
    private fun filter(list: List<PecViewBean>, text: String): List<PecViewBean> = list.mapNotNull { bean ->
        if (bean.text?.contains(text) == true) return@mapNotNull bean
        // Example with text "Pump": a folder "Site" holding "Pump 1" and "Valve" keeps "Pump 1".
        // "Valve" becomes null, and "Site" comes back expanded with only "Pump 1"; a branch with
        // no match anywhere is dropped.
        val children = filter(bean.children ?: emptyList(), text)
        // The filtered children and the open state go on the result of cloneWithOutChild.
        if (children.isEmpty()) null else bean.cloneWithOutChild().apply {
            this.children = ArrayList(children)
            isExpend = true
        }
    }

    private fun showTree() {
        shown.clear()
        addShown(tree)
        // The placeholder shows when nothing is visible, for example when a search matches no
        // node.
        root!!.findViewById<View>(R.id.pec_empty).visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        // Every row is rebound, because the list was rebuilt from scratch.
        adapter.notifyDataSetChanged()
    }

    private fun addShown(list: List<PecViewBean>) {
        list.forEach {
            shown.add(it)
            // Depth-first, each parent before its children; a closed folder hides its whole
            // subtree, even descendants marked open.
            if (it.dir == true && it.isExpend) it.children?.let { c -> addShown(c) }
        }
    }

    private fun openGraph(bean: PecViewBean) {
        // Needs CONFIG_BEAN in the arguments, as the builder puts it there.
        val config = requireArguments().getSerializable(CONFIG_BEAN) as PecConfigBean
        // The address is expected to end in "/" so that "graph/view" becomes a path segment.
        // nodeId, nodeType, userName and token follow as query parameters, encoded by Uri.Builder.
        val url = Uri.parse(config.address + "graph/view").buildUpon()
            .appendQueryParameter("nodeId", bean.nodeId)
            .appendQueryParameter("nodeType", bean.nodeType)
            .appendQueryParameter("userName", config.userName)
            .appendQueryParameter("token", config.token)
            .build().toString()
        // The overlay is shown before loading, so it covers the tree while the page loads.
        root!!.findViewById<View>(R.id.pec_page).visibility = View.VISIBLE
        root!!.findViewById<WebView>(R.id.pec_web).loadUrl(url)
    }
}
