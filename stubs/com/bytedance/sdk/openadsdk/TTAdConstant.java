// Stand-in for the GroMore/Pangle ad SDK's constants (com.bytedance.sdk.openadsdk.TTAdConstant).
package com.bytedance.sdk.openadsdk;

/**
 * Holds only a few of the SDK's constants.
 */
public final class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public static final int IMAGE_MODE_LARGE_IMG = 3;
    public static final int IMAGE_MODE_VERTICAL_IMG = 16;

    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    private TTAdConstant() {
    }
}
