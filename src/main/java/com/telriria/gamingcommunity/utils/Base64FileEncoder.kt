/*
 * Reads a whole file into memory and returns its Base64 text with DEFAULT flags, which insert line
 * breaks into the output.
 */
package com.telriria.gamingcommunity.utils

import android.util.Base64
import java.io.File

class Base64FileEncoder {

    companion object {
        @JvmStatic
        fun encodeFileToBase64(path: String): String {
            val bytes = File(path).readBytes()
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        }
    }
}
