/*
 * Keeps the home screen's function list and its menu-auth list in one shared instance, reached
 * through getInstance. Each setter clears the stored list and then copies the new entries into it,
 * so the list object itself never changes. The getters hand out those live lists, so a caller
 * holding one sees later replacements and can also change the stored data.
 */
package com.evrilia.home.utils

import com.evrilia.component.bean.MenuAuthBean
import com.evrilia.home.bean.HomeFunctionBean

import java.util.ArrayList

class HomeFunctionManager {
    companion object {
        private val instance = HomeFunctionManager()

        fun getInstance(): HomeFunctionManager {
            return instance
        }
    }

    private val functionList: ArrayList<HomeFunctionBean> = arrayListOf()
    private val appMenuAuthList: ArrayList<MenuAuthBean> = arrayListOf()

    fun setFunctionInfo(functionList: ArrayList<HomeFunctionBean>) {
        this.functionList.let {
            it.clear()
            it.addAll(functionList)
        }
    }

    fun getFunctionInfo(): ArrayList<HomeFunctionBean> {
        return functionList
    }

    fun isFunctionEmpty(): Boolean {
        return functionList.isEmpty()
    }

    fun setMenuAuthList(menuAuthList: ArrayList<MenuAuthBean>) {
        this.appMenuAuthList.let {
            it.clear()
            it.addAll(menuAuthList)
        }
    }

    fun getMenuAuthList(): ArrayList<MenuAuthBean> {
        return appMenuAuthList
    }
}
