/*
 * Streams a remote URL into a local file on the downloader's own thread, in 16 KB chunks, and
 * reports success to a DownloadListener. Any file already at the target path is removed first, and
 * the finally block deletes the file again unless the download was marked complete, so a failed or
 * cut-off transfer leaves no file behind. The copy loop checks the running and paused flags: while
 * paused it polls once a second, and the length check after the loop only runs while running is
 * still true.
 */
package com.braterix.ixianren.imagebrowser;

import android.util.Log;

import com.mitaro.helper.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a URL into a local file on its own thread.
 * An incomplete download is removed.
 */
public final class FileDownloader extends Thread
{
    private String               url;
    private String               filePath;
    private DownloadListener     listener;
    /**
     * While true, the read loop keeps going and the length check after it runs; the finally block
     * clears it.
     */
    private boolean              running = true;
    private boolean              paused = false;

    public FileDownloader(String url, String filePath, DownloadListener listener)
    {
        this.url = new String(url); // make sure no reference to the original string
        this.filePath = new String(filePath);
        this.listener = listener;
    }

    public final void run()
    {
        boolean completed = false;
        InputStream input = null;
        FileOutputStream output = null;
        File dest = new File(filePath);
        if (dest.exists())
        {
            dest.delete();
        }
        
        try
        {
            URL remote = new URL(url);
            URLConnection urlConn = remote.openConnection();
            // Both timeouts are 60 seconds; exceeding either surfaces as an IOException, which
            // deletes the file.
            urlConn.setConnectTimeout(60000);
            urlConn.setReadTimeout(60000);
            // This is -1 when the server sends no length, which later skips the size check.
            int totalByte = urlConn.getContentLength();
            
            input = urlConn.getInputStream();
            output = new FileOutputStream(dest);
            byte data[] = new byte[16384];
            int read_byte = 0, total_byte = 0;

            while (running)
            {   
                while (paused) sleep(1000);

                read_byte = input.read(data);
                // A return of -1 (end of stream) or 0 both end the copy.
                if ( read_byte > 0 )
                {
                    Log.i("", "read byte: " + read_byte);
                    output.write(data, 0, read_byte);  
                    total_byte += read_byte;
                    if(listener != null)
                    {
                    }
                }
                else
                {
                    break;          
                }
            }

            // check if total byte == total length
            if (running)
            {               
                // If the byte count differs from the announced length, the partial file is deleted
                // and the listener is not told. With no announced length the file is kept.
                if (totalByte >= 0 && totalByte != total_byte)
                {
                    // For example, an announced 50000 bytes with only 49152 received lands here.
                    FileHelper.deleteRecursive(dest);
                }
                else
                {
                    listener.onDownloadComplete();
                    // Only this flag stops the finally block from deleting the file.
                    completed = true;
                }
            }
        }
        catch (IOException e)
        {   
            e.printStackTrace();
            FileHelper.deleteRecursive(dest);
        } 
        catch (InterruptedException e) 
        {
            e.printStackTrace();
            FileHelper.deleteRecursive(dest);
        }
        finally 
        {
            running = false;
            if (input != null)
            {
                try
                {
                    input.close();
                    if ( output != null )
                        output.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (!completed)
            {
                if (dest.exists())
                {
                    dest.delete();
                }
            }
        }   // end of finally
    }
}
