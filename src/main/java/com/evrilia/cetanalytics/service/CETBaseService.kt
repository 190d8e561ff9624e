package com.evrilia.cetanalytics.service

import cn.jpush.android.service.JCommonService

/**
 * 推送服务
 * */
class CETBaseService : JCommonService()
