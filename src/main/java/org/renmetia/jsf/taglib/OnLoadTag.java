/*
 * Tag handler for the org.renmetia.jsf.UIOnLoad component that copies its action, onGET and onPOST
 * strings onto the component in setProperties.
 */
package org.renmetia.jsf.taglib;

import javax.faces.component.UIComponent;

public class OnLoadTag extends RenmeTiaComponentTag {

	private String action;
	private String onGET;
	private String onPOST;
	
	public String getOnGET() {
		return onGET;
	}

	public void setOnGET(String onGET) {
		this.onGET = onGET;
	}

	public String getOnPOST() {
		return onPOST;
	}

	public void setOnPOST(String onPOST) {
		this.onPOST = onPOST;
	}
	
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getRendererType() {
		// A null renderer type means the component is left to encode itself.
		return null;
	}

	public String getComponentType() {
		return "org.renmetia.jsf.UIOnLoad";
	}

	public void setProperties(UIComponent component) {
		super.setProperties(component);
		// Action is put straight into the attribute map under the key onLoadAction instead of
		// going through addToAttributes.
		component.getAttributes().put("onLoadAction", this.action);
		addToAttributes("onGET", onGET, component);
		addToAttributes("onPOST", onPOST, component);
	}
}
