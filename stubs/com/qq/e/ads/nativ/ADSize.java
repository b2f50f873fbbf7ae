// Stand-in for the GDT SDK's template ad size (com.qq.e.ads.nativ.ADSize).
package com.qq.e.ads.nativ;

/** Width and height in dp, or FULL_WIDTH / AUTO_HEIGHT. */
public final class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
