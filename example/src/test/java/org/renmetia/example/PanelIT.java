/*
 * Checks the panel tag on the example page. Clicking a toggle writes "close" or "open" into the
 * panel's hidden state field, a form submit carries that value into the bean, and the next render
 * hides the matching toggle and the body. Other tests drag a movable panel with scripted mouse
 * events, read the raw markup for escaping, classes and forced ids, and fetch the served resources
 * and the duplicate-id error page.
 */
package org.renmetia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.htmlunit.Page;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/**
 * The panel tag and the scriptHelper bean on the example page, in Jetty.
 */
public class PanelIT extends ExampleBrowser {

	/**
	 * Each toggle id joins a fixed prefix with the panel's client id, form:orders.
	 */
	private static final String ORDERS_OPEN = "_renmetia:panel:toggle_open_form:orders";
	private static final String ORDERS_CLOSE = "_renmetia:panel:toggle_close_form:orders";

	private HtmlPage toggleAndSubmit(HtmlPage page, String toggleId) throws Exception {
		((HtmlElement) page.getElementById(toggleId)).click();
		return ((HtmlElement) page.getElementById("form:submit")).click();
	}

	private boolean hidden(HtmlPage page, String id) {
		// Spaces are removed so that both "display:none" and "display: none" count as hidden.
		return page.getElementById(id).getAttribute("style").replace(" ", "").contains("display:none");
	}

	@Test
	public void panelClosesAndOpensOnItsToggleAndKeepsItsStateOverASubmit() throws Exception {
		HtmlPage page = client.getPage(URL + "index.jsf");
		assertEquals("form:ordersText", page.getElementById("form:boundId").asNormalizedText());

		((HtmlElement) page.getElementById(ORDERS_OPEN)).click();
		// The click takes effect at once on the client: the open toggle is hidden, the close
		// toggle shown, and the state field reads "close".
		assertTrue(hidden(page, ORDERS_OPEN));
		assertEquals("", page.getElementById(ORDERS_CLOSE).getAttribute("style"));
		assertEquals("close", page.getElementById("_renmetia:panel:stateField_form:orders").getAttribute("value"));

		// The submit posts the state field, so the bean's state becomes "close" and the rendered
		// body, the text's parent element, is hidden.
		page = ((HtmlElement) page.getElementById("form:submit")).click();
		assertEquals("close", page.getElementById("form:state").asNormalizedText());
		assertTrue(hidden(page, ORDERS_OPEN));
		assertTrue(((HtmlElement) page.getElementById("form:ordersText").getParentNode())
				.getAttribute("style").contains("display:none"));
		assertEquals("form:ordersText", page.getElementById("form:boundId").asNormalizedText());

		page = toggleAndSubmit(page, ORDERS_CLOSE);
		assertEquals("open", page.getElementById("form:state").asNormalizedText());
		assertTrue(hidden(page, ORDERS_CLOSE));
	}

	@Test
	public void movablePanelFollowsTheMouseWhileItsHeaderIsHeld() throws Exception {
		HtmlPage page = client.getPage(URL + "index.jsf");
		// The header is pressed at 100,100 and moved to 130,150, so the panel moves by 30 and 50;
		// the move to 300,300 after mouseup must leave it there.
		page.executeJavaScript("function fire(target, type, x, y) {"
				+ " target.dispatchEvent(new MouseEvent(type, {bubbles: true, clientX: x, clientY: y})); }"
				+ "var header = document.getElementById('notes').getElementsByTagName('div')[0];"
				+ "fire(header, 'mousedown', 100, 100); fire(document, 'mousemove', 130, 150);"
				+ "fire(header, 'mouseup', 130, 150); fire(document, 'mousemove', 300, 300);");
		String style = page.getElementById("notes").getAttribute("style");
		assertTrue(style, style.contains("left: 30px") && style.contains("top: 50px"));
	}

	@Test
	public void rendersEscapedTitleClassesInsteadOfDefaultStylesAndForcedIds() throws Exception {
		HtmlPage page = client.getPage(URL + "index.jsf");
		String html = page.getWebResponse().getContentAsString();
		// The title is HTML-escaped and follows two non-breaking spaces.
		assertTrue(html.contains("&nbsp;&nbsp;Orders &amp; &lt;Returns&gt;</div>"));
		// notes has a style class and a forced id, so its div id has no form prefix and its style
		// is empty; orders has no class and keeps the default border style.
		assertTrue(html.contains("<div id=\"notes\" class=\"notes\" style=\"\">"));
		assertTrue(html.contains("<div id=\"form:orders\" class=\"\" style=\"border:1px solid black;"));

		// the forced id names the state field, which the script finds from the panel's div
		page = toggleAndSubmit(page, "_renmetia:panel:toggle_open_form:notes");
		assertTrue(hidden(page, "_renmetia:panel:toggle_open_form:notes"));
		page = toggleAndSubmit(page, "_renmetia:panel:toggle_close_form:notes");
		assertTrue(hidden(page, "_renmetia:panel:toggle_close_form:notes"));
	}

	@Test
	public void servesTheResourcesAndRefusesAnUnknownOne() throws Exception {
		HtmlPage page = client.getPage(URL + "index.jsf");
		// Each library resource is fetched through a URL relative to the page and must answer 200.
		for (String resource : new String[] {"renmetia_panel.js", "renmetia_minus.jpg", "renmetia_plus.jpg"}) {
			Page answer = client.getPage(page.getFullyQualifiedUrl(
					"renmetia_resource.jsf?_renmetia_resource=" + resource));
			assertEquals(200, answer.getWebResponse().getStatusCode());
		}
		// Without this, HtmlUnit would throw on the 404 instead of returning the response.
		client.getOptions().setThrowExceptionOnFailingStatusCode(false);
		assertEquals(404, client.getPage(URL + "renmetia_resource.jsf?_renmetia_resource=missing.js")
				.getWebResponse().getStatusCode());
	}

	@Test
	public void refusesTwoPanelsWithOneId() throws Exception {
		client.getOptions().setThrowExceptionOnFailingStatusCode(false);
		Page page = client.getPage(URL + "duplicate.jsf");
		// The second panel with id twice makes rendering fail with the renderer's validate
		// message, which shows in the error page.
		assertTrue(page.getWebResponse().getContentAsString().contains("Duplicate id 'twice'"));
	}
}
