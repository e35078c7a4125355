package org.renmetia.jsf.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.FactoryFinder;
import javax.faces.application.StateManager;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.render.RenderKit;
import javax.faces.render.RenderKitFactory;

import org.renmetia.jsf.writer.RenmeTiaResponseWriter;

/**
 * Util-Class for reading out the JSF content without template(s)
 * 
 *
 */
public class StateManagerUtil {
	private FacesContext context;
	private UIViewRoot uiViewRoot;
	private StateManager.SerializedView serializedView;
	private RenmeTiaResponseWriter responseWriter;
	
	public StateManagerUtil(FacesContext context, RenmeTiaResponseWriter responseWriter) throws IOException {
		this.context = context;
		uiViewRoot = context.getViewRoot();
		// The view state is captured when this object is built, so tree changes made after
		// construction are not in serializedView.
		serializedView = context.getApplication().getStateManager().saveSerializedView(context);
		this.responseWriter = responseWriter;
	}
	
	/**
	 * Triggers the renderer and output process
	 * 
	 * @return the output as a map.
	 * 
	 * If HTML based:
	 * 		The key of the map is the HTML id and the value the HTML component string
	 * 		including the input fields.
	 * 
	 * Otherwise <code>null</code>.
	 * @throws IOException
	 */
	public Map getState() throws IOException {
		RenderKit renderKit = this.getRenderKit();
		// The writer must be the default before writeState runs, so the state markup lands in its
		// buffered content.
		responseWriter.setAsDefaultResponseWriter();
		// Saving may yield no serialized view; in that case only the content written so far is
		// returned.
		if (serializedView != null) {
			renderKit.getResponseStateManager().writeState(context, serializedView);
		}
		return prepareStringState(responseWriter.getContent());
	}
	
	/**
	 * Reads out the renderer
	 */
	private RenderKit getRenderKit() {
		RenderKitFactory renderKitFactory = (RenderKitFactory) FactoryFinder
				.getFactory(FactoryFinder.RENDER_KIT_FACTORY);
		return renderKitFactory.getRenderKit(context, uiViewRoot.getRenderKitId());
	}
	
	/**
	 * Prepares the HTML-string as a Map to be able to work with it in an easy way
	 */
	private Map prepareStringState(String stringState) {
		if (isHtmlRenderKit()) {
			return prepareStringStateHtml(stringState);
		} else {
			return null; // not supported for non-html based render kits
		}
	}
	
	private Map prepareStringStateHtml(String stringState) {
		Map mapState = new HashMap();
		// Splits on "/>" and adds "/>" back to each piece. The key is the text between the first
		// id=" and the next quote. For example, <input type="hidden" id="s" value="1"/> is keyed
		// "s". A piece without an id, such as the state field when MyFaces renders it without one,
		// is keyed by its name; a piece with neither, such as trailing whitespace, is left out.
		String[] arrayState = stringState.split("/>");
		int posIdStart;
		int posIdEnd;
		for (int i = 0, len = arrayState.length; i < len; i++) {
			String keyAttribute = arrayState[i].indexOf("id=\"") >= 0 ? "id=\"" : "name=\"";
			posIdStart = arrayState[i].indexOf(keyAttribute);
			if (posIdStart < 0) {
				continue;
			}
			posIdStart += keyAttribute.length();
			posIdEnd = posIdStart;
			while (arrayState[i].charAt(posIdEnd) != '"') {
				posIdEnd++;
			}
			mapState.put(arrayState[i].substring(posIdStart, posIdEnd), arrayState[i] + "/>");
		}
		return mapState;
	}
	
	/**
	 * Only needed in prepareStringState, @inner-use only! 
	 */
	private boolean isHtmlRenderKit() {
		// The match is case-sensitive, so only render-kit ids containing "HTML" or "html" count as
		// HTML.
		if (uiViewRoot.getRenderKitId().indexOf("HTML") < 0
				&& uiViewRoot.getRenderKitId().indexOf("html") < 0) {
			return false;
		}
		return true;
	}
	
}
