package com.evrilia.wispower.bean

/**
 * Login request body; client defaults to "app" unless a value is given.
 */
data class LoginRequest(
    val timestamps:Long,
    val password:String,
    val userName:String,
    val client:String ="app"
)
