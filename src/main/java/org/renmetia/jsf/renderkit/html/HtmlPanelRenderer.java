package org.renmetia.jsf.renderkit.html;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.renmetia.jsf.component.UIPanel;
import org.renmetia.jsf.listener.ResourcePhaseListener;
import org.renmetia.jsf.renderkit.RenmeTiaHtmlRenderer;
import org.renmetia.jsf.utils.UIComponentUtil;

/**
 * 
 * Renderer of UIPanel component.
 * 
 *
 */
public class HtmlPanelRenderer extends RenmeTiaHtmlRenderer {

	
	/**
	 * Prefix of the hidden state field's id and name; decode must build the same name to find the
	 * submitted value.
	 */
	private final static String HIDDEN_PANEL_STATE_PREFIX = "_renmetia:panel:stateField_";  
	
	/**
	 * Combined with the panel's client id to form the ids of the two toggle spans, which are also
	 * passed to the client-side Panel in the onclick.
	 */
	private static final String TOGGLE_CLOSE_PREFIX = "_renmetia:panel:toggle_close_";
	private static final String TOGGLE_OPEN_PREFIX =  "_renmetia:panel:toggle_open_";
	
	
	/**
	 * Default styles apply only when the matching class attribute is null; a given class replaces
	 * the default style completely.
	 */
	private static final String DEFAULT_STYLE = 
		"border:1px solid black;font-family:Verdana;color:black;width:100%;";
	
	private static final String DEFAULT_HEADER_STYLE =  
		"padding:0.4em 0.6em 0.4em 0.6em;font-size:11px;font-weight:bold;width:100%;";
	
	private static final String DEFAULT_TOGGLE_STYLE = "margin-right:3px;cursor:hand;";
	
	private static final String DEFAULT_BODY_BOTTOM_STYLE = 
		"border-top:1px solid black;font-size:10px;width:100%;";
	private static final String DEFAULT_BODY_TOP_STYLE =  
		"border-bottom:1px solid black;font-size:10px;width:100%;";

    
    /**
     * @return true always
     * 
     * @see javax.faces.render.Renderer#getRendersChildren()
     */
    public boolean getRendersChildren() {
        // Children are written inside the bottom body during encodeBegin, so the framework must
        // not render them again.
        return true;
    }
    

    /**
     *
     * Encodes the begin of the panel, the optional top body, the header
     * (toggle and title) and the bottom body including the children.
     * The toggle button is only rendered if the panel is collapsible.
     * 
     */
     public void encodeBegin(FacesContext context, UIComponent component)
            throws IOException {
    	if(!component.isRendered())
    		return;
    	
    	validate(component);
    	
        ResponseWriter writer = context.getResponseWriter();
        
        encodeJsPanel(component, writer);
        UIPanel panel = (UIPanel)component;     
        encodePanelBegin(context, panel, writer); 
        
        // Order matters: top body, then header, then bottom body, so the optional top body sits
        // above the header in the markup.
        if(panel.isSetBodyTop() ) // optional body above the header
        	encodeBody(context, panel, writer, panel.getFacet("bodyTop"), true);        
        
        encodeHeader(context, panel, writer);
        // The bottom body is always written, even without a facet, because it also holds the
        // panel's children.
        encodeBody(context, panel, writer, panel.getFacet("bodyBottom"), false);
    }//-encodeBegin
     
     
     
     
     /**
      * Left empty on purpose: the children were already written by encodeBegin.
      */
     public void encodeChildren(FacesContext context, UIComponent component)
     throws IOException {
    	 
     }//-encodeChildren
     
     
     
     public void encodeEnd(FacesContext context, UIComponent component) 
     	throws IOException {
     	if(!component.isRendered())
     		return;
     	
     	ResponseWriter writer = context.getResponseWriter();
     	
     	UIPanel panel = (UIPanel)component;
     	encodePanelEnd(context, panel, writer);
     }//-encodeEnd
     
     
    /**
     * Build the begin of the encoding of the panel. This put the start of the
     * div and set the id and style or if not the default one.
     * 
     * @param context
     * @param panel
     * @param writer
     * 
     * @throws IOException
     */
     private void encodePanelBegin(FacesContext context, UIPanel panel, ResponseWriter writer) 
    	throws IOException {
    	 
    	String styleClass = panel.getStyleClass();    	 
    	// A null forceId counts as false; when true the div gets the plain id instead of the
    	// client id, matching the state field name.
    	boolean forceId = (panel.getForceId() == null ? false: panel.getForceId().booleanValue());

    	StringBuffer panelHtml = new StringBuffer();
    	panelHtml.append("\n")
    	.append("<div id=\"").append((forceId ? panel.getId() : panel.getClientId(context))).append("\" ")
    	.append("class=\"").append((styleClass != null ? styleClass : "")).append("\" ")
    	.append("style=\"").append((styleClass != null ?  "" : DEFAULT_STYLE)).append("\"")
    	.append(">\n");
    	this.write(writer, panelHtml);
     }//-encodePanelBegin
     
     
     
     
     
     /**
      * Encode the header part of the html panel. It control if the toogle button is 
      * positioned before or after the title.
      * 
      * 
      * @param context
      * @param panel
      * @param writer
      * 
      * @throws IOException
      */
     private void encodeHeader(FacesContext context, UIPanel panel, ResponseWriter writer) 
     	throws IOException {
    	 
    	 String headerClass = panel.getHeaderClass();
    	 boolean movable = (panel.getMovable() == null ? false : panel.getMovable().booleanValue());
    	 
    	 StringBuffer panelHtml = new StringBuffer();
//  	set style and the event if the element is movable    	 
    	 panelHtml.append("<div name=\"org.renmetia.panel.HEAD\" ")
    	 .append("class=\"").append((headerClass != null ? headerClass : "")).append("\" ") 
    	 .append("style=\"").append(headerClass != null ? "":  DEFAULT_HEADER_STYLE)
    	 		.append(movable ? ";cursor:move":"").append("\" ")
    	 		.append(movable ? "onmousedown=\"panel_move(this, event)\" onmouseup=\"panel_keep(this);\" ":"")
    	 		.append(">\n");
    	 
    	 // The buffer must reach the writer before the toggle and title, which write straight to
    	 // the response; otherwise the header div would open after them.
    	 panelHtml = write(writer, panelHtml);	
    	 
    	 // Only the order of toggle and title changes; both are always called.
    	 if(panel.isToggleLeftHandSide()){
    		 encodeToggle(context, panel, writer);
    		 encodeTitle(context, panel, writer);
    	 } else {
    		 encodeTitle(context, panel, writer);
    		 encodeToggle(context, panel, writer);
    	 }
    	 
    	 panelHtml.append("</div>\n");
    	 write(writer, panelHtml);	 
     }//-encodeHeader
    
     
     
     
    /**
     * Encode the html toggle. It needs to build the toggle span tags. 
     * If there is no class/facet, we sets the default one. 
     *  
     * 
     * @param context
     * @param panel
     * @param writer
     * 
     * @throws IOException
     */
     private void encodeToggle(FacesContext context, UIPanel panel, ResponseWriter writer) 
     	throws IOException {
    	 boolean collapsible = (panel.getCollapsible() == null ? false : panel.getCollapsible().booleanValue());
    	 String toggleClass = panel.getToggleClass();
    	 
    	 StringBuffer panelHtml = new StringBuffer();
    	 // When the panel is not collapsible nothing is appended, so the final write emits an
    	 // empty buffer and no toggle appears.
    	 if(collapsible){
    		 // Both ids use the client id even when forceId is set.
    		 String openId  = new StringBuffer(TOGGLE_OPEN_PREFIX).append(panel.getClientId(context)).toString();
    		 String closeId = new StringBuffer(TOGGLE_CLOSE_PREFIX).append(panel.getClientId(context)).toString();
    		 
    		 // The two inner spans toggle each other: the open span is hidden when the panel is
    		 // closed, the close span when it is open, so one is visible at a time.
    		 panelHtml.append("<span onclick=\"(new org.renmetia.panel.Panel(this, '")
    		 		.append(openId).append("', '")
    		 		.append(closeId).append("', 'ERROR')).process();\" ")
    		 .append((toggleClass != null ? new StringBuffer(" class=\"").append(toggleClass).append("\"").toString() : ""))
    		 .append((toggleClass == null ? new StringBuffer(" style=\"").append(DEFAULT_TOGGLE_STYLE).append("\"").toString() : ""))
    	 	 .append(">\n");
    		 
    		 // set the name of the openId to insert a particular style in css
    		 panelHtml.append("<span id=\"").append(openId).append("\"")
    		 					.append((panel.isClose() ? " style=\"display:none;\"" : ""))
    		 					.append(">");
    		 // Flushed before the facet because encodeComponent writes directly to the response;
    		 // the closing span is then appended to the returned buffer.
    		 panelHtml = write(writer, panelHtml);	 
    		 // Without a toggle facet, minus and plus images stand in for the toggleClose and
    		 // toggleOpen facets.
    		 if(panel.isSetToggle()){
    			 encodeComponent(context, panel.getFacet("toggleClose"));    			 
    		 } else {
    			 panelHtml.append("<img src=\"")
    			 	.append(ResourcePhaseListener.wrapResource("renmetia_minus.jpg"))
    			 	.append("\" border=\"0\" />");
    		 }
    		 panelHtml.append("</span>");
    		 
    		 panelHtml.append("<span id=\"").append(closeId).append("\"")
    		 					.append((!panel.isClose() ? " style=\"display:none;\"" : ""))
    		 					.append(">");
    		 panelHtml = write(writer, panelHtml);	 
    		 if(panel.isSetToggle()){
    			 encodeComponent(context, panel.getFacet("toggleOpen"));
    		 } else {
    			 panelHtml.append("<img src=\"")
    			 	.append(ResourcePhaseListener.wrapResource("renmetia_plus.jpg"))
    			 	.append("\" border=\"0\" />");
    		 }
    		 panelHtml.append("</span>");
    		 
    		 
    		 // Closes the outer span that carries the onclick.
    		 panelHtml.append("</span>");  
    	 }
    	 write(writer, panelHtml);
     }//-encodeToggle
     
     
     
     
     
     /**
      * 
      * Encodes the title, either from the title facet or from the title attribute.
      * 
      * @param context
      * @param panel
      * @param writer
      * 
      * @throws IOException
      */
     private void encodeTitle(FacesContext context, UIPanel panel, ResponseWriter writer) 
     throws IOException {
    	 StringBuffer panelHtml = new StringBuffer();
    	 
    	 // A title facet wins over the title attribute; with neither, nothing is written.
    	 if(panel.isSetTitleFacet()){
    		 UIComponent facetTitle = panel.getFacet("title");
    		 encodeComponent(context, facetTitle);
    	 } else {
    		 String title = panel.getTitle();
    		 if(title != null){
    			 // Two non-breaking spaces keep the text apart from a toggle placed before it; the
    			 // title is escaped, the facet is not.
    			 panelHtml.append("&nbsp;&nbsp;").append(escapeHtml(title));
    		 }
    	 }
    	write(writer, panelHtml);
     }//-encodeTitle
     
     
     
     /**
      * Text must not be null. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Each
      * character is handled once, so an ampersand added by an entity is never escaped again.
      */
     private static String escapeHtml(String text) {
    	 StringBuffer escaped = new StringBuffer(text.length());
    	 for (int i = 0; i < text.length(); i++) {
    		 char c = text.charAt(i);
    		 switch (c) {
    		 	case '&': escaped.append("&amp;"); break;
    		 	case '<': escaped.append("&lt;"); break;
    		 	case '>': escaped.append("&gt;"); break;
    		 	case '"': escaped.append("&quot;"); break;
    		 	case '\'': escaped.append("&#39;"); break;
    		 	default: escaped.append(c);
    		 }
    	 }
    	 return escaped.toString();
     }
     
     
     
     /**
      * 
      * Encode a panel body with the given facet as content.
      * 
      * @param context
      * @param panel
      * @param writer
      * @param facet
      * @param bodyTop
      * 
      * @throws IOException
      */
     private void encodeBody(FacesContext context, UIPanel panel, ResponseWriter writer,
    		UIComponent facet, boolean bodyTop ) throws IOException{
    	
    	encodeBodyBegin(context, panel, writer, bodyTop);
    	// A missing facet still gives an empty body div, so a closed panel hides a consistent
    	// structure.
    	if(facet != null ){
    		encodeComponent(context, facet);
    	}
    	encodeBodyEnd(context, panel, writer, bodyTop);
    }//-encodeBody
     
     
     
     
     /**
      * 
      * Encode the opening div of a panel body, hidden if the panel is closed.
      * 
      * @param context
      * @param panel
      * @param writer
      * @param bodyTop
      * 
      * @throws IOException
      */
     private void encodeBodyBegin(FacesContext context, UIPanel panel, ResponseWriter writer,
    		boolean bodyTop) throws IOException{
    	 
    	 String bodyClass = panel.getBodyClass();

    	 StringBuffer panelHtml = new StringBuffer();
    	 // The name attribute tells the top and bottom bodies apart; the class and default-style
    	 // rule matches the other parts.
    	 panelHtml.append("<div name=")
    	 	.append(bodyTop ? "\"org.renmetia.panel.BODYTOP\"" : "\"org.renmetia.panel.BODYBOTTOM\"")
    	 	.append(" class=\"").append((bodyClass != null ? bodyClass : "")).append("\" ") 
    	 	.append("style=\"").append(bodyClass != null ? "" : (bodyTop ? DEFAULT_BODY_TOP_STYLE : DEFAULT_BODY_BOTTOM_STYLE));
    	 // Both bodies are hidden when the panel is closed; with a body class the style becomes
    	 // just ";display:none".
    	 if(panel.isClose()){
    		 panelHtml.append(";display:none");
    	 }	
    	 panelHtml.append("\" >");
    	 write(writer, panelHtml);		 
    }//-encodeBodyBegin
     
     
     
     
     
     /**
      * 
      * Encode the children (only in the bottom body) and close the body div.
      * 
      * @param context
      * @param panel
      * @param writer
      * @param bodyTop
      * 
      * @throws IOException
      */
     private void encodeBodyEnd(FacesContext context, UIPanel panel, ResponseWriter writer,
    		boolean bodyTop) throws IOException{
    	
    	 // The !bodyTop test makes the loop run zero times for the top body, so children appear
    	 // only in the bottom body, after its facet.
    	 for(int i=0; ((!bodyTop) && i < panel.getChildCount()); i++){
    		 encodeComponent(context, (UIComponent)panel.getChildren().get(i));
    	 } 
    	 StringBuffer panelHtml = new StringBuffer();
    	 panelHtml.append("</div>");
    	 write(writer, panelHtml);
    	 
    } //-encodeBodyEnd
     
     
     
     
     
     
    
    private void encodePanelEnd(FacesContext context, UIPanel panel, ResponseWriter writer) 
    	throws IOException {
    	 
    	 StringBuffer panelHtml = new StringBuffer();
    	 
    	 panelHtml.append("</div>");
    	 
    	 // The hidden state field is written only when state is a value binding and collapsible is
    	 // true; a literal state has nowhere for decode to store the value.
    	 if (UIComponentUtil.isValueBinding("state", panel) && (panel.getCollapsible()!= null && panel.getCollapsible().booleanValue()) ){
    		 panelHtml.append(encodeHiddenState(context, panel));
    	 }
    	 
    	 write(writer, panelHtml);
     }//-encodePanelEnd
    
    
	
	private StringBuffer  encodeHiddenState(FacesContext context, UIComponent component) {
		StringBuffer stateField = new StringBuffer();
		
		String stateName = getStateHiddenfieldName(context, component);
		
		// The field sits after the panel's closing div and uses the same string for id and name.
		stateField.append("<input type=\"hidden\" ")
								 .append("value=\"").append("\" ")
								 .append("id=\"").append(stateName).append("\" ")
								 .append("name=\"").append(stateName).append("\" ")
								 .append("/>");
		
		return stateField;
	}//-encodeHiddenState
	
	
	
	
	private String getStateHiddenfieldName(FacesContext context, UIComponent component) {
		String stateName = HIDDEN_PANEL_STATE_PREFIX;
		UIPanel panel = (UIPanel)component; 
		
		// Example: client id form:p1 gives _renmetia:panel:stateField_form:p1; with forceId and id p1
		// it gives _renmetia:panel:stateField_p1.
		if(panel.getForceId() != null && panel.getForceId().booleanValue()){
			stateName = new StringBuffer(stateName).append(component.getId()).toString();
		} else {
			stateName = new StringBuffer(stateName).append(component.getClientId(context)).toString();
		}
		return stateName;
	}//-getStateHiddenfieldName
	

	
	
	/**
	 * 
	 * Decodes the submited values of the components and sets them in the value binding.
	 * 
	 * @param context The concrete faces context being used to process the current context.
	 * @param component For this component
	 */
	public void decode(FacesContext context, UIComponent component) {
		if(!component.isRendered())
			return;
		
		String stateName = getStateHiddenfieldName(context, component);
		// A missing or empty parameter leaves the state binding untouched, so a request without
		// the field keeps the current state.
		if(!getRequestParametersMap().containsKey(stateName) ||
				"".equals(getRequestParametersMap().get(stateName))){
			return;
		}
		
		UIComponentUtil.setValueBinding(getRequestParametersMap().get(stateName), "state", component);
	}//-decode
}
