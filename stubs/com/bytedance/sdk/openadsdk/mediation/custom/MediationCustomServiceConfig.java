// Stand-in for GroMore's custom-network ad-unit config (com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig).
package com.bytedance.sdk.openadsdk.mediation.custom;

/**
 * What GroMore hands a custom network's load, as set in the mediation console: the network's own slot id,
 * whether the slot is self-rendered (native) or a template, and its bidding type.
 */
public final class MediationCustomServiceConfig {
    private final String adnNetworkSlotId;
    private final boolean nativeAd;
    private final int biddingType;

    public MediationCustomServiceConfig(String adnNetworkSlotId, boolean nativeAd, int biddingType) {
        this.adnNetworkSlotId = adnNetworkSlotId;
        this.nativeAd = nativeAd;
        this.biddingType = biddingType;
    }

    public String getADNNetworkSlotId() {
        return adnNetworkSlotId;
    }

    public boolean isNativeAd() {
        return nativeAd;
    }

    public int getBiddingType() {
        return biddingType;
    }
}
