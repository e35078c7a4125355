/*
 * Shows a bindings map as each key mapped to the client id of its bound component, resolved
 * against the current FacesContext at lookup time. entrySet builds a new HashMap by calling get
 * per key, so AbstractMap's size, containsKey and iteration all see client ids.
 */
package org.renmetia.jsf.utils;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Read-only view over a bindings map: the client id of the component bound under each key.
 *
 */
public class ClientIdForBindingsMap extends AbstractMap {

	private Map bindings;

	public ClientIdForBindingsMap(Map bindings) {
		this.bindings = bindings;
	}

	/**
	 * @return the client id of the component bound under the key, null when none
	 */
	public Object get(Object key) {
		UIComponent component = (UIComponent) bindings.get(key);
		return component == null ? null : component.getClientId(FacesContext.getCurrentInstance());
	}

	public Set entrySet() {
		Map clientIds = new HashMap();
		for (Iterator it = bindings.keySet().iterator(); it.hasNext();) {
			Object key = it.next();
			clientIds.put(key, get(key));
		}
		return clientIds.entrySet();
	}
}
