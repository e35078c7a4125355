package org.renmetia.example;

import java.io.Serializable;

/**
 * The example page's bean, kept in the session.
 */
public class ExampleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String state = "open";
	private String notesState = "open";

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
}
