/*
 * Lazily opens and caches an output stream for a file path, creating the file through FileHelper;
 * later calls return the same stream.
 */
package com.mitaro.task;

import com.mitaro.helper.FileHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

public final class OutputTarget
{
  private OutputStream stream;
  private String path;
  private URL url;
  
  public OutputTarget(String path)
  {
    this.path = path;
  }

  public final OutputStream openOutputStream()
  {
    if(stream != null)
        return stream;
    
    try
    {
      if(path != null)
      { 
        File file = FileHelper.createFile(path);
        if(file != null)
            stream = new FileOutputStream(file);
      }
      if(url != null) 
          stream = url.openConnection().getOutputStream();
    }
    catch(FileNotFoundException filenotfoundexception)
    {
        // A file that cannot be opened leaves the stream null, so this call returns null and the
        // next call tries again.
        stream = null;
    }
    catch(IOException ioexception)
    {
        ioexception.printStackTrace();
    }
    
    return stream;
  }
}
