package com.evrilia.component.utils

import java.security.MessageDigest

object EncryptUtils {
    /** The MD5 digest of the UTF-8 text, as 32 lower-case hex digits. */
    fun getMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
