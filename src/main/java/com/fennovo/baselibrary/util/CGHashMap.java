package com.fennovo.baselibrary.util;

import java.util.HashMap;

/**
 * Parameters of a request. Callers put values of any type and hand the map to Retrofit's
 * Map<String, String> and Map<String, RequestBody> parameters, which turn each value into a field
 * or a part, so the map is a plain HashMap under its type parameters.
 */
public class CGHashMap<K, V> extends HashMap {

    public CGHashMap<K, V> add(K key, V value) {
        put(key, value);
        return this;
    }
}
