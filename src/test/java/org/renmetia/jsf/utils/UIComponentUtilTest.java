/*
 * Tests UIComponentUtil.isDuplicateComponentId against views of UIPanel children made current with
 * a mocked FacesContext. One test checks that a search ending in an exception leaves no found
 * match behind for the next search. The other pauses one thread's search mid-walk and runs a
 * second search on the main thread to check that each keeps its own result.
 */
package org.renmetia.jsf.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import org.junit.Test;
import org.renmetia.jsf.component.UIPanel;

/**
 * The duplicate-id check that the panel renderer runs for each panel.
 */
public class UIComponentUtilTest {

	@Test
	public void searchThatThrowsLeavesNoMatchForTheNextSearch() {
		useView(panel("p"), new UIPanel());
		try {
			UIComponentUtil.isDuplicateComponentId("p", UIPanel.class);
			fail("a panel without id ends the search");
		} catch (NullPointerException expected) {
		}
		// This view holds one "p" panel, so only a match left over from the failed search could
		// make this true.
		useView(panel("p"));
		assertFalse(UIComponentUtil.isDuplicateComponentId("p", UIPanel.class));
	}

	@Test
	public void searchesRunningAtOnceKeepTheirOwnMatches() throws Exception {
		final CountDownLatch paused = new CountDownLatch(1);
		final CountDownLatch resume = new CountDownLatch(1);
		// Blocks whichever thread walks into its children until resume is released, so the main
		// thread's search runs while the first is still in progress.
		final UIOutput pause = new UIOutput() {
			public List getChildren() {
				paused.countDown();
				try {
					resume.await();
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				return super.getChildren();
			}
		};
		final boolean[] firstResult = new boolean[1];
		Thread first = new Thread(() -> {
			useView(panel("p"), pause, panel("p"));
			firstResult[0] = UIComponentUtil.isDuplicateComponentId("p", UIPanel.class);
		});
		first.start();
		// Waits until the first thread is inside the walk before starting the competing search.
		paused.await();

		useView(panel("p"));
		assertFalse(UIComponentUtil.isDuplicateComponentId("p", UIPanel.class));

		resume.countDown();
		first.join();
		// The first view holds two "p" panels, so its resumed search must still find the
		// duplicate.
		assertTrue(firstResult[0]);
	}

	private static UIPanel panel(String id) {
		UIPanel panel = new UIPanel();
		panel.setId(id);
		return panel;
	}

	/** Makes a view holding the given components current for this thread. */
	private static void useView(UIComponent... children) {
		UIViewRoot root = new UIViewRoot();
		for (int i = 0; i < children.length; i++) {
			root.getChildren().add(children[i]);
		}
		FacesContext context = mock(FacesContext.class);
		when(context.getViewRoot()).thenReturn(root);
		CurrentContext.use(context);
	}

	/**
	 * Subclass only to reach the protected static setCurrentInstance, which sets the instance for
	 * the calling thread alone.
	 */
	private abstract static class CurrentContext extends FacesContext {
		static void use(FacesContext context) {
			setCurrentInstance(context);
		}
	}
}
