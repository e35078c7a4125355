/*
 * Gives each test a fresh HtmlUnit browser, closed afterwards, on the example application at URL,
 * which comes from the example.url system property or else localhost port 8080.
 */
package org.renmetia.example;

import org.htmlunit.WebClient;
import org.junit.After;
import org.junit.Before;

/**
 * Base of the tests: a browser on the example web application, which the build starts in Jetty.
 */
public abstract class ExampleBrowser {

	static final String URL = System.getProperty("example.url", "http://localhost:8080/");

	protected WebClient client;

	@Before
	public void startBrowser() {
		client = new WebClient();
	}

	@After
	public void closeBrowser() {
		client.close();
	}
}
