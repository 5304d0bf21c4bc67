// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// a plain ad network with one placeholder splash ad. Only the members the app calls.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {
        /**
         * Builder setters drop their values here; the SDK's built AdSlot keeps them.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
