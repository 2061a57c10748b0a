/*
 * Wraps an input source that is opened once and cached, plus a static helper that copies any
 * stream into an output. openStream returns the cached stream when one is set. Otherwise it tries
 * the path and then the URL, and a stream from the URL replaces one from the path. close releases
 * the stream.
 */
package com.mitaro.task;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class StreamSource
{
    private InputStream stream;
    private String path;
    private URL url;
    
    public StreamSource(InputStream stream)
    {
      this.stream = stream;
    }
    
    /**
     * Reads 4 KB at a time until end of stream and returns true only when the end was reached
     * without an IOException. Output is closed on every path past the null check, but input is
     * left for the caller to close.
     */
    public static boolean copyStream(InputStream input, OutputStream output)
    {
        boolean result = false;
        if(input == null || output == null)
            return result;
        
        try
        {
            byte buffer[] = new byte[4096];
            do
            {
                int i = input.read(buffer, 0, buffer.length);
                if(i == -1)
                {
                    output.close();
                    result = true;
                    break;
                }
                output.write(buffer, 0, i);
            } while(true);
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        finally
        {
            try
            {
                output.close();
            }
            catch(IOException ioexception1)
            {
                ioexception1.printStackTrace();
            }
        }
        
        return result;
    }

    /**
     * Try to open the stream source
     * 1) if stream is not null, return stream directly
     * 2) open stream from path
     * 3) open stream from url 
     */
    public final InputStream openStream() 
    {
      if (stream != null) 
          return stream;
      
      try 
      {
        if (path != null)
          stream = new FileInputStream(path);
        if (url != null)
          stream = url.openConnection().getInputStream();
      }
      catch (FileNotFoundException filenotfoundexception) 
      {
          stream = null;
      }
      catch (IOException ioexception)
      {
          stream = null;
          ioexception.printStackTrace();
      }
      
      return stream;
    }

    public final void close() 
    {
      if (stream != null) {
        try {
          stream.close();
          // The reference is dropped only after a successful close; if close throws, openStream
          // hands back the same stream.
          stream = null;
        } catch (IOException ioexception) {
          ioexception.printStackTrace();
        }  
      }
    }
}
