/*
 * Holds a picker request: image source type, default all, and a maximum count, default one.
 */
package com.evrilia.component.utils

class ImageBean {
    var type = ALL_IMG_TYPE
    var maxCount = 1
}
