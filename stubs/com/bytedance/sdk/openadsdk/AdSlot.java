// Stand-in for the Bytedance (TT) ad SDK's ad request: the slot id; the other settings are taken
// and not used, as the stand-in serves one plain ad.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String mCodeId;

    private AdSlot(String codeId) {
        mCodeId = codeId;
    }

    public String getCodeId() {
        return mCodeId;
    }

    public static class Builder {
        private String mCodeId;

        public Builder setCodeId(String codeId) {
            mCodeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setNativeAdType(int type) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(mCodeId);
        }
    }
}
