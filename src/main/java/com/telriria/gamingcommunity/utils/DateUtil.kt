/*
 * Holds shared date formats and turns a timestamp string into display text, marking times from the
 * last three minutes as "刚刚".
 */
package com.telriria.gamingcommunity.utils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DateUtil {
    companion object {
        private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.CHINA)
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

        fun getDateTimeFormat(): SimpleDateFormat {
            return dateTimeFormat
        }

        // times within the last three minutes show the date followed by "刚刚"
        @JvmStatic
        @JvmOverloads
        fun formatRecentTime(
            formatter: SimpleDateFormat = DateUtil.getDateTimeFormat(),
            time: String
        ): String {
            // The zone is set on the formatter that was passed in, so the shared dateTimeFormat
            // keeps GMT+8 for every later caller that uses it.
            formatter.timeZone = TimeZone.getTimeZone("GMT+8")
            val nowDate = formatter.parse(time)
            val now = System.currentTimeMillis()
            // The difference is in milliseconds, so the limit is 180000; a time in the future
            // gives a negative difference and also counts as recent.
            if (now - nowDate.time <= 1000 * 60 * 3) {
                // Only the text before the first space is kept, which is the date part when the
                // input follows the yyyy-MM-dd HH:mm:ss pattern.
                return "${time.split(" ")[0]} 刚刚"
            }
            return time
        }
    }
}
