/*
 * Renders the ajax tag as a script call that hooks the parent element's event, passing the tag's
 * attributes as a JavaScript object. On decode, it queues the component's action when the post
 * names this component as its source. The ajax phase listener then answers with the re-rendered
 * parts.
 */
package org.renmetia.jsf.renderkit.html;

import java.io.IOException;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.renmetia.jsf.component.UIAjax;
import org.renmetia.jsf.listener.AjaxPhaseListener;
import org.renmetia.jsf.renderkit.RenmeTiaHtmlRenderer;
import org.renmetia.jsf.utils.AjaxUtil;
import org.renmetia.jsf.utils.UIComponentUtil;

/**
 * Renderer of UIAjax: the ajax script, once per request, and a script that hooks the tag's event
 * of its parent component's element.
 *
 */
public class HtmlAjaxRenderer extends RenmeTiaHtmlRenderer {

	public static final String AJAX_SCRIPT = "renmetia_ajax.js";

	public void encodeBegin(FacesContext context, UIComponent component) throws IOException {
		if (!component.isRendered()) {
			return;
		}
		UIAjax ajax = (UIAjax) component;
		Map attributes = ajax.getAttributes();
		// The nearest enclosing form, or null when there is none; its client id tells the script
		// which form to post.
		UIComponent form = UIComponentUtil.getParentComponent(ajax, UIForm.class);
		// alarmThreshold must parse as an integer, else building the script throws
		// NumberFormatException; when absent it is 0, and the loading bar then shows at once.
		Object threshold = attributes.get("alarmThreshold");
		// executeWhen is written unquoted as a function's return expression, so it must be
		// JavaScript; when absent the function returns true.
		Object executeWhen = attributes.get("executeWhen");

		// partial and disableOnRequest are true only for a Boolean true value; strings are quoted
		// by jsString, and a null attribute becomes JavaScript null.
		StringBuffer script = new StringBuffer("<script type=\"text/javascript\">org.renmetia.ajax.hook({")
			.append("source: ").append(jsString(ajax.getClientId(context)))
			.append(", element: ").append(jsString(ajax.getParent().getClientId(context)))
			.append(", form: ").append(jsString(form == null ? null : form.getClientId(context)))
			.append(", event: ").append(jsString(attributes.get("event")))
			.append(", partial: ").append(Boolean.TRUE.equals(attributes.get("partial")))
			.append(", loadingbarId: ").append(jsString(attributes.get("loadingbarId")))
			.append(", disableOnRequest: ").append(Boolean.TRUE.equals(attributes.get("disableOnRequest")))
			.append(", disableComponents: ").append(jsString(attributes.get("disableComponents")))
			.append(", preJSFunction: ").append(jsString(attributes.get("preJSFunction")))
			.append(", postJSFunction: ").append(jsString(attributes.get("postJSFunction")))
			.append(", alarmThreshold: ").append(threshold == null ? "0" : String.valueOf(Integer.parseInt(threshold.toString().trim())))
			.append(", executeWhen: function() { return (")
			.append(executeWhen == null ? "true" : executeWhen.toString()).append("); }")
			.append("});</script>\n");

		// The library script goes before the hook call, and only once per request even with
		// several ajax tags on the page.
		encodeScript(AJAX_SCRIPT, context.getResponseWriter());
		write(context.getResponseWriter(), script);
	}

	/**
	 * Queues the action when the ajax request came from this component.
	 */
	public void decode(FacesContext context, UIComponent component) {
		// Only the UIAjax whose client id was posted as the source queues an ActionEvent;
		// UICommand then runs its action in the invoke-application phase, or in apply request
		// values when immediate, ahead of validation.
		if (AjaxUtil.isAjaxRequest() && component.getClientId(context).equals(
				AjaxPhaseListener.getAjaxProperties().get(AjaxPhaseListener.AJAX_SOURCE))) {
			component.queueEvent(new ActionEvent(component));
		}
	}

	private static String jsString(Object value) {
		if (value == null) {
			return "null";
		}
		String text = value.toString();
		StringBuffer quoted = new StringBuffer("\"");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Escaping the slash keeps a value holding "</script>" from closing the script
			// element; quotes and backslashes are escaped so the value stays one literal: a"b
			// becomes "a\"b".
			if (c == '"' || c == '\\' || c == '/') {
				quoted.append('\\');
			}
			quoted.append(c);
		}
		return quoted.append('"').toString();
	}
}
