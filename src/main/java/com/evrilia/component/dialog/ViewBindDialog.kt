/*
 * Shows a DialogFragment whose content is the data binding named by the subclass's type argument,
 * stretched over the whole window on a transparent background. onCreateView finds the binding
 * class by reflection and calls its static three-argument inflate. onViewCreated then calls
 * onCreateData, the hook subclasses override to fill the views. setFragmentManager stores a
 * manager that the fragmentManager property prefers over parentFragmentManager.
 */
package com.evrilia.component.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.lang.reflect.ParameterizedType

/**
 * A full-screen, transparent DialogFragment whose view is the binding named by its type argument.
 * The caller hands in the FragmentManager to show on (setFragmentManager), since a dialog that is
 * not added yet has none of its own.
 */
open class ViewBindDialog<VB : ViewDataBinding> : DialogFragment() {
    /**
     * Null until onCreateView runs; nothing here clears it afterwards.
     */
    var binding: VB? = null
    private var manager: FragmentManager? = null

    /**
     * The JvmName keeps this getter from clashing with the inherited Java getFragmentManager(). It
     * falls back to parentFragmentManager, which throws if the fragment is not attached.
     */
    @get:JvmName("getHostFragmentManager")
    val fragmentManager: FragmentManager
        get() = manager ?: parentFragmentManager

    fun setFragmentManager(fragmentManager: FragmentManager) {
        manager = fragmentManager
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reads the type argument of the direct superclass, so a subclass must extend
        // ViewBindDialog with a concrete binding class itself; a deeper subclass or a type
        // variable makes a cast fail.
        val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) with attachToRoot
        // false, because the dialog attaches the returned root itself.
        binding = clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
        // Makes LiveData in the layout follow the view's lifecycle rather than the fragment's.
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onCreateData(savedInstanceState)
    }

    open fun onCreateData(savedInstanceState: Bundle?) {
    }

    /**
     * Done in onStart, once the dialog's window exists; the transparent background lets the
     * layout's own background show, and MATCH_PARENT both ways fills the screen.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
