/*
 * Shows a grid of chosen images that ends in an add tile, and keeps the backing list in step with
 * the image picker. onCreateView builds the list and the grid. Tapping the add tile opens the
 * picker with the remaining quota, tapping an image opens a preview, and the delete action removes
 * an entry. Picker results come back through onActivityResult, which appends them and puts the add
 * tile back while below the limit. galleryList is shared by the adapter and the methods here, and
 * its many last() reads assume it is never empty.
 */
package com.evrilia.cetuiplugin.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.activity.CETImagePreviewActivity
import com.evrilia.cetuiplugin.adapter.GalleryChooseAdapter
import com.evrilia.cetuiplugin.utils.ImageGalleryUtils
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem

import java.util.ArrayList

/**
 * @description：多图选择
 */
class ImageGalleryChooseFragment : Fragment() {
    /**
     * REQUEST_CODE ties the picker launch to its result; the other two are the default image limit
     * and column count.
     */
    companion object {
        const val REQUEST_CODE = 1314
        const val IMAGE_LIMIT = 9
        const val IMAGE_SPAN = 3
    }

    private lateinit var root: View
    private lateinit var recyclerView: RecyclerView
    /**
     * Image entries come first, followed by at most one EMPTY_TYPE add tile at the end.
     */
    private lateinit var galleryList: MutableList<GalleryBean>
    /**
     * Counts only image entries, never the add tile.
     */
    private var imageLimit = IMAGE_LIMIT
    private var spanCount = IMAGE_SPAN

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root =
            LayoutInflater.from(context).inflate(R.layout.fragment_gallery_choose, null, false)
        initData()
        initView()
        return root
    }

    private fun initData() {
        // Re-applies the stored limit to the loader each time the view is built, so a limit set
        // before creation also takes effect.
        setImageLimit(imageLimit)
        galleryList = mutableListOf()
        addEmptyBean()
    }

    private fun initView() {
        recyclerView = root.findViewById(R.id.recycle)
        // Uses any span stored by setSpanCount before the view existed.
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        val adapter = GalleryChooseAdapter(galleryList, this)
        adapter.setOnImageClick { item, isDelete ->
            if (isDelete) {
                //删除
                galleryList.remove(item)
                // If only images remain, the list was full and had no tile, so deleting one frees
                // a slot; e.g. limit 9 with 9 images becomes 8 images plus a tile.
                val type = galleryList.last().type
                if (type == GalleryBean.IMG_TYPE) {
                    //最后一个元素是图片位，就添加添加位
                    addEmptyBean()
                }
            } else {
                //点击
                val type = item.type
                if (type == GalleryBean.IMG_TYPE) {
                    //如果是图片就打开查看
                    openPhotoActivity(item.uri, galleryList.indexOf(item))
                } else {
                    //否则就打开图片选择器
                    openGalleryActivity()
                }
            }
            // Redraws after every tap, whether it deleted or opened something.
            recyclerView.adapter?.notifyDataSetChanged()
        }
        recyclerView.adapter = adapter
    }

    /**
     * 外部方法获取图片信息
     */
    fun getImageList(): List<GalleryBean> {
        // Copies the list so callers cannot change galleryList, then drops the trailing tile.
        val list = ArrayList(galleryList)
        val type = list.last().type
        if (type == GalleryBean.EMPTY_TYPE) {
            list.removeLast()
        }
        return list
    }

    /**
     * 设置图片最大值
     */
    fun setImageLimit(limit: Int) {
        imageLimit = limit
        ImageGalleryUtils.initDefaultImageLoader(imageLimit)
    }

    /**
     * 查看图片
     */
    private fun openPhotoActivity(uri: Uri?, position: Int) {
        // Entries without a uri, such as the add tile, open no preview.
        if (uri != null) {
            val intent = Intent(activity, CETImagePreviewActivity::class.java).apply {
                putExtra("just_preview", true)
                putExtra("selected_image_position", position)
                putExtra("extra_image_items", getImageItemList())
                putExtra("extra_from_items", true)
            }
            startActivityForResult(intent, 1003)
        }
    }

    /**
     * 打开相册选择图片
     */
    private fun openGalleryActivity() {
        activity?.let {
            // This is the remaining quota; e.g. limit 9 with 4 images gives 5.
            val size = imageLimit - getCurrentSize()
            // When the list is already full, no picker opens.
            if (size > 0) {
                ImageGalleryUtils.setSelectLimit(size)
                ImageGalleryUtils.startImageSelect(it, REQUEST_CODE, this)
            }
        }
    }

    /**
     * 工具方法，bean转ImageItem
     */
    private fun getImageItemList(): ArrayList<ImageItem> {
        val list = arrayListOf<ImageItem>()
        galleryList.forEach { bean ->
            if (bean.type == GalleryBean.IMG_TYPE) {
                val item = ImageItem()
                item.uri = bean.uri
                list.add(item)
            }
        }
        return list
    }

    /**
     * 添加空白按钮
     */
    private fun addEmptyBean() {
        val bean = GalleryBean()
        bean.type = GalleryBean.EMPTY_TYPE
        galleryList.add(bean)
    }

    /**
     * 设置recyclerView 横向item数量
     */
    fun setSpanCount(span: Int) {
        // The value is stored for initView if the grid is not built yet; otherwise it is applied
        // to the live layout manager.
        spanCount = span
        if (this::recyclerView.isInitialized) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is GridLayoutManager) {
                layoutManager.spanCount = spanCount
            }
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 选择完图片后，处理数据，更新视图
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                @Suppress("UNCHECKED_CAST")
                val images =
                    data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                Log.d("123321", images.toString())
                // Removes the tile first so that new images are appended before it.
                val type = galleryList.last().type
                if (type == GalleryBean.EMPTY_TYPE) {
                    galleryList.remove(galleryList.last())
                }
                images.forEach {
                    val galleryBean = GalleryBean()
                    galleryBean.uri = it.uri
                    galleryBean.type = GalleryBean.IMG_TYPE
                    galleryList.add(galleryBean)
                }
                // The tile returns only while there is room; e.g. 4 existing plus 5 picked with
                // limit 9 leaves none.
                if (getCurrentSize() < imageLimit) {
                    addEmptyBean()
                }
                recyclerView.adapter?.notifyDataSetChanged()
            } else {
                // Shown when the result has no Intent.
                Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 返回当前有实际结果的列表数据量
     */
    fun getCurrentSize(): Int {
        // Leaves the trailing tile out of the count.
        return if (galleryList.last().type == GalleryBean.EMPTY_TYPE) {
            galleryList.size - 1
        } else {
            galleryList.size
        }
    }

    class GalleryBean {
        companion object {
            const val EMPTY_TYPE = 0
            const val IMG_TYPE = 1
        }

        var uri: Uri? = null
        /**
         * A new bean starts as an add tile; callers set IMG_TYPE for images.
         */
        var type: Int? = EMPTY_TYPE
    }
}
