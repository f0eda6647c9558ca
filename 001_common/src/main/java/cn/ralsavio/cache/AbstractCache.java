package cn.ralsavio.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named region of the in-process cache. Subclasses name their region and may fill it in init().
 */
public abstract class AbstractCache {

	/**
	 * Shared by all instances; subclasses that return the same region() name share one map.
	 */
	private static final Map<String, Map<Object, Object>> REGIONS = new HashMap<String, Map<Object, Object>>();

	public abstract String region();

	/**
	 * Fills the region at start; empty by default.
	 */
	public void init() {
	}

	private Map<Object, Object> map() {
		// Locked so two threads cannot each create a separate map for one region.
		synchronized (REGIONS) {
			Map<Object, Object> map = REGIONS.get(region());
			if (map == null) {
				// Each single put, get or remove is serialized, but a sequence of them is not.
				map = Collections.synchronizedMap(new HashMap<Object, Object>());
				REGIONS.put(region(), map);
			}
			return map;
		}
	}

	public void cache(Object key, Object value) {
		map().put(key, value);
	}

	public void update(Object key, Object value) {
		map().put(key, value);
	}

	public Object get(Object key) {
		return map().get(key);
	}

	public void remove(Object key) {
		map().remove(key);
	}

	public void batchRemove(List<String> keys) {
		for (String key : keys) {
			remove(key);
		}
	}
}
