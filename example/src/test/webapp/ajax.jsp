<%-- Test page: an ajax tag whose reRender names one id that the view does not hold, and a loading bar without alarmThreshold. --%>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://renmetia.org/jsf" prefix="r" %>
<html><body><f:view><h:form id="f">
<h:inputText id="in" value="#{exampleBean.name}">
  <r:ajax event="onchange" action="#{exampleBean.greet}" reRender="nowhere,out" loadingbarId="busy"/>
</h:inputText>
<h:outputText id="out" value="#{exampleBean.greeting}"/>
</h:form><span id="busy" style="display:none">Busy</span></f:view></body></html>
