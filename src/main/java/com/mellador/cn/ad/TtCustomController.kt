/*
 * Subclasses TTCustomController with no overrides, so the base class decides every setting.
 */
package com.mellador.cn.ad

import com.bytedance.sdk.openadsdk.TTCustomController

class TtCustomController : TTCustomController()
