package org.renmetia.jsf.listener;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;

/**
 * Keeps the ajax properties of the current request.
 *
 */
public class AjaxPhaseListener {

	private static final String AJAX_PROPERTIES = AjaxPhaseListener.class.getName() + ".PROPERTIES";

	/**
	 * @return the current request's ajax properties, kept in the request
	 */
	public static Map getAjaxProperties() {
		Map requestMap = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
		Map properties = (Map) requestMap.get(AJAX_PROPERTIES);
		if (properties == null) {
			properties = new HashMap();
			requestMap.put(AJAX_PROPERTIES, properties);
		}
		return properties;
	}
}
