package com.zalnenor.android.min;

import java.util.HashMap;
import java.util.List;

/**
 * Container looking like a multimap, but it is actually just a Map from a key object to a list of
 * value objects.
 */
public class ListMultimap<K, V> extends HashMap<K, List<V>> {

}
