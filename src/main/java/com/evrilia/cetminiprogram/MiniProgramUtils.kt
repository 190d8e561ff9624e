package com.evrilia.cetminiprogram

import com.evrilia.cetminiprogram.i.MiniProgramDataBeanBuilder
import com.evrilia.cetminiprogram.i.MiniProgramDelegate
import com.evrilia.cetminiprogram.uni.implements_.UNIMiniProgramImplements

/**
 * The app's entry to mini programs: one shared runtime client (it holds the running program and
 * the event callback) and a new data builder per program opened.
 */
object MiniProgramUtils {

    private val delegate: MiniProgramDelegate = UNIMiniProgramImplements()

    fun getInstance(): MiniProgramDelegate = delegate

    fun getMiniProgramDataBuilder() = MiniProgramDataBeanBuilder()
}
