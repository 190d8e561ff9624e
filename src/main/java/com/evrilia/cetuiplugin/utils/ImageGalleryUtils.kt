package com.evrilia.cetuiplugin.utils

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.evrilia.cetuiplugin.activity.CETImageGridActivity
import com.lzy.imagepicker.ImagePicker

/** The shared image picker: result code 1004 with extra "extra_result_items" (ArrayList<ImageItem>). */
object ImageGalleryUtils {
    fun initDefaultImageLoader(limit: Int = 9) {
        ImagePicker.getInstance().apply {
            selectLimit = limit
            isMultiMode = true
            isShowCamera = true
        }
    }

    fun setSelectLimit(limit: Int) {
        ImagePicker.getInstance().selectLimit = limit
    }

    /** Opens the picker for a result, through the fragment when one is given. */
    fun startImageSelect(activity: Activity, requestCode: Int, fragment: Fragment? = null) {
        val intent = Intent(activity, CETImageGridActivity::class.java)
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else activity.startActivityForResult(intent, requestCode)
    }
}
