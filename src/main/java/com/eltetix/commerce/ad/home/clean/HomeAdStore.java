package com.eltetix.commerce.ad.home.clean;

import android.support.v4.util.SparseArrayCompat;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.utils.MainHandler;

// 各功能界面（1 电池、2 清理、3 内存）的展示标记与广告配置
public class HomeAdStore {

    private SparseArrayCompat<Boolean> adFlags = new SparseArrayCompat<>();
    private SparseArrayCompat<AdInfoKeeper> loaders = new SparseArrayCompat<>();
    private Runnable pendingHide;

    private HomeAdStore() {
        adFlags.put(1, false);
        adFlags.put(2, false);
        adFlags.put(3, false);

        loaders.put(1, new AdInfoKeeper(new SimpleAdKeyProvider("h_battery")));
        loaders.put(2, new AdInfoKeeper(new SimpleAdKeyProvider("h_clean")));
        loaders.put(3, new AdInfoKeeper(new SimpleAdKeyProvider("h_ram")));
    }

    private static class SingletonHolder {
        private static HomeAdStore INSTANCE = new HomeAdStore();
    }

    public static HomeAdStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void updateFlag(int key, boolean flag) {
        if (pendingHide != null) {
            MainHandler.getInstance().removeCallbacks(pendingHide);
        }
        putFlag(key, flag);
    }

    public void putFlag(int key, boolean flag) {
        adFlags.put(key, flag);
    }

    public AdInfoKeeper getKeeper(int key) {
        return loaders.get(key);
    }

}
