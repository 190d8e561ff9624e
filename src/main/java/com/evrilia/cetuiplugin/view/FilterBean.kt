package com.evrilia.cetuiplugin.view

/**
 * One piece of the DropDownFilteringView: chooseType SINGLE_CHOOSE, MULTIPLE_CHOOSE or CUSTOM_CHOOSE,
 * its list shown as VERTICAL_TYPE or GRID_TYPE (spanCount columns).
 */
class FilterBean(
    val id: String,
    val chooseType: Int,
    val showType: Int,
    private var titleName: String,
    var filterList: ArrayList<FilterListBean>,
    val spanCount: Int
) {
    fun getTitleName() = titleName

    fun setTitleName(name: String) {
        titleName = name
    }

    fun cloneWithoutList() = FilterBean(id, chooseType, showType, titleName, ArrayList(), spanCount)
}
