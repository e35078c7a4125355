/*
 * Runs in every phase of every request. Before the view is restored, it copies the three ajax
 * request parameters into a per-request map that getAjaxProperties hands to the rest of the
 * request. After restore, on a partial submit, it clears the submitted values of the inputs that
 * were not posted. Before rendering an ajax request, it writes an XML answer of re-rendered markup
 * and view state and completes the response, so the normal page is never rendered.
 */
package org.renmetia.jsf.listener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.FacesException;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.servlet.ServletResponse;

import org.renmetia.jsf.component.UIAjax;
import org.renmetia.jsf.renderkit.RenmeTiaHtmlRenderer;
import org.renmetia.jsf.utils.AjaxUtil;
import org.renmetia.jsf.utils.StateManagerUtil;
import org.renmetia.jsf.utils.UIComponentUtil;
import org.renmetia.jsf.writer.RenmeTiaResponseWriter;

/**
 * Keeps the ajax properties of the current request, and answers an ajax request, in place of the
 * page, with the markup of the re-rendered components and the view state.
 *
 */
public class AjaxPhaseListener implements PhaseListener {

	private static final long serialVersionUID = 1L;

	public static final String AJAX_REQUEST = "ajax_request";
	public static final String PARTIAL_SUBMIT = "partial_submit";
	/** The client id of the UIAjax that sent the request. */
	public static final String AJAX_SOURCE = "ajax_source";

	private static final String AJAX_PROPERTIES = AjaxPhaseListener.class.getName() + ".PROPERTIES";

	/**
	 * @return the current request's ajax properties, kept in the request
	 */
	public static Map getAjaxProperties() {
		// The map is created on first use and stored in the request map, so every call in one
		// request gets the same map and each new request starts empty.
		Map requestMap = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
		Map properties = (Map) requestMap.get(AJAX_PROPERTIES);
		if (properties == null) {
			properties = new HashMap();
			requestMap.put(AJAX_PROPERTIES, properties);
		}
		return properties;
	}

	public PhaseId getPhaseId() {
		return PhaseId.ANY_PHASE;
	}

	public void beforePhase(PhaseEvent event) {
		FacesContext context = event.getFacesContext();
		if (event.getPhaseId() == PhaseId.RESTORE_VIEW) {
			Map parameters = context.getExternalContext().getRequestParameterMap();
			String[] names = {AJAX_REQUEST, PARTIAL_SUBMIT, AJAX_SOURCE};
			for (int i = 0; i < names.length; i++) {
				// An absent parameter is stored as null, so all three keys exist for the rest of
				// the request.
				getAjaxProperties().put(names[i], parameters.get(names[i]));
			}
		} else if (event.getPhaseId() == PhaseId.RENDER_RESPONSE && AjaxUtil.isAjaxRequest()) {
			try {
				writeAjaxResponse(context);
			} catch (IOException e) {
				throw new FacesException(e);
			}
			// responseComplete stops JSF after this phase, so the page itself is not rendered
			// after the XML.
			context.responseComplete();
		}
	}

	/**
	 * A partial submit posts only some fields: the others are not validated again with the values
	 * that an earlier request left in them.
	 */
	public void afterPhase(PhaseEvent event) {
		FacesContext context = event.getFacesContext();
		if (event.getPhaseId() == PhaseId.RESTORE_VIEW && AjaxUtil.isPartialSubmit() && context.getViewRoot() != null) {
			Map parameters = context.getExternalContext().getRequestParameterMap();
			List inputs = UIComponentUtil.getComponentsFromOneKind(context.getViewRoot(), EditableValueHolder.class);
			for (Iterator it = inputs.iterator(); it.hasNext();) {
				UIComponent input = (UIComponent) it.next();
				// An input whose client id was not posted gets a null submitted value, which JSF's
				// validation and model update skip, so only the posted fields are checked.
				if (!parameters.containsKey(input.getClientId(context))) {
					((EditableValueHolder) input).setSubmittedValue(null);
				}
			}
		}
	}

	/**
	 * Writes one XML document: the markup of each component that the source's reRender names,
	 * then the view state fields.
	 */
	private void writeAjaxResponse(FacesContext context) throws IOException {
		StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ajax-response>\n");
		UIComponent found = UIComponentUtil.findComponentByClientId((String) getAjaxProperties().get(AJAX_SOURCE));
		// A source that is missing or is not a UIAjax yields an answer with the state elements
		// only.
		UIAjax source = found instanceof UIAjax ? (UIAjax) found : null;
		Object reRender = source == null ? null : source.getAttributes().get("reRender");
		if (reRender != null) {
			// reRender is a comma-separated list: "zipInfo, greeting" gives two trimmed ids, and
			// empty entries or ids that find no component are skipped.
			String[] ids = reRender.toString().split(",");
			for (int i = 0; i < ids.length; i++) {
				UIComponent component = ids[i].trim().length() == 0 ? null : source.findRelatedComponent(ids[i].trim());
				if (component != null) {
					RenmeTiaResponseWriter writer = new RenmeTiaResponseWriter(false, context);
					// Each component gets its own writer, installed before encoding so that
					// getContent afterwards holds only that component's markup.
					writer.setAsDefaultResponseWriter();
					RenmeTiaHtmlRenderer.encodeComponent(context, component);
					appendElement(xml, "component", component.getClientId(context), writer.getContent());
				}
			}
		}
		// getState maps each view state field's name to its value; a null map adds no state
		// element.
		Map state = new StateManagerUtil(context, new RenmeTiaResponseWriter(false, context)).getState();
		if (state != null) {
			for (Iterator it = state.entrySet().iterator(); it.hasNext();) {
				Map.Entry field = (Map.Entry) it.next();
				appendElement(xml, "state", (String) field.getKey(), (String) field.getValue());
			}
		}
		xml.append("</ajax-response>\n");

		((ServletResponse) context.getExternalContext().getResponse()).setContentType("text/xml;charset=UTF-8");
		RenmeTiaResponseWriter out = new RenmeTiaResponseWriter(true, context);
		out.write(xml.toString());
		out.close();
	}

	private static void appendElement(StringBuffer xml, String name, String id, String content) {
		// Quotes and ampersands in the id are escaped for the attribute. Each "]]>" in the content
		// is split across two CDATA sections: "a]]>b" becomes "a]]]]><![CDATA[>b", which a parser
		// reads back as "a]]>b".
		xml.append('<').append(name).append(" id=\"").append(id.replaceAll("&", "&amp;").replaceAll("\"", "&quot;"))
			.append("\"><![CDATA[").append(content.replaceAll("]]>", "]]]]><![CDATA[>"))
			.append("]]></").append(name).append(">\n");
	}
}
