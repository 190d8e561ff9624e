package com.evrilia.report.utils

import android.app.Application

/**
 * The application the report library works in (toasts, notifications, saved files), given by the
 * host through init.
 */
object ReportApplication {
    lateinit var application: Application

    fun init(app: Application) {
        application = app
    }
}
