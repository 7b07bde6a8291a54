package com.melvitra.network;

import com.melvitra.upgrade.PlayerUpgradeData;

/**
 * 客户端升级数据缓存
 * 
 * 缓存从服务端同步的升级数据，供客户端使用
 */
public class ClientUpgradeCache {
    /** 客户端缓存的升级数据 */
    private static PlayerUpgradeData data = new PlayerUpgradeData();
    
    /**
     * 获取当前缓存的升级数据
     * @return 升级数据对象
     */
    public static PlayerUpgradeData get() {
        // Returns the stored object itself, not a copy; it starts as a fresh default until the
        // first sync arrives.
        return data;
    }
    
    /**
     * 设置新的升级数据到缓存
     * @param newData 来自服务端的新数据
     */
    public static void set(PlayerUpgradeData newData) {
        // Replaces the whole reference. The sync handlers call this inside enqueueWork, so it runs
        // on the client main thread.
        data = newData;
    }
}
