package com.evrilia.cetuiplugin.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * A check box with a label: a tap flips it and tells the listener the new state.
 */
class ChooseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatCheckBox(context, attrs) {

    fun setChoose(choose: Boolean) {
        isChecked = choose
    }

    fun getIsChoose(): Boolean = isChecked

    fun setOnItemClick(block: (Boolean) -> Unit) {
        setOnClickListener { block(isChecked) }
    }
}
