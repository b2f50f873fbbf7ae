// Stand-in for the GroMore/Pangle ad SDK's dislike dialog (com.bytedance.sdk.openadsdk.TTAdDislike).
package com.bytedance.sdk.openadsdk;

/** Has no UI: showing it stands for the user picking its first reason. */
public final class TTAdDislike {
    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    private static final String[] REASONS = {"Not interested"};
    DislikeInteractionCallback callback;

    TTAdDislike() {
    }

    public void showDislikeDialog() {
        DislikeInteractionCallback cb = callback;
        if (cb != null) {
            cb.onShow();
            cb.onSelected(0, REASONS[0], false);
        }
    }
}
