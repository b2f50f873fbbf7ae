// Stand-in for the GDT SDK's self-rendered ad event listener (com.qq.e.ads.nativ.NativeADEventListener).
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
