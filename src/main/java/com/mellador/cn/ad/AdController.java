/*
 * Declares the start, stop, refresh and release calls an ad controller must provide.
 */
package com.mellador.cn.ad;

/**
 * 广告控制器
 */
public interface AdController {

    void start();

    void stop();

    /**
     * 刷新广告
     */
    void loadAd();

    /**
     * 释放
     */
    void onDestroy();
}
