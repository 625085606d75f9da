package com.tradplus.ads.base.network.response;

/**
 * Stand-in for the TradPlus ad SDK (see TradPlusSdk): a waterfall entry's network config.
 */
public class ConfigResponse {

    public static class WaterfallBean {

        /**
         * Holds only unit, placement and slot ids, fixed when built; the TradPlus config carries
         * the network's other settings too.
         */
        public static class ConfigBean {
            private final String unitId;
            private final String placementId;
            private final String slot_id;

            public ConfigBean(String unitId, String placementId, String slotId) {
                this.unitId = unitId;
                this.placementId = placementId;
                this.slot_id = slotId;
            }

            public String getUnitId() {
                return unitId;
            }

            public String getPlacementId() {
                return placementId;
            }

            public String getSlot_id() {
                return slot_id;
            }
        }
    }
}
