/*
 * Stand-in for Google Play Billing 4.x (com.android.billingclient:billing): product query parameters.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * The SKUs and type are stored without getters, while the library exposes both.
 */
public class SkuDetailsParams {
    private List<String> skus;
    private String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) {
            params.skus = skus;
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
