/*
 * Serves the files packaged under /org/renmetia/jsf/resources/. Renderers build the URL with
 * wrapResource. When a request carries the resource parameter, the listener answers it before the
 * view is restored and completes the response, so no view is processed.
 */
package org.renmetia.jsf.listener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.faces.FacesException;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves the library's resources (scripts, images) through the application's FacesServlet,
 * before the view is restored.
 *
 */
public class ResourcePhaseListener implements PhaseListener {

	private static final long serialVersionUID = 1L;

	public static final String RESOURCE_PARAM = "_renmetia_resource";

	private static final String RESOURCE_VIEW_ID = "/renmetia_resource.jsp";

	private static final String RESOURCE_FOLDER = "/org/renmetia/jsf/resources/";

	/**
	 * @return a URL that reaches the FacesServlet, whatever its mapping, and names the resource
	 */
	public static String wrapResource(String name) {
		FacesContext context = FacesContext.getCurrentInstance();
		// getActionURL maps the view id through the servlet mapping, so with a *.jsf mapping the
		// URL ends in renmetia_resource.jsf, as the example tests request.
		String url = context.getApplication().getViewHandler().getActionURL(context, RESOURCE_VIEW_ID);
		return context.getExternalContext().encodeResourceURL(url + "?" + RESOURCE_PARAM + "=" + name);
	}

	public PhaseId getPhaseId() {
		return PhaseId.RESTORE_VIEW;
	}

	public void beforePhase(PhaseEvent event) {
		FacesContext context = event.getFacesContext();
		ExternalContext external = context.getExternalContext();
		String name = (String) external.getRequestParameterMap().get(RESOURCE_PARAM);
		if (name == null) {
			return;
		}
		HttpServletResponse response = (HttpServletResponse) external.getResponse();
		// Only the flat names of the resource folder are served.
		InputStream in = name.indexOf('/') < 0 ? getClass().getResourceAsStream(RESOURCE_FOLDER + name) : null;
		try {
			if (in == null) {
				// A name with a slash, or one with no such file, gets a 404 with the name as its
				// message.
				response.sendError(HttpServletResponse.SC_NOT_FOUND, name);
			} else {
				// The type comes from the servlet container's mime mapping for the name's
				// extension.
				response.setContentType(((ServletContext) external.getContext()).getMimeType(name));
				OutputStream out = response.getOutputStream();
				byte[] buffer = new byte[4096];
				// read returns -1 at the end of the stream, which stops the copy.
				for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.flush();
			}
		} catch (IOException e) {
			throw new FacesException(e);
		}
		// Reached after both the file and the 404, so JSF never goes on to restore a view for this
		// request.
		context.responseComplete();
	}

	public void afterPhase(PhaseEvent event) {
	}
}
