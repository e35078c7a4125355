/*
 * Tag handler that creates a component of type org.renmetia.jsf.UIAjax with the
 * org.renmetia.jsf.Ajax renderer and hands it the tag's attribute strings. The container calls the
 * setters with the JSP values, then setProperties runs once per new component. It turns action
 * into a MethodBinding set on the component, which must be an ActionSource. The other eleven
 * strings go through addToAttributes under the same names as the tag attributes.
 * SimpleMethodBinding covers the case where action is plain text rather than an expression.
 */
package org.renmetia.jsf.taglib;

import java.io.Serializable;

import javax.faces.component.ActionSource;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.EvaluationException;
import javax.faces.el.MethodBinding;
import javax.faces.el.MethodNotFoundException;

public class AjaxTag extends RenmeTiaComponentTag {
	
	private String event;
	private String action;
	private String reRender;
	private String partial;
	private String loadingbarId;
	private String disableOnRequest;
	private String disableComponents;
	private String preJSFunction;
	private String postJSFunction;
	private String alarmThreshold;
	private String immediate;
	private String executeWhen;

	public String getRendererType() {
		return "org.renmetia.jsf.Ajax";
	}

	public String getComponentType() {
		return "org.renmetia.jsf.UIAjax";
	}

	public void setProperties(UIComponent component) {
		super.setProperties(component);
		MethodBinding mb;
		// An expression action, as judged by isValueReference, is bound to a real method. Anything
		// else, including a null action, is wrapped as a literal, so a null action yields a
		// binding whose invoke returns null.
		if ((action != null) && (this.isValueReference(action))){
    		// The null parameter-types argument means the bound method is looked up as taking no
    		// arguments.
    		mb = getFacesContext().getApplication().createMethodBinding(action, null);
    	}
	    else{ 
	    	mb = new SimpleMethodBinding();
	    	((SimpleMethodBinding)mb).setAction(action);
    	} 
		// The cast throws ClassCastException if the component made for this type does not
		// implement ActionSource, so the component type and this tag must stay paired.
		ActionSource as = (ActionSource)component;
		as.setAction(mb);
		
		// These values are passed as the raw tag strings; nothing here converts or checks them.
		addToAttributes("event", event, component);
		addToAttributes("reRender", reRender, component);
		addToAttributes("partial", partial, component);
		addToAttributes("loadingbarId", loadingbarId, component);
		
		addToAttributes("disableOnRequest", disableOnRequest, component);
		addToAttributes("disableComponents", disableComponents, component);
		addToAttributes("preJSFunction", preJSFunction, component);
		addToAttributes("postJSFunction", postJSFunction, component);
		addToAttributes("alarmThreshold", alarmThreshold, component);
		addToAttributes("immediate", immediate, component);
		addToAttributes("executeWhen", executeWhen, component);
	}
	
	public String getAction() {
		return action;
	}
	
	public void setAction(String action) {
		this.action = action;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getReRender() {
		return reRender;
	}

	public void setReRender(String reRender) {
		this.reRender = reRender;
	}

	public String getPartial() {
		return partial;
	}

	public void setPartial(String partial) {
		this.partial = partial;
	}

	public String getLoadingbarId() {
		return loadingbarId;
	}

	public void setLoadingbarId(String loadingbarId) {
		this.loadingbarId = loadingbarId;
	}
	
	 public String getDisableComponents() {
		return disableComponents;
	}

	public void setDisableComponents(String disableComponents) {
		this.disableComponents = disableComponents;
	}

	public String getDisableOnRequest() {
		return disableOnRequest;
	}

	public void setDisableOnRequest(String disableOnRequest) {
		this.disableOnRequest = disableOnRequest;
	}

	public String getPostJSFunction() {
		return postJSFunction;
	}

	public void setPostJSFunction(String postJSFunction) {
		this.postJSFunction = postJSFunction;
	}

	public String getPreJSFunction() {
		return preJSFunction;
	}

	public void setPreJSFunction(String preJSFunction) {
		this.preJSFunction = preJSFunction;
	}

	public String getAlarmThreshold() {
		return alarmThreshold;
	}

	public void setAlarmThreshold(String alarmThreshold) {
		this.alarmThreshold = alarmThreshold;
	}

	public String getImmediate() {
		return immediate;
	}

	public void setImmediate(String immediate) {
		this.immediate = immediate;
	}

	public String getExecuteWhen() {
		return executeWhen;
	}

	public void setExecuteWhen(String executeWhen) {
		this.executeWhen = executeWhen;
	}

	/**
	 * Method binding that simply returns a fixed action outcome.
	 */
	public static class SimpleMethodBinding extends MethodBinding implements Serializable {
    	
		private static final long serialVersionUID = 1L;
		
		private String action;

	    public void setAction(String action) {
	       this.action = action;
	    }

	    /**
	     * Reports String because invoke only ever returns the stored action string, which may be
	     * null.
	     */
	    public Class getType(FacesContext context) throws MethodNotFoundException {
	    	return String.class;
	    }

	    /**
	     * Context and params are ignored: after setAction("success") every call returns "success".
	     */
	    public Object invoke(FacesContext context, Object[] params) throws EvaluationException, MethodNotFoundException {
	    	return this.action;
	    }
	}
}
