/*
 * Component with no renderer that calls a method binding while the page renders, choosing by the
 * request's HTTP method whether the call happens.
 */
package org.renmetia.jsf.component;

import java.io.IOException;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Renders itself and writes nothing: when it is rendered it invokes the method that its
 * onLoadAction attribute names, on a GET request unless onGET is false, on a POST request unless
 * onPOST is false.
 *
 */
public class UIOnLoad extends UIComponentBase {

	public static final String COMPONENT_TYPE = "org.renmetia.jsf.UIOnLoad";
	public static final String COMPONENT_FAMILY = "org.renmetia.jsf.OnLoad";

	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	public void encodeBegin(FacesContext context) throws IOException {
		if (!isRendered()) {
			return;
		}
		String action = (String) getAttributes().get("onLoadAction");
		// Any method other than POST, such as HEAD, is treated like GET.
		boolean post = "POST".equalsIgnoreCase(((HttpServletRequest) context.getExternalContext().getRequest()).getMethod());
		Object enabled = getAttributes().get(post ? "onPOST" : "onGET");
		// Only a Boolean false disables the call: an absent attribute lets the action run.
		if (action != null && !Boolean.FALSE.equals(enabled)) {
			// The binding is made with no parameter types and invoked with no arguments, so the
			// bound method must take none; its return value is dropped.
			context.getApplication().createMethodBinding(action, null).invoke(context, null);
		}
	}
}
