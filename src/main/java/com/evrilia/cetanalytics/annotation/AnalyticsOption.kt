package com.evrilia.cetanalytics.annotation

/**
 * 界面埋点配置
 * @param name 上报时使用的界面名称，空时使用类名
 * @param isInBlack 为true时该界面不上报
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AnalyticsOption(val name: String = "", val isInBlack: Boolean = false)
