/*
 * Session-held state of the example page, serializable with it: the onLoad tag's action counts
 * loads, and the ajax tags' actions build the greeting, the zip info and the reset text from the
 * fields the form posted. The panels read and write their "open" or "close" states through the two
 * state properties. Each action returns null, so JSF stays on the same view.
 */
package org.renmetia.example;

import java.io.Serializable;

/**
 * The example page's bean, kept in the session.
 */
public class ExampleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String state = "open";
	private String notesState = "open";
	private String name;
	private String city;
	private String greeting;
	private String zip;
	private String zipInfo;
	private int loads;

	/** The action of the page's onLoad tag: counts the page's loads. */
	public String load() {
		loads++;
		return null;
	}

	public int getLoads() {
		return loads;
	}

	/** The action of the name's ajax tag: a greeting from the name and the city. */
	public String greet() {
		// String concatenation prints a null field as "null": a name of Cy with no city gives
		// "Hello, Cy from null!".
		greeting = "Hello, " + name + " from " + city + "!";
		return null;
	}

	/** The action of the zip's partial ajax tag; slow, so that the loading bar shows. */
	public String lookUpZip() throws InterruptedException {
		Thread.sleep(300);
		// The zone is the zip's first character, so the zip must hold at least one character:
		// 12345 gives "Zip 12345 lies in zone 1".
		zipInfo = "Zip " + zip + " lies in zone " + zip.charAt(0);
		return null;
	}

	/** The action of the reset button's immediate ajax tag. */
	public String resetGreeting() {
		greeting = "Greeting reset";
		return null;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getNotesState() {
		return notesState;
	}

	public void setNotesState(String notesState) {
		this.notesState = notesState;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getZipInfo() {
		return zipInfo;
	}

	public void setZipInfo(String zipInfo) {
		this.zipInfo = zipInfo;
	}
}
