/*
 * Loads the report tree for the stored user id and keeps it in reportList for the activity.
 * queryReportInfo picks the cloud or fusion endpoint, prepares every node for display, then
 * replaces the list's contents; renderReportTree walks the tree recursively.
 */
package com.evrilia.wisreport.vm

import com.evrilia.bfm.net.BFMStepCatch
import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.report.bean.ReportBean
import com.evrilia.wisreport.constants.Constants
import com.evrilia.wisreport.net.ReportApiService

class WisReportViewModel : BaseWisViewModel() {

    val reportList = ArrayList<ReportBean>()

    /**
     * 查询报表树信息
     * @param stepCatch 异常处理
     */
    fun queryReportInfo(stepCatch: BFMStepCatch) {
        //获取userid
        val theUserID = MKKVInstance.getInstance().getSpString("sp_user_id_key")
        wisLaunch(stepCatch) {
            val bean = when (PlatformManager.isFusionPlatform()) {
                false -> {
                    ReportApiService.iReportApiRepository.getReportTree(theUserID)
                }
                else -> {
                    ReportApiService.iReportApiRepository.getReportTreeForFusion(theUserID)
                }
            }
            // Only code 0 with non-null data replaces reportList; code 0 with null data leaves it
            // as it was, and any other code throws, using -1 when the code is null.
            if (bean.code == 0) {
                bean.data?.let {
                    renderReportTree(it)
                    reportList.clear()
                    reportList.addAll(it)
                }
            } else {
                throw RequestControllerNotThroughException(bean.code ?: -1, bean.msg ?: "")
            }
        }
    }

    private fun renderReportTree(data: ArrayList<ReportBean>?) {
        // Children are processed before their parent, and a null list ends that branch.
        data?.forEach {
            renderReportTree(it.children)
            it.dir = it.nodeType == Constants.DIR_NODE_TYPE
            it.text = it.nodeName
        }
    }

}
