/*
 * Holds one read-only resourceLabel that starts as an empty string.
 */
package com.evrilia.component.bean

class MenuAuthBean {
    val resourceLabel: String = ""
}
