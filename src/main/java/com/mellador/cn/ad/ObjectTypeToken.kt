/*
 * Subclassing Gson's TypeToken captures the type Any? so Gson can read it at runtime.
 */
package com.mellador.cn.ad

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any?>()
