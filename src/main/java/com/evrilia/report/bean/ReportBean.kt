/*
 * Models one node of the report tree, a directory or a report, with optional nested children, a
 * display text, an expansion flag and a depth level used for indentation; it implements
 * Serializable.
 */
package com.evrilia.report.bean

import java.io.Serializable
import java.util.ArrayList

class ReportBean(
    var nodeId: String? = null,
    var nodeType: String? = null,
    var nodeName: String? = null,
    var text: String? = null,
    var children: ArrayList<ReportBean>? = null,
    var reportType: Int? = null,
    var dir: Boolean? = null,
    var id: String? = null,
    var dataSourceReport: String? = null,
    var reportEngineType: Int = 0,
    var isExpands: Boolean = false,
    var level: Int = 0
) : Serializable {

    /**
     * Copies every field except children, which becomes null, and isExpands, which is set to
     * false, giving a collapsed node with no subtree.
     */
    fun newInstance(): ReportBean {
        return ReportBean(
            nodeId,
            nodeType,
            nodeName,
            text,
            null,
            reportType,
            dir,
            id,
            dataSourceReport,
            reportEngineType,
            false,
            level
        )
    }
}
