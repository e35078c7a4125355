/*
 * JSF command component behind the ajax tag. Its renderer writes the hook script, its decode
 * queues the action when this component sent the request, and the ajax phase listener resolves its
 * reRender ids through findRelatedComponent.
 */
package org.renmetia.jsf.component;

import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;

import org.renmetia.jsf.utils.UIComponentUtil;

/**
 * Hooks an event of its parent component's element: the event posts the form in the background,
 * runs the action and re-renders the components that reRender names. The tag's other attributes
 * are kept, with the component's state, among its attributes.
 *
 */
public class UIAjax extends UICommand {

	public static final String COMPONENT_TYPE = "org.renmetia.jsf.UIAjax";
	public static final String COMPONENT_FAMILY = "org.renmetia.jsf.Ajax";
	public static final String DEFAULT_RENDERER_TYPE = "org.renmetia.jsf.Ajax";

	public UIAjax() {
		setRendererType(DEFAULT_RENDERER_TYPE);
	}

	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	/**
	 * @return the component that the id names, looked up from this one, else anywhere in the
	 * view; null when none
	 */
	public UIComponent findRelatedComponent(String id) {
		UIComponent found = null;
		try {
			// findComponent resolves the id from the nearest naming container, so "zipInfo" next
			// to this component in form finds form:zipInfo; a null result also falls through to
			// the whole-view search.
			found = findComponent(id);
		} catch (IllegalArgumentException e) {
			// a part of the id names no naming container: look the id up in the whole view
		}
		return found != null ? found : UIComponentUtil.findComponentById(id);
	}
}
