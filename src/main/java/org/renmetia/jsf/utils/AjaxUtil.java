package org.renmetia.jsf.utils;

import org.renmetia.jsf.listener.AjaxPhaseListener;

/**
 * Util-class for reading the ajax-parameters from the ajax-context
 * set by the {@link org.renmetia.jsf.listener.AjaxPhaseListener}
 * 
 */
public abstract class AjaxUtil {

    /**
     * Determines if current request is an Ajax request
     * 
     * @return <code>true</code> if in Ajax-context, <code>false</code> otherwise
     */
    public static boolean isAjaxRequest() {
    	// A missing property gives null, and equalsIgnoreCase(null) is false, so no Ajax context
    	// means false. Any letter case counts, so "TRUE" also gives true.
    	return "true".equalsIgnoreCase((String)AjaxPhaseListener.getAjaxProperties().get("ajax_request"));
    }
    
    /**
     * Determines if the current request has the partial-submit parameter.
     * This parameter will be send via {@link UICommand}- or {@link UIInput}-events
     * 
     * @return <code>true</code> if the partial-submit parameter is true, <code>false</code> otherwise
     */
    public static boolean isPartialSubmit() {
    	// As with ajax_request, a missing property reads as false and any letter case of "true" is
    	// accepted.
    	return "true".equalsIgnoreCase((String)AjaxPhaseListener.getAjaxProperties().get("partial_submit")); 
    }
    
}
