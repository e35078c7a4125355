<%-- Test page: an onLoad tag that runs on a POST request only. --%>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://renmetia.org/jsf" prefix="r" %>
<html><body><f:view><h:form id="f">
<r:onLoad action="#{exampleBean.load}" onGET="false"/>
<h:outputText id="loads" value="#{exampleBean.loads}"/>
<h:commandButton id="submit" value="Submit"/>
</h:form></f:view></body></html>
