/*
 * Hashes a file's full contents with MD5 and returns the digest as lowercase hex, two characters
 * per byte, 32 characters in all.
 */
package com.telriria.gamingcommunity.utils

import java.io.File
import java.security.MessageDigest

/**
 * Compute md5 of a file
 */
fun File.computeMd5(): String {
    val messageDigest = MessageDigest.getInstance("MD5")
    return messageDigest.digest(File(path).readBytes()).joinToString(
        separator = "",
        postfix = "",
        prefix = ""
    ) { "%02x".format(it) }
}
