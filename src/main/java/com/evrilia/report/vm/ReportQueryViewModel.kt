/*
 * Declares a view model that adds nothing to BaseViewModel's inherited behavior.
 */
package com.evrilia.report.vm

import com.evrilia.bfm.vm.BaseViewModel

class ReportQueryViewModel : BaseViewModel()
