/*
 * Lets the user choose between the test and release mini program environments. The switch starts
 * from the stored flag, and only the confirm button writes it back, which later picks the env that
 * requestNetMiniProgram sends. Cancel closes the dialog without saving.
 */
package com.evrilia.cetminiprogram.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Switch

import com.evrilia.cetminiprogram.R
import com.evrilia.cetminiprogram.manager.MiniProgramManager

class MiniProgramEnvironmentDialog : Dialog {
    constructor(context: Context) : super(context)  {
        setContentView(R.layout.mini_program_environment_dialog_layout)
        initSwitch()
    }

    constructor(context: Context, themeResId:Int) : super(context, themeResId){
        setContentView(R.layout.mini_program_environment_dialog_layout)
        initSwitch()
    }

    /**
     * Both constructors call this after setContentView, because the views it looks up exist only
     * once the layout is set.
     */
    private fun initSwitch(){
        val switch = findViewById<Switch>(R.id.dialog_switch)
        switch.isChecked = MiniProgramManager.getIsTestVersion()
        findViewById<View>(R.id.confirm_text).setOnClickListener {
            MiniProgramManager.saveTestVersion(switch.isChecked)
            dismiss()
        }

        findViewById<View>(R.id.cancel_text).setOnClickListener {
            dismiss()
        }
    }

}
