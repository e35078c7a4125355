<%-- Test page: two panels with one id in two forms, which the panel renderer refuses. --%>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://renmetia.org/jsf" prefix="r" %>
<html><body><f:view>
<h:form id="first"><r:panel id="twice" title="First"/></h:form>
<h:form id="second"><r:panel id="twice" title="Second"/></h:form>
</f:view></body></html>
