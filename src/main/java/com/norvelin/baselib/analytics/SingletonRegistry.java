/*
 * Lazily creates one instance per Analyser class through its public no-argument constructor and
 * keeps it in a class-keyed map. Repeated get calls for the same class return the same object.
 */
package com.norvelin.baselib.analytics;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class SingletonRegistry {
    public static Map<Class, Analyser> instances = new LinkedHashMap<>();

    public static Analyser get(Class<? extends Analyser> analyser) throws InstantiationException, IllegalAccessException {
        if (instances.get(analyser) == null) {
            synchronized (SingletonRegistry.class) {
                register(analyser.newInstance());
            }

        }

        return instances.get(analyser);
    }

    private static void register(Analyser instance) {
        // Keyed by instance.getClass(), which matches the class passed to get because newInstance
        // creates exactly that class.
        instances.put(instance.getClass(), instance);
    }

    public static Collection<Analyser> getAll() {
        // The LinkedHashMap returns instances in the order they were registered.
        return instances.values();
    }
}
