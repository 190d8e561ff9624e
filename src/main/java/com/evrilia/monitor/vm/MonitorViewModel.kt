/*
 * Loads the user's monitor node tree and turns it into PecViewBean items for the activity.
 * requestInfo picks the endpoint by platform and rejects any response whose code is not 0. It then
 * converts the tree recursively, tagging each node with its depth. The result replaces the
 * contents of monitorList, which the activity reads from inside its callbacks.
 */
package com.evrilia.monitor.vm

import com.evrilia.bfm.net.BFMStepCatch
import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.mobilegraphview.bean.PecViewBean
import com.evrilia.monitor.bean.PecWisBean
import com.evrilia.monitor.net.MonitorApiService

class MonitorViewModel : BaseWisViewModel() {
    //接口返回的PecWisBean转换成PecViewBean后给界面使用
    val monitorList: ArrayList<PecViewBean> = ArrayList()


    fun requestInfo(stepCatch: BFMStepCatch) {
        val userId = MKKVInstance.getInstance().getSpString("sp_user_id_key")
        wisLaunch(stepCatch) {
            val bean =
                if (!PlatformManager.isFusionPlatform())
                    MonitorApiService.iMonitorApiRepository.getMonitorTree(userId) else
                    MonitorApiService.iMonitorApiRepository.getMonitorTreeForFusion(userId)
            val code = bean.code
            // A null or non-zero code throws before monitorList is touched, so the earlier
            // contents survive.
            if (code == null || code != 0) {
                throw RequestControllerNotThroughException(code ?: -1, bean.msg ?: "")
            }
            val data = bean.data
            // Null data leaves the list as it was; an empty array clears it.
            if (null != data) {
                monitorList.clear()
                monitorList.addAll(formatBeanToMonitorBean(data, 0))
            }
        }
    }


    /**
     * Walks the tree depth-first, keeping the order of the input. Roots get level 0, their
     * children 1 and grandchildren 2.
     */
    private fun formatBeanToMonitorBean(
        list: ArrayList<PecWisBean>,
        level: Int
    ): ArrayList<PecViewBean> {
        val resultList = ArrayList<PecViewBean>()
        list.forEach {
            val pecViewBean = PecViewBean()
            pecViewBean.text = it.text
            pecViewBean.nodeName = it.nodeName
            // Ids and types become strings; a null value stays null.
            pecViewBean.nodeId = it.nodeId?.toString()
            pecViewBean.nodeType = it.nodeType?.toString()
            //需要有dir标签的nodeType
            pecViewBean.dir = it.nodeType?.let { type ->
                type == 271646720
            } ?: false
            pecViewBean.level = level
            //子节点为null或者没有内容时不设置
            if (!it.children.isNullOrEmpty()) {
                pecViewBean.children = formatBeanToMonitorBean(it.children!!, level + 1)
            }
            resultList.add(pecViewBean)
        }
        return resultList
    }
}
