package com.melvitra.defense;

/**
 * 防御层类型 + 优先级。
 * 优先级由外到内递增:
 * - SHIELD: 护盾（最外层）
 * - ARMOR: 护甲
 */
public enum DefenseLayerType {
    /**
     * A lower number is settled first, so the shield absorbs damage before armor sees it.
     */
    SHIELD(0),
    ARMOR(1);

    private final int priority;

    DefenseLayerType(int priority) {
        this.priority = priority;
    }

    public int getPriority() { return priority; }
}
