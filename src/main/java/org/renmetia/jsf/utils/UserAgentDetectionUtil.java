package org.renmetia.jsf.utils;

import javax.faces.context.FacesContext;

/**
 * Util class for UserAgent detection
 * 
 */
public abstract class UserAgentDetectionUtil {
	
	/**
	 * @param context the current faces context
	 * @return <code>true</code> if UserAgent is a IE-series
	 * <code>false</code> otherwise
	 */
	public static boolean isInternetExplorer(FacesContext context) {
		String userAgent = getUserAgent(context);
		if (userAgent != null && userAgent.indexOf("msie") != -1) {
			return true;
		}
		return false;
	}
	
	private static String getUserAgent(FacesContext context) {
		// Lowercased so that "MSIE" matches. A missing header gives null, which is treated as not
		// Internet Explorer.
		String result = (String)context.getExternalContext().getRequestHeaderMap().get("User-Agent");
		if (result != null) {
			result = result.toLowerCase();
		}
		return result;
	}

}
