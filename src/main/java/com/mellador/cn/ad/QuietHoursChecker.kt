/*
 * Decides whether a chosen moment falls in the 20:00–20:59 hour of a Friday, Saturday or Sunday,
 * or of a date in AdConfigManager.holidayList. The moment is a stored frozen time advanced by
 * elapsed boot time. The current clock is used instead when no frozen time is stored or when a
 * manifest boolean is true.
 */
package com.mellador.cn.ad

import android.os.SystemClock
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object QuietHoursChecker {

    /**
     * 判断当前是否处于免死期（周五至周日或节假日，且处于 20 点时段）
     *
     * @return true 表示处于免死期，false 表示不在免死期
     */
    fun isQuietPeriod(): Boolean {
        // 1. 获取目标时间（如果保存的时间大于0，则以其加上之后经过的开机时长为准；否则取当前时间）
        val frozenTimeMillis =
            MmkvStore.kv?.decodeLong(StringDecoder.decode("", ""), 0L)
                ?: 0L
        var targetTimeMillis: Long
        if (frozenTimeMillis <= 0) {
            // 没有配置冻结期时间，则取当前系统时间
            targetTimeMillis = System.currentTimeMillis()
        } else {
            val frozenStartTimeMillis =
                MmkvStore.kv?.decodeLong(StringDecoder.decode("", ""), 0L)
                    ?: 0L
            val currentElapsedRealtime = SystemClock.elapsedRealtime()
            // Example: frozen 1,000,000, start 40,000 and elapsed 100,000 give 1,060,000, which is
            // the frozen time plus the 60,000 ms since the start was recorded.
            targetTimeMillis = currentElapsedRealtime - frozenStartTimeMillis + frozenTimeMillis
        }
        // 元数据开关为 true 时改用当前系统时间
        val metaBoolean = ManifestMetaData.getMetaBoolean(AppUtils.getAppContext(), StringDecoder.decode("", ""))
        if(metaBoolean == true){
            targetTimeMillis = System.currentTimeMillis();
        }

        // 2. 判断是否处于免死期时间
        val calendar = Calendar.getInstance().apply {
            timeInMillis = targetTimeMillis
        }
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // HOUR_OF_DAY is read in the default time zone, so any local time from 20:00 through 20:59
        // passes.
        if(hour != 20){
            // 不满足20:00，离开免死期
            AdLog.logError(StringDecoder.decode("", ""))
            return false
        }

        // 判断是否是节假日
        // 3. 判断是否为节假日
        val currentDateStr = SimpleDateFormat(StringDecoder.decode("", ""))
            .format(Date(targetTimeMillis))
        // Dates are matched as exact strings, so list entries must use the formatter's pattern; a
        // null list counts as no holiday.
        val isHoliday = AdConfigManager.holidayList?.contains(currentDateStr) ?: false

        // 4. 判断是否为周末
        val isWeekend = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY -> true
            else -> false
        }

        // 5. 最终判断逻辑：同时满足 20 点时段 && （周末 或 节假日）
        if( isWeekend || isHoliday){
            return true
        }

        return false
    }

}
