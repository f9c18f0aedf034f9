package com.next.core.url;

import com.next.core.exception.AppException;

/**
 * Describes fetching and splitting URLs.
 */
public interface UrlManager {

  /**
  * Get the content of the given url.
  */
  public String getUrlContent(String urlAddress) throws AppException;

  /**
  * Get the content of the https url.
  */
  public String getHttpsUrlContent(String urlAddress) throws AppException;

  /**
  * Get webiste address for the url.
  example if the url is "http://www.google.com/mobile/search.htm" then the website url will 
  be "http://www.google.com/"  
  */
  public String getWebSIteAddress(String urlAddress);

  /**
  * Return Domain of the Url.
  */
  public String getDomain(String urlAddress);

}
