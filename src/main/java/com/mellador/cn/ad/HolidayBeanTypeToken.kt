/*
 * Captures the nullable HolidayBean type so Gson can read both cached and fetched holiday JSON.
 */
package com.mellador.cn.ad

import com.google.gson.reflect.TypeToken
import com.mellador.cn.common.bean.HolidayBean

class HolidayBeanTypeToken : TypeToken<HolidayBean?>()
