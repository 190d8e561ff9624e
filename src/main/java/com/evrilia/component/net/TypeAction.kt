/*
 * Wraps a typed handler so that it runs only when the exception's runtime class exactly equals
 * classType.
 */
package com.evrilia.component.net

/**
 * 带异常参数的动作
 */

class TypeAction<T>(private val action: (T) -> Unit, private val classType: Class<T>) :
        NetStepErrorInterface {
    override fun error(exception: Exception) {
        if (exception.javaClass == classType) {
            action.invoke(exception as T)
        }
    }
}
