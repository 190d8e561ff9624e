/*
 * Holds the text of one scan; Serializable so it fits Intent extras.
 */
package com.evrilia.scan.bean

import java.io.Serializable

class CETScanBean(val scanInfo: String) : Serializable
