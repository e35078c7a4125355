<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://renmetia.org/jsf" prefix="r" %>
<html>
<head>
<title>RenmeTia example</title>
<style type="text/css">
  .notes { border: 1px dashed gray; width: 20em; background: #ffffe0; }
</style>
</head>
<body>
<f:view>
<h:form id="form">
  <r:panel id="orders" collapsible="true" state="#{exampleBean.state}" title="Orders & <Returns>">
    <f:facet name="bodyTop">
      <h:outputText value="Summary above the header"/>
    </f:facet>
    <h:outputText id="ordersText" value="Three open orders" binding="#{scriptHelper.bindings.ordersText}"/>
  </r:panel>
  <p>Orders panel state: <h:outputText id="state" value="#{exampleBean.state}"/></p>
  <p>Client id of the bound text: <h:outputText id="boundId" value="#{scriptHelper.clientIdForBindings.ordersText}"/></p>

  <r:panel id="notes" movable="true" forceId="true" styleClass="notes" collapsible="true"
           state="#{exampleBean.notesState}" togglePosition="right" title="Notes (drag me by the header)">
    <h:outputText value="A movable panel"/>
  </r:panel>

  <h:commandButton id="submit" value="Submit"/>
</h:form>
</f:view>
</body>
</html>
