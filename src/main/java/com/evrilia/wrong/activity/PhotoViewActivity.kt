/*
 * Shows a single image full screen. The caller puts a path in the shared IMAGE_PATH field before
 * it starts this activity. onCreate then loads that path into the image view with Glide, and the
 * back control closes the screen.
 */
package com.evrilia.wrong.activity

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.evrilia.bfm.activity.BaseBindingActivity
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.wrong.databinding.ActivityPhotoViewBinding

/**
 * 类的描述：显示大图
 */
class PhotoViewActivity : BaseBindingActivity<BaseWisViewModel, ActivityPhotoViewBinding>() {

    companion object{
        /**
         * This is process-wide mutable state that is not passed through the intent.
         * WrongDetailActivity writes it just before each start, so the most recent value set is
         * the one that loads.
         */
        var IMAGE_PATH = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadImage()
        binding.left.setOnClickListener { finish() }
    }

    private fun loadImage() {
        Glide.with(this).load(IMAGE_PATH).into(binding.image)
        binding.image.visibility = View.VISIBLE
        binding.image.enable()
    }
}
