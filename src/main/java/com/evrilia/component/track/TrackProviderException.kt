/*
 * Exception carrying a numeric code and an optional message.
 */
package com.evrilia.component.track

class TrackProviderException(
    val code: Int,
    val msg: String = ""
): Exception(){

}
