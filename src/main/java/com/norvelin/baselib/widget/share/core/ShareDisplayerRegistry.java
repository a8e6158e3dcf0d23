/*
 * Keeps one lazily created ShareDisplayer per implementation class, built through that class's
 * no-argument constructor and cached in a map keyed by class, so repeated lookups return the same
 * instance.
 */
package com.norvelin.baselib.widget.share.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description:ShareDisplayer放到动态map中缓存
 */

public class ShareDisplayerRegistry {
    public static Map<Class, ShareDisplayer> displayers = new LinkedHashMap<>();


    /**
     * The map is checked again inside the class lock so a concurrent first call does not build a
     * second instance; instantiation errors propagate to the caller.
     */
    public static ShareDisplayer getShareDisplayer(Class<? extends ShareDisplayer> cls) throws InstantiationException, IllegalAccessException {
        ShareDisplayer existingDisplayer = displayers.get(cls);
        if (existingDisplayer == null) {
            synchronized (ShareDisplayerRegistry.class) {
                if (displayers.get(cls) == null) {
                    ShareDisplayer displayer = cls.newInstance();
                    register(displayer);
                }
            }
        }
        return displayers.get(cls);
    }

    private static void register(ShareDisplayer displayer) {
        displayers.put(displayer.getClass(), displayer);
    }

    public static Collection<ShareDisplayer> getAll() {
        return displayers.values();
    }
}
