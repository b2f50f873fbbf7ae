// Stand-in for the GroMore/Pangle ad SDK's privacy controller base (com.bytedance.sdk.openadsdk.TTCustomController).
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
}
