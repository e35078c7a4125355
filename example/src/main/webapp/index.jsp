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
  <r:onLoad action="#{exampleBean.load}" onPOST="false"/>
  <p>Loads of this page (submits are not counted): <h:outputText id="loads" value="#{exampleBean.loads}"/></p>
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

  <h3>Ajax</h3>
  <p>City (required): <h:inputText id="city" value="#{exampleBean.city}" required="true"/>
    <h:panelGroup id="cityMessages"><h:message for="city"/></h:panelGroup></p>
  <p>Name (two letters or more, then leave the field):
    <h:inputText id="name" value="#{exampleBean.name}">
      <r:ajax event="onchange" action="#{exampleBean.greet}" reRender="greeting,cityMessages"
              executeWhen="this.value.length > 1" preJSFunction="beforeGreeting" postJSFunction="afterGreeting"/>
    </h:inputText>
    <span id="ajaxStatus"></span></p>
  <p>Greeting: <h:outputText id="greeting" value="#{exampleBean.greeting}"/></p>
  <p>Zip (partial submit once five digits are typed; the city is not needed):
    <h:panelGroup id="zipBox">
      <h:inputText id="zip" value="#{exampleBean.zip}">
        <r:ajax event="onkeyup" partial="true" executeWhen="this.value.length == 5" action="#{exampleBean.lookUpZip}"
                reRender="zipBox" loadingbarId="loading" alarmThreshold="100" disableOnRequest="true"
                disableComponents="submit,reset"/>
      </h:inputText>
      <h:outputText id="zipInfo" value="#{exampleBean.zipInfo}"/>
    </h:panelGroup>
    <span id="loading" style="display:none">Looking the zip up...</span></p>

  <h:commandButton id="submit" value="Submit"/>
  <h:commandButton id="reset" value="Reset greeting">
    <r:ajax event="onclick" immediate="true" action="#{exampleBean.resetGreeting}" reRender="greeting"/>
  </h:commandButton>
</h:form>
</f:view>
<script type="text/javascript">
  function beforeGreeting(element) {
    document.getElementById("ajaxStatus").innerHTML = "Asking for " + element.value + "...";
  }
  function afterGreeting(element) {
    document.getElementById("ajaxStatus").innerHTML = "Answered for " + element.value;
  }
</script>
</body>
</html>
