package com.melvitra.upgrade;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;

/**
 * Upgrade data class
 * Manages the current upgrade boost quantity
 */
public class Upgrade {
    /** Boost quantity for each attribute */
    public List<Integer> boostCounts;

    /**
     * Removes a boost from the upgrade data.
     * @param index the index of the boost to remove
     * @return true if the boost was removed
     */
    public boolean removeBoost(int index) {
        // A count never goes below 0. An index at or past the size returns false.
        if (index < boostCounts.size() && boostCounts.get(index) > 0) {
            boostCounts.set(index, boostCounts.get(index) - 1);
            return true;
        }
        return false;
    }

    public Upgrade() {
        this.boostCounts = new ArrayList<>();
    }

    public void add(UpgradeType type) {
        // Pads with zeros so the list stays indexed by attributeIndex. Index 2 on an empty list
        // gives [0, 0, 1].
        while (boostCounts.size() <= type.attributeIndex) {
            boostCounts.add(0);
        }
        boostCounts.set(type.attributeIndex, boostCounts.get(type.attributeIndex) + 1);
    }

    public int getBoostCount(int index) {
        if (index < boostCounts.size()) {
            return boostCounts.get(index);
        }
        return 0;
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        // The size is stored so fromTag knows how many boost_i keys to read.
        tag.putInt("boostCountsSize", boostCounts.size());
        for (int i = 0; i < boostCounts.size(); i++) {
            tag.putInt("boost_" + i, boostCounts.get(i));
        }
        return tag;
    }

    public static Upgrade fromTag(CompoundTag tag) {
        Upgrade upgrade = new Upgrade();

        int boostSize = tag.getInt("boostCountsSize");
        for (int i = 0; i < boostSize; i++) {
            upgrade.boostCounts.add(tag.getInt("boost_" + i));
        }

        return upgrade;
    }
}
