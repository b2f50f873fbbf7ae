// Stand-in for the GroMore/Pangle ad SDK's app-download compliance info (com.bytedance.sdk.openadsdk.ComplianceInfo).
package com.bytedance.sdk.openadsdk;

public final class ComplianceInfo {
    private ComplianceInfo() {
    }
}
