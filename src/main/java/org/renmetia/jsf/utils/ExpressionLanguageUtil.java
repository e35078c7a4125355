package org.renmetia.jsf.utils;

import javax.faces.webapp.UIComponentTag;

/**
 * Util class for Expressions
 *
 */
public abstract class ExpressionLanguageUtil {
	
	/**
	 * Determines whether the specified value is an expression-language string
	 * 
	 * @param value the string expression
	 * @return <code>true</code> if valid el-string, <code>false</code> otherwise
	 */
	public static boolean isExpressionLanguage(String value) {
		// Passes the check straight to UIComponentTag's value-reference test.
		return UIComponentTag.isValueReference(value);
	}
	
	/**
	 * Determines whether the specified value is an string expression-language string
	 * f. i. #{'my test'}
	 * 
	 * @param value the string expression
	 * @return <code>true</code> if valid string el-string, <code>false</code> otherwise
	 */
	public static boolean isStringExpressionLanguage(String value) {
		// value must not be null. The "'}" may sit anywhere after the prefix, so "#{'a'} x" also
		// gives true.
		if (value.startsWith("#{'") && value.indexOf("'}") > -1) {
			return true;
		}
		return false;
	}
	
}
