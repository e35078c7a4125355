/*
 * Wraps a JSF ResponseWriter made by the current view's render kit, which writes either straight
 * to the servlet or portlet response or into an in-memory buffer whose text can be read back. The
 * constructor chooses the target and takes the character encoding from the response.
 * setAsDefaultResponseWriter installs the writer on the current FacesContext, and write and close
 * pass through to it.
 */
package org.renmetia.jsf.writer;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import javax.faces.FactoryFinder;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.RenderKit;
import javax.faces.render.RenderKitFactory;
import javax.portlet.RenderResponse;
import javax.servlet.ServletResponse;

public class RenmeTiaResponseWriter
{
    public static final String HTML_CONTENT_TYPE = "text/html";

    private ResponseWriter responseWriter;

    private StringWriter stringWriter;

    public RenmeTiaResponseWriter( boolean writerForResponse, FacesContext context ) throws IOException
    {
        Writer writer = null;       
        if( writerForResponse )
        {            
            // Any response that is not a ServletResponse is cast to a portlet RenderResponse.
            if( context.getExternalContext().getResponse() instanceof ServletResponse )
            {
                writer = ((ServletResponse)context.getExternalContext().getResponse()).getWriter();
            }
            else
            {
                writer = ((RenderResponse)context.getExternalContext().getResponse()).getWriter();
            }
        } 
        else
        {
            // Buffered mode: output collects in stringWriter, and getContent returns it.
            stringWriter = new StringWriter();
            writer = new PrintWriter( stringWriter );
        }
        
        // The encoding comes from the live response even in buffered mode, so buffered text is
        // encoded the same way as direct output.
        String encoding = null;
        if( context.getExternalContext().getResponse() instanceof ServletResponse )
        {
            encoding = ((ServletResponse)context.getExternalContext().getResponse()).getCharacterEncoding();
        }
        else
        {
            encoding = ((RenderResponse)context.getExternalContext().getResponse()).getCharacterEncoding();
        }

        if( writer != null )
            responseWriter = getRenderKit(context).createResponseWriter( writer, HTML_CONTENT_TYPE, encoding );
    }

    public void setAsDefaultResponseWriter()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        context.setResponseWriter( responseWriter );
    } 
    
    /**
     * Returns null when the writer targets the response, because nothing is buffered then.
     */
    public String getContent()
    {
        // If stringWriter was created and used, then method results may be accessed.
        if( stringWriter != null )
            return stringWriter.getBuffer().toString();
        else
            return null;
    }
    
    public void write(String text) throws IOException    
    {
        responseWriter.write(text);
    }

    /**
     * Uses the render kit id of the context's view root, so a view root must exist before the
     * constructor runs.
     */
    private RenderKit getRenderKit( FacesContext context )
    {
        RenderKitFactory renderKitFactory = (RenderKitFactory) FactoryFinder.getFactory( FactoryFinder.RENDER_KIT_FACTORY );
        return renderKitFactory.getRenderKit( context, context.getViewRoot().getRenderKitId() );
    }
    
    public void close()
    {
        // An IOException on close is swallowed, so callers cannot tell whether closing failed.
        try
        {
            this.responseWriter.close();
        }
        catch (IOException e)
        {
            // do nothing
        }
    }
}
