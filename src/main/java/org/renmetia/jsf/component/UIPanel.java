/*
 * Panel component whose renderer draws a header with a toggle and a title over a body that holds
 * the children. Each property is read through UIComponentUtil, which gives the local value set by
 * the setter, else the tag's value binding. The local values travel between requests through
 * saveState and restoreState. The state property carries "close" or "open" from the panel script's
 * hidden field.
 */
package org.renmetia.jsf.component;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

import org.renmetia.jsf.utils.UIComponentUtil;

/**
 * Collapsible and movable panel with a header (toggle and title) and a body that holds the
 * children. Each property gives its local value, else its value binding.
 *
 */
public class UIPanel extends UIComponentBase {

	public static final String COMPONENT_TYPE = "org.renmetia.jsf.UIPanel";
	public static final String COMPONENT_FAMILY = "org.renmetia.jsf.Panel";
	public static final String DEFAULT_RENDERER_TYPE = "org.renmetia.jsf.Panel";

	/**
	 * The boxed types can stay null, which leaves the getters to the value binding.
	 */
	private Boolean collapsible;
	private Boolean movable;
	private Boolean forceId;
	private String state;
	private String title;
	private String styleClass;
	private String headerClass;
	private String bodyClass;
	private String toggleClass;
	private String togglePosition;

	public UIPanel() {
		setRendererType(DEFAULT_RENDERER_TYPE);
	}

	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	/**
	 * The panel script writes "close" or "open" into the state field.
	 */
	public boolean isClose() {
		// Null or any value other than "close" counts as open, so a panel with no state starts
		// open.
		return "close".equals(getState());
	}

	/**
	 * The toggle comes before the title unless togglePosition is "right".
	 */
	public boolean isToggleLeftHandSide() {
		// Null, as when no position is given, puts the toggle on the left.
		return !"right".equals(getTogglePosition());
	}

	public boolean isSetBodyTop() {
		return getFacet("bodyTop") != null;
	}

	public boolean isSetTitleFacet() {
		return getFacet("title") != null;
	}

	public boolean isSetToggle() {
		// One facet alone gives false.
		return getFacet("toggleOpen") != null && getFacet("toggleClose") != null;
	}

	public Boolean getCollapsible() {
		return UIComponentUtil.getComponentAttributeAsBoolean(this, "collapsible", collapsible);
	}

	public void setCollapsible(Boolean collapsible) {
		this.collapsible = collapsible;
	}

	public Boolean getMovable() {
		return UIComponentUtil.getComponentAttributeAsBoolean(this, "movable", movable);
	}

	public void setMovable(Boolean movable) {
		this.movable = movable;
	}

	public Boolean getForceId() {
		return UIComponentUtil.getComponentAttributeAsBoolean(this, "forceId", forceId);
	}

	public void setForceId(Boolean forceId) {
		this.forceId = forceId;
	}

	public String getState() {
		return UIComponentUtil.getComponentAttributeAsString(this, "state", state);
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTitle() {
		return UIComponentUtil.getComponentAttributeAsString(this, "title", title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStyleClass() {
		return UIComponentUtil.getComponentAttributeAsString(this, "styleClass", styleClass);
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public String getHeaderClass() {
		return UIComponentUtil.getComponentAttributeAsString(this, "headerClass", headerClass);
	}

	public void setHeaderClass(String headerClass) {
		this.headerClass = headerClass;
	}

	public String getBodyClass() {
		return UIComponentUtil.getComponentAttributeAsString(this, "bodyClass", bodyClass);
	}

	public void setBodyClass(String bodyClass) {
		this.bodyClass = bodyClass;
	}

	public String getToggleClass() {
		return UIComponentUtil.getComponentAttributeAsString(this, "toggleClass", toggleClass);
	}

	public void setToggleClass(String toggleClass) {
		this.toggleClass = toggleClass;
	}

	public String getTogglePosition() {
		return UIComponentUtil.getComponentAttributeAsString(this, "togglePosition", togglePosition);
	}

	public void setTogglePosition(String togglePosition) {
		this.togglePosition = togglePosition;
	}

	public Object saveState(FacesContext context) {
		// The array order is the contract with restoreState: index 0 holds the superclass state
		// and 1 to 10 hold the fields in declaration order, so a new property must take the same
		// index in both methods.
		return new Object[] { super.saveState(context), collapsible, movable, forceId, state, title,
				styleClass, headerClass, bodyClass, toggleClass, togglePosition };
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		collapsible = (Boolean) values[1];
		movable = (Boolean) values[2];
		forceId = (Boolean) values[3];
		// The parameter named state shadows the field, so the field needs this.
		this.state = (String) values[4];
		title = (String) values[5];
		styleClass = (String) values[6];
		headerClass = (String) values[7];
		bodyClass = (String) values[8];
		toggleClass = (String) values[9];
		togglePosition = (String) values[10];
	}
}
