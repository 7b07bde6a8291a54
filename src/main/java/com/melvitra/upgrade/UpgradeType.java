package com.melvitra.upgrade;

/**
 * Enhancement type class
 */
public class UpgradeType {
    /**The attribute index position the upgrade applies to*/
    public final int attributeIndex;

    /**The attribute type the boost applies to*/
    public final String attributeType;

    public UpgradeType(int attributeIndex, String attributeType) {
        this.attributeIndex = attributeIndex;
        this.attributeType = attributeType;
    }

    /**
     * Same as the constructor. The index is the 0-based position used in Upgrade.boostCounts.
     */
    public static UpgradeType attribute(int index,String type) {
        return new UpgradeType(index, type);
    }
}
