/*
 * Fetches a url body as text and splits a url into its parts using java.net. Both fetch methods
 * open a URL connection and pass it to readContent, and every IOException on that path is rethrown
 * as InternalAppException. The two address methods only parse with URI and make no network call.
 */
package com.next.core.url;

import com.next.core.exception.AppException;
import com.next.core.exception.InternalAppException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/*
DESCRIPTION
  Fetches and splits urls through java.net.
*/
public class  HttpUrlManager implements UrlManager {

  @Override
  public String getUrlContent(String urlAddress) throws AppException
  {
    try {
      // MalformedURLException is an IOException, so a string like "not a url" also ends as
      // InternalAppException.
      return readContent(new URL(urlAddress).openConnection());
    }catch (IOException e) {
      throw new InternalAppException(e);
    }
  }

  @Override
  public String getHttpsUrlContent(String urlAddress) throws AppException
  {
    try {
      HttpsURLConnection connection=(HttpsURLConnection) new URL(urlAddress).openConnection();
      return readContent(connection);
    }catch (IOException e) {
      throw new InternalAppException(e);
    }
  }

  /**
   * Scheme and authority (host and port) of the url, ending in "/".
   */
  @Override
  public String getWebSIteAddress(String urlAddress)
  {
    URI uri=URI.create(urlAddress);
    return uri.getScheme()+"://"+uri.getRawAuthority()+"/";
  }

  @Override
  public String getDomain(String urlAddress)
  {
    return URI.create(urlAddress).getHost();
  }

  /**
   * Reads the whole body as UTF-8. An error status such as 404 throws IOException here.
   */
  private String readContent(URLConnection connection) throws IOException
  {
    InputStream in=connection.getInputStream();
    try {
      ByteArrayOutputStream bout=new ByteArrayOutputStream();
      byte[] buffer=new byte[4096];
      // read returns -1 at end of stream; each pass copies exactly the n bytes just read.
      for(int n=in.read(buffer);n>=0;n=in.read(buffer)){
        bout.write(buffer,0,n);
      }
      // The charset is fixed, and any charset in the response headers is ignored.
      return new String(bout.toByteArray(),"UTF-8");
    }finally {
      // Closing in finally releases the stream even when a read fails.
      in.close();
    }
  }
}
