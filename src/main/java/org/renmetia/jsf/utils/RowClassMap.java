/*
 * Answers every lookup with the key's own string form, while the empty entrySet makes size zero
 * and containsKey false.
 */
package org.renmetia.jsf.utils;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/**
 * Map whose every key names its own style class: get("column1") is "column1".
 *
 */
public class RowClassMap extends AbstractMap {

	public Object get(Object key) {
		return key == null ? null : key.toString();
	}

	public Set entrySet() {
		return Collections.EMPTY_SET;
	}
}
