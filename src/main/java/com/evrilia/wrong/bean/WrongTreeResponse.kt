/*
 * A DirBean tree node carrying a name, ids and a model label. newInstance builds a copy: scalar
 * fields and inherited node state are assigned directly. The children list is deep-copied by
 * serialization, so the copy's subtree gets new node objects, not the original's.
 */
package com.evrilia.wrong.bean

import com.evrilia.cetuiplugin.utils.DirBean

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class WrongTreeResponse(
    var name: String? = null,
    var id: String? = null,
    var room_model_single: Boolean? = false,
    var tree_id: String? = null,
    var modelLabel: String? = null
) : DirBean<WrongTreeResponse>() {
    override fun newInstance(): WrongTreeResponse {
        val newBean = WrongTreeResponse()
        newBean.id = id
        newBean.room_model_single = room_model_single
        newBean.name = name
        newBean.tree_id = tree_id
        newBean.modelLabel = modelLabel
        newBean.level = level
        newBean.dir = dir
        newBean.isExpands = isExpands
        newBean.text = text
        // Null children stay null. Otherwise, writeObject throws NotSerializableException if any
        // node in the subtree is not Serializable.
        newBean.children = children?.let { cloneList(it) }
        return newBean
    }

    // Deep copy through Java serialization
    private fun cloneList(list: ArrayList<WrongTreeResponse>): ArrayList<WrongTreeResponse> {
        // The list is written as one object graph, so deeper levels of children are copied too.
        // References shared between nodes stay shared inside the copy.
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(list)
        val byteArrayInputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
        val objectInputStream = ObjectInputStream(byteArrayInputStream)
        return objectInputStream.readObject() as ArrayList<WrongTreeResponse>
    }
}
