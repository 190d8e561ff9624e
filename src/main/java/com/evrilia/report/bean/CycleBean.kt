/*
 * Holds one selectable cycle: a display name and its numeric id.
 */
package com.evrilia.report.bean

class CycleBean(var name: String = "", var cycleId: Int = 0)
