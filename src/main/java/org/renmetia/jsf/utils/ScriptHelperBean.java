package org.renmetia.jsf.utils;

import java.util.HashMap;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Usefull helper methods to store HTML UserAgent comments or/and client side JavaScript
 * without modifying the components model tree.
 * 
 */
public class ScriptHelperBean {
	private Map bindings = new HashMap();
	/**
	 * This wrapper is built over the map created on the line above.
	 */
	private Map clientIdForBindings = new ClientIdForBindingsMap(bindings);
	
	/**
	 * Twelve fixed slots let pages bind components through ordinary bean properties, without map
	 * keys.
	 */
	private UIComponent binding1;
	private UIComponent binding2;
	private UIComponent binding3;
	private UIComponent binding4;
	private UIComponent binding5;
	private UIComponent binding6;
	private UIComponent binding7;
	private UIComponent binding8;
	private UIComponent binding9;
	private UIComponent binding10;
	private UIComponent binding11;
	private UIComponent binding12;
	
	public Map getClientIdForBindings() {
		return clientIdForBindings;
	}
	
	/**
	 * use this method to store temporarily an component in the binding-map
	 * 
	 * Example:
	 * <pre>
	 * <h:inputText id="userInput" binding="#{scriptHelper.bindings.userInput}"/>
	 * </pre>
	 * 
	 * @return the binding-map
	 */
	public Map getBindings() {
		return bindings;
	}

	public void setBindings(Map bindings) {
		this.bindings = bindings;
	}
	
	/**
	 * This method returns a new RowClassMap Object which changes the css-style
	 * of the components
	 * 
	 * example:
	 * <pre>
	 * <h:panelGrid columns="2" columnClasses="#{scriptHelper.rowClass.column1},#{scriptHelper.rowClass.column2}">
	 * ...
	 * </h:panelGrid>
	 * </pre>
	 * 
	 * In this case wrote the column1- or column2- selected style class into
	 * the html element.
	 * 
	 * @return new RowClassMap instance
	 */
	public Map getRowClass() {
		// A new instance on every call, so nothing carries over between EL evaluations.
		return new RowClassMap();
	}
	
	/**
	 * Set the new radio property with a controll of request map
	 * 
	 * @param property object to invoke the setter on
	 * @param name name of the setter method
	 * @param value value to pass to the setter
	 */
	public static void setRadioProperty(Object property, String name, String value) {
		// Uses a marker in the request map, keyed by the setter name, so that within one request
		// the first non-empty value wins.
		FacesContext facesContext = FacesContext.getCurrentInstance();
		
		try {
			
			// An empty or null value is passed to the setter only when nothing is recorded yet for
			// this name. The "wasReset" marker then lets a later non-empty value through.
			if (value == null || "".equals(value)) {
				Map m = facesContext.getExternalContext().getRequestMap();
				if (m.get(name) == null) {
					property.getClass().getMethod(name, new Class[] {String.class}).invoke(
							property, new Object[] {value});
					m.put(name,"wasReset");
				}
				return;
			}
			
			Map m = facesContext.getExternalContext().getRequestMap();
			// A non-empty value is applied only if nothing, or only a reset, was recorded before.
			// For example, the calls "", "b", "c" in one request invoke the setter with "" and
			// then "b"; "c" is skipped.
			if (m.get(name) == null || "wasReset".equals(m.get(name))) {
				property.getClass().getMethod(name, new Class[] {String.class}).invoke(
						property, new Object[] {value});
				m.put(name,"wasSet");
			}
			
		} catch (Exception e) {
			// Reflection or setter failures are not rethrown. They become a global error message
			// on the faces context.
			facesContext.addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,"Error invoking " + name + ": " + e.getMessage(), 
							"Error invoking " + name + " with value " + value + ": " + e.getMessage())
							);
		}
		
	}
	
	/**
	 * Returns the component bound as binding1
	 * 
	 * @return component of binding1
	 */
	public UIComponent getBinding1() {
		return binding1;
	}

	public void setBinding1(UIComponent binding1) {
		this.binding1 = binding1;
	}

	public UIComponent getBinding2() {
		return binding2;
	}

	public void setBinding2(UIComponent binding2) {
		this.binding2 = binding2;
	}

	public UIComponent getBinding3() {
		return binding3;
	}

	public void setBinding3(UIComponent binding3) {
		this.binding3 = binding3;
	}

	public UIComponent getBinding4() {
		return binding4;
	}

	public void setBinding4(UIComponent binding4) {
		this.binding4 = binding4;
	}

	public UIComponent getBinding5() {
		return binding5;
	}

	public void setBinding5(UIComponent binding5) {
		this.binding5 = binding5;
	}

	public UIComponent getBinding6() {
		return binding6;
	}

	public void setBinding6(UIComponent binding6) {
		this.binding6 = binding6;
	}

	public UIComponent getBinding7() {
		return binding7;
	}

	public void setBinding7(UIComponent binding7) {
		this.binding7 = binding7;
	}

	public UIComponent getBinding8() {
		return binding8;
	}

	public void setBinding8(UIComponent binding8) {
		this.binding8 = binding8;
	}

	public UIComponent getBinding9() {
		return binding9;
	}

	public void setBinding9(UIComponent binding9) {
		this.binding9 = binding9;
	}

	public UIComponent getBinding10() {
		return binding10;
	}

	public void setBinding10(UIComponent binding10) {
		this.binding10 = binding10;
	}

	public UIComponent getBinding11() {
		return binding11;
	}

	public void setBinding11(UIComponent binding11) {
		this.binding11 = binding11;
	}

	public UIComponent getBinding12() {
		return binding12;
	}

	public void setBinding12(UIComponent binding12) {
		this.binding12 = binding12;
	}

	/**
	 * Returns the client id of the component binded as binding1
	 * 
	 * @return client id of binding1
	 */
	public String getClientIdForBinding1() {
		// binding1 must have been bound before this is evaluated; otherwise this throws
		// NullPointerException. The same holds for the other getClientIdForBindingN getters.
		return binding1.getClientId(FacesContext.getCurrentInstance());
	}
	
	/**
	 * Returns the client id of the component binded as binding2
	 * 
	 * @return client id of binding2
	 */
	public String getClientIdForBinding2() {
		return binding2.getClientId(FacesContext.getCurrentInstance());
	}
	
	/**
	 * Returns the client id of the component binded as binding3
	 * 
	 * @return client id of binding3
	 */
	public String getClientIdForBinding3() {
		return binding3.getClientId(FacesContext.getCurrentInstance());
	}
	
	/**
	 * Returns the client id of the component binded as binding4
	 * 
	 * @return client id of binding4
	 */
	public String getClientIdForBinding4() {
		return binding4.getClientId(FacesContext.getCurrentInstance());
	}
	
	/**
	 * Returns the client id of the component binded as binding5
	 * 
	 * @return client id of binding5
	 */
	public String getClientIdForBinding5() {
		return binding5.getClientId(FacesContext.getCurrentInstance());
	}
	
	/**
	 * Returns the client id of the component binded as binding6
	 * 
	 * @return client id of binding6
	 */
	public String getClientIdForBinding6() {
		return binding6.getClientId(FacesContext.getCurrentInstance());
	}
	
	/**
	 * Returns the client id of the component binded as binding7
	 * 
	 * @return client id of binding7
	 */
	public String getClientIdForBinding7() {
		return binding7.getClientId(FacesContext.getCurrentInstance());
	}
	
	/**
	 * Returns the client id of the component binded as binding8
	 * 
	 * @return client id of binding8
	 */
	public String getClientIdForBinding8() {
		return binding8.getClientId(FacesContext.getCurrentInstance());
	}
	
	/**
	 * Returns the client id of the component binded as binding9
	 * 
	 * @return client id of binding9
	 */
	public String getClientIdForBinding9() {
		return binding9.getClientId(FacesContext.getCurrentInstance());
	}
	
	/**
	 * Returns the client id of the component binded as binding10
	 * 
	 * @return client id of binding10
	 */
	public String getClientIdForBinding10() {
		return binding10.getClientId(FacesContext.getCurrentInstance());
	}
	
	/**
	 * Returns the client id of the component binded as binding11
	 * 
	 * @return client id of binding11
	 */
	public String getClientIdForBinding11() {
		return binding11.getClientId(FacesContext.getCurrentInstance());
	}
	
	/**
	 * Returns the client id of the component binded as binding12
	 * 
	 * @return client id of binding12
	 */
	public String getClientIdForBinding12() {
		return binding12.getClientId(FacesContext.getCurrentInstance());
	}
	
	/**
	 * Looks up the scriptHelper bean of the current faces context.
	 * 
	 * @return the scriptHelper bean
	 */
	public static ScriptHelperBean get() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		// Resolving "#{scriptHelper}" through EL lets JSF create the managed bean in its
		// configured scope if it does not exist yet.
		return (ScriptHelperBean) facesContext.getApplication().createValueBinding(
				"#{scriptHelper}").getValue(facesContext);
	}
	
}
