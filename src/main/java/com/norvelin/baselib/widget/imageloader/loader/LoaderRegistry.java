package com.norvelin.baselib.widget.imageloader.loader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One instance of each loader class, made on first use through its no-arg constructor.
 */
public class LoaderRegistry {

    private static final Map<Class, LoaderStrategy> loaders = new LinkedHashMap<>();

    public static LoaderStrategy getLoader(Class<? extends LoaderStrategy> cls) throws InstantiationException, IllegalAccessException {
        if (loaders.get(cls) == null) {
            synchronized (LoaderRegistry.class) {
                if (loaders.get(cls) == null) {
                    loaders.put(cls, cls.newInstance());
                }
            }
        }
        return loaders.get(cls);
    }
}
