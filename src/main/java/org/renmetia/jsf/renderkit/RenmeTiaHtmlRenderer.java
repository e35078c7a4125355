/*
 * Helpers shared by the renderers: a duplicate-id check, buffered writing, recursive encoding of a
 * subtree, and script tags that load library resources through ResourcePhaseListener, each at most
 * once per request.
 */
package org.renmetia.jsf.renderkit;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

import org.renmetia.jsf.listener.ResourcePhaseListener;
import org.renmetia.jsf.utils.UIComponentUtil;

/**
 * Base of the RenmeTia HTML renderers.
 *
 */
public abstract class RenmeTiaHtmlRenderer extends Renderer {

	public static final String PANEL_SCRIPT = "renmetia_panel.js";

	/**
	 * Refuses a component whose id stands twice among the components of its class in the view.
	 */
	protected void validate(UIComponent component) {
		// Ids are compared only among components of the same class, so two panels with id twice
		// fail with "Duplicate id 'twice'".
		if (UIComponentUtil.isDuplicateComponentId(component.getId(), component.getClass())) {
			throw new FacesException("Duplicate id '" + component.getId() + "' for component "
					+ component.getClass().getName());
		}
	}

	/**
	 * Writes the buffer and returns it emptied, so that callers go on appending to it.
	 */
	protected StringBuffer write(ResponseWriter writer, StringBuffer buffer) throws IOException {
		writer.write(buffer.toString());
		// Emptied so that text already written is not written again on the next call.
		buffer.setLength(0);
		return buffer;
	}

	/**
	 * Encodes a component with its children; nothing for null or a component not rendered.
	 */
	public static void encodeComponent(FacesContext context, UIComponent component) throws IOException {
		if (component == null || !component.isRendered()) {
			return;
		}
		component.encodeBegin(context);
		// A component that renders its own children encodes them itself; otherwise each child is
		// encoded recursively, and children that are not rendered are skipped.
		if (component.getRendersChildren()) {
			component.encodeChildren(context);
		} else {
			for (Iterator it = component.getChildren().iterator(); it.hasNext();) {
				encodeComponent(context, (UIComponent) it.next());
			}
		}
		component.encodeEnd(context);
	}

	protected Map getRequestParametersMap() {
		return FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
	}

	protected void encodeJsPanel(UIComponent component, ResponseWriter writer) throws IOException {
		encodeScript(PANEL_SCRIPT, writer);
	}

	/**
	 * Writes the script element that loads the named resource, once per request.
	 */
	protected void encodeScript(String resourceName, ResponseWriter writer) throws IOException {
		Map requestMap = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
		// The flag's key joins this class's name with the resource name, so each resource is
		// written once per request, whichever renderer asks.
		String key = RenmeTiaHtmlRenderer.class.getName() + "." + resourceName;
		if (requestMap.containsKey(key)) {
			return;
		}
		requestMap.put(key, Boolean.TRUE);
		writer.write("<script type=\"text/javascript\" src=\""
				+ ResourcePhaseListener.wrapResource(resourceName) + "\"></script>\n");
	}
}
