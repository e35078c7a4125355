/*
 * Tag handler that builds an org.renmetia.jsf.UIPanel with the org.renmetia.jsf.Panel renderer
 * type and copies ten panel attribute strings onto it in setProperties. HtmlPanelRenderer reads
 * properties with matching names through its UIPanel accessors, such as getStyleClass,
 * getHeaderClass, getCollapsible and getForceId. Each setter stores the JSP value unchanged until
 * setProperties runs.
 */
package org.renmetia.jsf.taglib;

import javax.faces.component.UIComponent;

/** 
 * This tag is responsible for interpreting the panel attributes form 
 * the jsp page and pass their value to the jsf component.
 * 
 *
 */
public class PanelTag extends RenmeTiaComponentTag {

	private String collapsible;
	private String state;
	private String styleClass;
	private String headerClass;
	private String bodyClass;
	private String title;
	private String movable;
	private String toggleClass;
	private String forceId;
	private String togglePosition;
	
	public String getToggleClass() {
		return toggleClass;
	}

	public void setToggleClass(String toggleClass) {
		this.toggleClass = toggleClass;
	}

	public String getComponentType() {
		return "org.renmetia.jsf.UIPanel";
	}
	
	public String getRendererType() {
		return "org.renmetia.jsf.Panel";
	}
	
	

	public void setProperties(UIComponent component) {
		super.setProperties(component);
		
		// HtmlPanelRenderer treats a missing collapsible as false and then renders no toggle.
		addToAttributes("collapsible", collapsible, component);
		// The renderer adds its hidden state field only when state is a value binding and
		// collapsible is true. Its decode writes a non-empty submitted value back into that
		// binding.
		addToAttributes("state", state, component);
		addToAttributes("title", title, component);
		addToAttributes("styleClass", styleClass, component);
		addToAttributes("headerClass", headerClass, component);
		addToAttributes("bodyClass", bodyClass, component);
		addToAttributes("toggleClass", toggleClass, component);
		addToAttributes("movable", movable, component);
		// When the renderer sees forceId as true, it uses the plain id instead of the client id.
		// The panel div and hidden field then get p1 rather than form:p1.
		addToAttributes("forceId", forceId, component);
		addToAttributes("togglePosition", togglePosition, component);
	}
	
	public String getCollapsible() {
		return collapsible;
	}
	
	public void setCollapsible(String collapsible) {
		this.collapsible = collapsible;
	}
	
	public String getState() {
		return state;
	}
	
	public void setState(String state) {
		this.state = state;
	}
	
	public String getStyleClass() {
		return styleClass;
	}
	
	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public String getBodyClass() {
		return bodyClass;
	}

	public void setBodyClass(String bodyClass) {
		this.bodyClass = bodyClass;
	}

	public String getHeaderClass() {
		return headerClass;
	}

	public void setHeaderClass(String headerClass) {
		this.headerClass = headerClass;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMovable() {
		return movable;
	}

	public void setMovable(String movable) {
		this.movable = movable;
	}

	public String getForceId() {
		return forceId;
	}

	public void setForceId(String forceId) {
		this.forceId = forceId;
	}

	public String getTogglePosition() {
		return togglePosition;
	}

	public void setTogglePosition(String togglePosition) {
		this.togglePosition = togglePosition;
	}

}
