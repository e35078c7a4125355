package org.renmetia.jsf.taglib;

import javax.faces.component.UIComponent;
import javax.faces.webapp.UIComponentTag;

import org.renmetia.jsf.utils.UIComponentUtil;

/**
 * Parent abstract class for all tag to the different components.
 *
 */
public abstract class RenmeTiaComponentTag extends UIComponentTag {

	 abstract public String getRendererType();

	 abstract public String getComponentType();

	 /**
	  * Subclasses call this first so the standard tag properties are applied before their own
	  * attributes.
	  */
	 public void setProperties(UIComponent component) {
		 super.setProperties(component);
	 }
	    
	 /**  
	  * This function set an attibute to a component. It wrappes the function
	  * SetComponentAttribute to avoid complicate it in the specific tag. 
	  *  
	  * @param attributeName
	  * @param attributeValue
	  * @param component 
	  */
	 public void addToAttributes(String attributeName, String attributeValue, UIComponent component){
		 // All tags set attributes through this one helper, so value expressions and literals are
		 // treated the same way for each component.
		 UIComponentUtil.setComponentAttribute(attributeName, attributeValue, component);
	 } 
}
