package com.mellador.cn.ad

import com.google.gson.reflect.TypeToken
import com.mellador.cn.common.bean.BmsConfig

class HolidayCallback : TypeToken<BmsConfig>()
