/*
 * Checks the onLoad tag's counters, each test with a fresh browser and so a fresh session whose
 * count starts at 0.
 */
package org.renmetia.example;

import static org.junit.Assert.assertEquals;

import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/**
 * The onLoad tag, in Jetty.
 */
public class OnLoadIT extends ExampleBrowser {

	private String loads(HtmlPage page, String id) {
		return page.getElementById(id).asNormalizedText();
	}

	@Test
	public void openingTheExamplePageCountsEachLoadButNotASubmit() throws Exception {
		// The first GET of the session counts 1 and a second GET counts 2, while posting the form
		// with the submit button leaves the count at 2.
		assertEquals("1", loads((HtmlPage) client.getPage(URL + "index.jsf"), "form:loads"));
		HtmlPage page = client.getPage(URL + "index.jsf");
		assertEquals("2", loads(page, "form:loads"));
		page = ((HtmlElement) page.getElementById("form:submit")).click();
		assertEquals("2", loads(page, "form:loads"));
	}

	@Test
	public void anActionWithOnGetFalseRunsOnPostOnly() throws Exception {
		// On onload.jsf the GET counts nothing and the POST counts once.
		HtmlPage page = client.getPage(URL + "onload.jsf");
		assertEquals("0", loads(page, "f:loads"));
		page = ((HtmlElement) page.getElementById("f:submit")).click();
		assertEquals("1", loads(page, "f:loads"));
	}
}
