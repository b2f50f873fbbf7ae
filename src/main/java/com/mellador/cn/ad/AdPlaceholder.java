package com.mellador.cn.ad;

/**
 * 广告占位
 */
public final class AdPlaceholder {
}
