/*
 * Exception carrying a code and a message; ofController handlers receive it.
 */
package com.evrilia.bfm.net

class RequestControllerNotThroughException(var code : Int, var msg : String) : Exception()
