/*
 * Drives the example pages' ajax tags through a headless browser. Each test loads index.jsf
 * afresh, types into a field and leaves it so that the hooked event fires, then waits for the
 * background request. It then checks the re-rendered text, the disabled fields and the loading
 * bar. Where it matters, it also checks that the window still holds the same page object, which
 * shows that no full page load happened.
 */
package org.renmetia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Before;
import org.junit.Test;

/**
 * The ajax tag on the example page, in Jetty.
 */
public class AjaxIT extends ExampleBrowser {

	private HtmlPage page;

	@Before
	public void openPage() throws Exception {
		page = client.getPage(URL + "index.jsf");
	}

	/** Types the text into the empty field and leaves it, then waits for the answer. */
	private void typeAndLeave(String id, String text) throws Exception {
		HtmlInput input = (HtmlInput) page.getElementById(id);
		// Clearing first makes the typed text the whole value; the blur fires the event the ajax
		// tag hooks, and the wait allows up to 5000 ms for the answer.
		input.setValue("");
		input.type(text);
		input.blur();
		client.waitForBackgroundJavaScript(5000);
	}

	private String text(String id) {
		return page.getElementById(id).asNormalizedText();
	}

	@Test
	public void leavingTheNameShowsTheGreetingWithoutAPageLoadTwiceInARow() throws Exception {
		// The city is required, so it is filled before the name's request, else validation fails
		// and the greeting action never runs.
		typeAndLeave("form:city", "Paris");
		typeAndLeave("form:name", "Ann");
		assertEquals("Hello, Ann from Paris!", text("form:greeting"));
		assertEquals("Answered for Ann", text("ajaxStatus"));
		typeAndLeave("form:name", "Bob");
		assertEquals("Hello, Bob from Paris!", text("form:greeting"));
		// The same page object proves that both answers were merged into the page instead of
		// loading a new one.
		assertSame(page, client.getCurrentWindow().getEnclosedPage());
	}

	@Test
	public void anEmptyRequiredFieldShowsItsMessageAndTheActionDoesNotRun() throws Exception {
		typeAndLeave("form:name", "Ann");
		assertNotEquals("", text("form:cityMessages"));
		assertEquals("", text("form:greeting"));
	}

	@Test
	public void aPartialSubmitIsNotBlockedByTheOtherRequiredFieldAndItsPartWorksAgain() throws Exception {
		typeAndLeave("form:name", "Ann"); // fails on the empty city, which the partial submit leaves out
		HtmlInput zip = (HtmlInput) page.getElementById("form:zip");
		zip.type("12345");
		// Checked before waiting, while lookUpZip still sleeps its 300 ms: the zip and the submit
		// button stay disabled during the request.
		assertTrue(zip.isDisabled());
		assertTrue(((HtmlInput) page.getElementById("form:submit")).isDisabled());
		client.waitForBackgroundJavaScript(5000);
		assertEquals("Zip 12345 lies in zone 1", text("form:zipInfo"));
		assertTrue(!((HtmlInput) page.getElementById("form:zip")).isDisabled());
		assertTrue(!((HtmlInput) page.getElementById("form:submit")).isDisabled());
		assertTrue(page.getElementById("loading").getAttribute("style").contains("none"));

		// the zip's part was re-rendered, with its ajax tag
		HtmlInput newZip = (HtmlInput) page.getElementById("form:zip");
		// The element is looked up again because re-rendering replaced it; an answer for 54321,
		// zone 5, shows that the new element got its hook too.
		newZip.setValue("");
		newZip.type("54321");
		client.waitForBackgroundJavaScript(5000);
		assertEquals("Zip 54321 lies in zone 5", text("form:zipInfo"));
	}

	@Test
	public void anImmediateActionRunsDespiteAnEmptyRequiredFieldWithoutSubmittingTheForm() throws Exception {
		((HtmlElement) page.getElementById("form:reset")).click();
		client.waitForBackgroundJavaScript(5000);
		assertEquals("Greeting reset", text("form:greeting"));
		// No message for the empty required city shows that the immediate action skipped the
		// form's validation.
		assertEquals("", text("form:cityMessages"));
		assertSame(page, client.getCurrentWindow().getEnclosedPage());
	}

	@Test
	public void aReRenderIdThatIsNotFoundLeavesTheOthersReRenderedAndTheBarShowsAtOnce() throws Exception {
		page = client.getPage(URL + "ajax.jsf");
		HtmlInput input = (HtmlInput) page.getElementById("f:in");
		input.type("Cy");
		input.blur();
		// without alarmThreshold the loading bar shows at once, until the answer
		assertEquals("", page.getElementById("busy").getAttribute("style"));
		client.waitForBackgroundJavaScript(5000);
		// The unknown id in the reRender list is skipped and f:out is still re-rendered; the city
		// was never set, so the greeting ends in "null".
		assertEquals("Hello, Cy from null!", text("f:out"));
		assertTrue(page.getElementById("busy").getAttribute("style").contains("none"));
	}
}
