package org.renmetia.jsf.utils;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * Util-Class with useful {@link UIComponent}-methods
 * 
 */
public abstract class UIComponentUtil {
	/**
	 * Per-thread flag. It records that one matching component was already seen during the
	 * current search of this thread.
	 */
	private static final ThreadLocal componentFound = new ThreadLocal(); 
	
	/**
	 * Determines whether the potentialChild Component is a direct
	 * child of the component
	 * 
	 * @param component parental component
	 * @param potentialChild potential child of the parental component
	 * 
	 * @return <code>true</code> if potentialChild is an direct child, <code>false</code> oterwise
	 */
	public static boolean isChildOfComponent(UIComponent component, UIComponent potentialChild) {
		FacesContext context = FacesContext.getCurrentInstance();
		for (int i = 0; i < component.getChildren().size(); i++) {
			// Compares client ids of direct children only; grandchildren are never checked.
			if (((UIComponent)component.getChildren().get(i))
					.getClientId(context).equals(potentialChild.getClientId(context))) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Checks of the id of a component from the specified type exists more than one time.
	 *
	 * Needs to iterate over the entire component tree of the root view.
	 * 
	 * @param id the id of the component to search for
	 * @param type type of the component to search for
	 * @return <code>true</code> if id duplicate
	 */
	public static boolean isDuplicateComponentId(String id, Class type) {
		try {
			return UIComponentUtil.isDuplicateComponentId(id,type,FacesContext.getCurrentInstance().getViewRoot());
		} finally {
			// The flag is reset after every search, also one that throws, so the next call starts
			// with no match recorded.
			componentFound.remove();
		}
	}
	
	private static boolean isDuplicateComponentId(String id, Class type, UIComponent tree) {
		// The first match only sets the flag; the second match reports a duplicate. A component of
		// the given type must have a non-null id.
		if (type.isInstance(tree) && tree.getId().equals(id)) {
			if (componentFound.get() == Boolean.TRUE) {
				return true;
			} else {
				componentFound.set(Boolean.TRUE);
			}
		}
		
		for (int i = 0, iLen = tree.getChildren().size(); i < iLen; i++) {
			// The search stops at the first duplicate found.
			if (isDuplicateComponentId(id,type,(UIComponent)tree.getChildren().get(i))) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns all components from one kind of type
	 * 
	 * @param component the component to search in
	 * @param type the class type of component to search for
	 * 
	 * @return List with the components found
	 */
	public static List getComponentsFromOneKind(UIComponent component, Class type) {
		List result = new ArrayList();
		
		// A null component gives an empty list, not null.
		if (component == null) {
			return result;
		}
		
		// The start component itself is included when it matches. Results come in depth-first
		// pre-order.
		if (type.isInstance(component)) {
			result.add(component);
		}
		
		for (int i = 0, iLen = component.getChildren().size(); i < iLen; i++) {
			result.addAll(getComponentsFromOneKind((UIComponent)component.getChildren().get(i), type));
		}
		
		return result;
	}
	
	/**
	 * Iterates over the parents of the specified component and returns the
	 * first component found of the specified type.
	 * 
	 * @param component base component to iterate upwards over
	 * @param type Class from the component to be returned
	 * @return Component of the found type, or <code>null</code>
	 * 
	 */
	public static UIComponent getParentComponent(UIComponent component, Class type) {
        // Starts at the parent, so the component itself is never returned.
        UIComponent parent = component.getParent();
        while (parent != null) {
            if (type.isInstance(parent)) {
                return parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
	
	/**
	 * Iterates over the children of the specified component and returns the
	 * first component found of the specified type.
	 * 
	 * Specify recursive = <code>true</code> to direct (traversal) search into the whole tree structure
	 * 
	 * @param component base component to iterate downwards over
	 * @param type Class from the component to be returned
	 * @param recursive (traversal) true-for whole tree; false-for direct children 
	 * @return Component of the found type, or <code>null</code>
	 * 
	 */
	public static UIComponent getChildComponent(UIComponent component, Class type, boolean recursive) {
		UIComponent result = null;
        for (int i = 0, length = component.getChildren().size(); i < length; i++) {
        	// Each child is tested before descending into it. A match deep inside an earlier child
        	// wins over a later sibling.
        	if (type.isInstance(component.getChildren().get(i))) {
        		return (UIComponent)component.getChildren().get(i);
        	}
        	
        	if (recursive) {
        		result = getChildComponent((UIComponent)component.getChildren().get(i), type, recursive);
        		if (result != null) return result;
        	}
        }
        return null;
	}

    public static UIComponent findComponentById(String id) {
        return findChildComponent(FacesContext.getCurrentInstance().getViewRoot(), id, false);
    }
    
    public static UIComponent findComponentByClientId(String id) {
        return findChildComponent(FacesContext.getCurrentInstance().getViewRoot(), id, true);
    }
    
    /**
     * A null id always gives null. The root itself is also tested, by id or by client id depending
     * on useClientId.
     */
    private static UIComponent findChildComponent(UIComponent parent, String id, boolean useClientId) {
		if (id == null) {
			return null;
		}
    	if ((id.equals(parent.getId()) && !useClientId) || (id.equals(parent.getClientId(FacesContext.getCurrentInstance())) && useClientId)) {
    		return parent;
    	}
    	
		for (int i = 0, cLen = parent.getChildren().size(); i < cLen; i++) {
			UIComponent findChild = findChildComponent((UIComponent)parent.getChildren().get(i), id, useClientId);
			if (findChild != null) {
				return findChild;
			}
		}
    	
    	return null;
    }
    
    /**
     * Generic set method for {@link UIComponent} attributes
     * 
     * @param attributeName name of the attribute
     * @param attributeValue value of the attribute
     * @param component UIComponent to set the attribute
     */
    public static void setComponentAttribute(String attributeName, String attributeValue, UIComponent component) {
        // A null name or value leaves the component unchanged.
        if (attributeName == null || attributeValue == null) {
            return;
        }
        // EL strings become value bindings. "true" or "false" in any case are stored as Boolean;
        // any other text is stored as a String.
        if (ExpressionLanguageUtil.isExpressionLanguage(attributeValue)) {
        	component.setValueBinding(attributeName, FacesContext.getCurrentInstance().
                        getApplication().createValueBinding(attributeValue));
        } else {
        	if ("true".equalsIgnoreCase(attributeValue) || "false".equalsIgnoreCase(attributeValue))  {
        		component.getAttributes().put(attributeName, Boolean.valueOf(attributeValue)); 
        	} else {
        		component.getAttributes().put(attributeName, attributeValue);
        	}
        }
    }
    
    /**
     * Generic getter method for fetching a {@link String} {@link UIComponent} attribute value
     * 
     * @param component UIComponent to fetch the attribute from
     * @param attributeName name of the attribute
     * @return attribute value
     */
    public static String getComponentAttributeAsString(UIComponent component, String attributeName) {
    	ValueBinding vb = component.getValueBinding(attributeName);
    	// Only a value binding is read; a plain attribute value is ignored. The bound result must
    	// be a String, or the cast fails.
    	return vb != null ? (String)vb.getValue(FacesContext.getCurrentInstance()) : null;
    }
    
    /**
     * Generic getter method for fetching a {@link String} {@link UIComponent} attribute value.
     * Returns the specified value if it is not <code>null</code>.
     * 
     * @param component UIComponent to fetch the attribute from
     * @param attributeName name of the attribute
     * @return attribute value
     */
    public static String getComponentAttributeAsString(UIComponent component, String attributeName, String value) {
    	// An explicit non-null value takes precedence over the binding.
    	if (value != null) return value;
    	ValueBinding vb = component.getValueBinding(attributeName);
    	return vb != null ? (String)vb.getValue(FacesContext.getCurrentInstance()) : null;
    }
    
    /**
     * Generic getter method for fetching a boolean {@link UIComponent} attribute value.
     * Returns the specified value if it is not <code>null</code>.
     * 
     * @param component UIComponent to fetch the attribute from
     * @param attributeName name of the attribute
     * @return attribute value
     */
    public static Boolean getComponentAttributeAsBoolean(UIComponent component, String attributeName, Boolean value) {
    	if (value != null) return value;
    	ValueBinding vb = component.getValueBinding(attributeName);
    	return vb != null ? (Boolean)vb.getValue(FacesContext.getCurrentInstance()) : null;
    }
	
    
    /**
     * Generic set method for {@link ValueBinding} attributes.
     * 
     * This method will only set the value of a f.i. bean-binding
     * 
     * @param value to set f.i. java object
     * @param bindingName the binding name f.i. #{myBean.myList}
     * @param component component the UIComponent with the binding
     * 
     * @see UIComponentUtil#setComponentAttribute(String, String, UIComponent)
     */
    public static void setValueBinding(Object value, String bindingName, UIComponent component) {
        if (bindingName == null || component == null) {
            return;
        }
        // The value is written only through a binding that exists and is not a string literal such
        // as #{'x'}.
        if (isValueBindingWithStringEx(bindingName, component)) {
        	component.getValueBinding(bindingName).setValue(FacesContext.getCurrentInstance(), value);
        }
    }
    
    /**
     * Determines whether the component has a value binding with the given name
     * that is not a string expression.
     */
    public static boolean isValueBindingWithStringEx(String bindingName, UIComponent component) {
        ValueBinding vb = getValueBinding(bindingName, component);
        
        if (vb == null) {
        	return false;
        }
        // True for any binding whose expression is not a quoted-string literal.
        if (!ExpressionLanguageUtil.isStringExpressionLanguage(vb.getExpressionString())) {
        	return true;
        }
        
        return false; 	
    }

    public static boolean isValueBinding(String bindingName, UIComponent component) {
        ValueBinding vb = getValueBinding(bindingName, component);
        if (vb != null) {
        	return true;
        }
        return false; 	
    }
    
    public static ValueBinding getValueBinding(String bindingName, UIComponent component) {
        if (bindingName == null || component == null) {
            return null;
        }
    	return component.getValueBinding(bindingName);
    }
}
