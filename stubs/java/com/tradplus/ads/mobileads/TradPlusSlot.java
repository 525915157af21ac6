// Stand-in for the TradPlus ad SDK: loads answer no fill.
package com.tradplus.ads.mobileads;

public class TradPlusSlot {
    public static class Builder {
        public Builder setUnitId(String unitId) {
            return this;
        }

        public Builder setLayoutName(String layoutName) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public TradPlusSlot build() {
            return new TradPlusSlot();
        }
    }
}
