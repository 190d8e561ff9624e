package com.evrilia.operationplugin.aes

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts an event's info as the operation server reads it: AES/CBC/PKCS5Padding with the
 * shared key and IV, as Base64 without line breaks.
 */
object AESUtil {

    private const val KEY = "evriliaOperation"
    private const val IV = "evriliaOpIvector"

    fun encrypt(plain: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"), IvParameterSpec(IV.toByteArray()))
        return Base64.encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
