/*
 * Collects the connection settings, the node list and the look, then build puts them into the
 * arguments bundle of a new PecViewWebFragment under the fragment's own keys. Unset parts keep
 * their defaults: a PecConfigBean with no token or address and user "admin", an empty list, and
 * the default theme colour.
 */
package com.evrilia.mobilegraphview.builder

import android.content.Context
import android.os.Bundle
import com.evrilia.mobilegraphview.bean.PecConfigBean
import com.evrilia.mobilegraphview.bean.PecUiConfig
import com.evrilia.mobilegraphview.bean.PecViewBean
import com.evrilia.mobilegraphview.fragment.PecViewWebFragment

/** Builds a PecViewWebFragment from its connection settings, node tree and look. */
class PecViewWebFragmentBuilder {
    companion object {
        /**
         * Allows PecViewWebFragmentBuilder.Builder().pecConfigBean(...).build(context).
         */
        fun Builder() = PecViewWebFragmentBuilder()
    }

    private var configBean = PecConfigBean()
    private var viewBeans = ArrayList<PecViewBean>()
    private var uiConfig = PecUiConfig()

    fun pecConfigBean(bean: PecConfigBean) = apply { configBean = bean }

    fun pecViewBean(list: ArrayList<PecViewBean>) = apply { viewBeans = list }

    fun pecUIConfig(config: PecUiConfig) = apply { uiConfig = config }

    /** The theme colour is resolved here, with the caller's context. */
    fun build(context: Context): PecViewWebFragment {
        return PecViewWebFragment().apply {
            arguments = Bundle().apply {
                putSerializable(PecViewWebFragment.CONFIG_BEAN, configBean)
                putSerializable(PecViewWebFragment.VIEW_BEAN, viewBeans)
                // The fragment receives a resolved colour int, not a resource id; an unknown id
                // makes getColor throw here.
                putInt(PecViewWebFragment.THEME_COLOR, context.getColor(uiConfig.themeColor))
            }
        }
    }
}
