package com.mellador.cn.ad;

/**
 * 广告标记（接口）
 */
public interface AdMarker {
}
