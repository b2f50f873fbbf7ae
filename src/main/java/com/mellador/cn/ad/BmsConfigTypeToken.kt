/*
 * Gson type token that keeps the generic BmsConfig type when parsing.
 */
package com.mellador.cn.ad

import com.google.gson.reflect.TypeToken
import com.mellador.cn.common.bean.BmsConfig

class BmsConfigTypeToken : TypeToken<BmsConfig>()
