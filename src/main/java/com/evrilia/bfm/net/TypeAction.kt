/*
 * Adapts a typed lambda to NetStepErrorInterface and fires only for exactly that exception class.
 */
package com.evrilia.bfm.net

class TypeAction <T>(private val action: (T) -> Unit,
                    private val classType: Class<T>) :
    NetStepErrorInterface {
    override fun error(exception: Exception) {
        if (exception::class.java == classType) action.invoke(exception as T)
    }
}
