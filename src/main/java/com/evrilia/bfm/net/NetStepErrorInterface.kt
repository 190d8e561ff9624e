/*
 * Single callback taking a request's exception; BFMStepCatch and TypeAction implement it.
 */
package com.evrilia.bfm.net

interface NetStepErrorInterface{
    fun error(exception: Exception)
}
