/*
 * Parses project JSON with Gson, stores the bean in MKKV under a fixed key, and reads it back,
 * returning a default ProjectBean when nothing is stored.
 */
package com.evrilia.component.manager

import com.evrilia.component.bean.ProjectBean
import com.evrilia.component.utils.MKKVInstance
import com.google.gson.Gson

object ProjectManager {
    fun putProjectInfo(info: String) {
        val projectBean = Gson().fromJson(info, ProjectBean::class.java)
        MKKVInstance.instance.putParcelableInfo(
            "project_bean",
            projectBean
        )
    }

    /**
     * Renamed because the default getter name getProjectInfo would clash with the function below.
     */
    @get:JvmName("projectInfo")
    val projectInfo: ProjectBean get() = getProjectInfo()

    fun getProjectInfo(): ProjectBean {
        return MKKVInstance.instance.getParcelableInfo(
            "project_bean",
            ProjectBean::class.java
        ) ?: ProjectBean()
    }

    fun isProjectInfoEmpty(): Boolean {
        val projectInfo = getProjectInfo()
        // Counts as empty only when both id and name are empty.
        return projectInfo.id.isEmpty() && projectInfo.name.isEmpty()
    }


}
