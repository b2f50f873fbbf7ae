// Stand-in for the GDT SDK's status (com.qq.e.comm.managers.status.SDKStatus).
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    /** The version of this stand-in. */
    public static String getIntegrationSDKVersion() {
        return "stand-in-1";
    }
}
