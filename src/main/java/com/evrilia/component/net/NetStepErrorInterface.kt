/*
 * Single callback that receives an exception raised during a network request.
 */
package com.evrilia.component.net

interface NetStepErrorInterface {
    fun error(exception: Exception)
}
