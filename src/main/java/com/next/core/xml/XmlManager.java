/*
 * Contract, implemented by JaxbXmlManager, for turning an object into XML text and rebuilding a
 * typed object from a string or input stream.
 */
package com.next.core.xml;

import com.next.core.exception.AppException;

import java.io.InputStream;

public interface  XmlManager {


  String getXmlFromObject(Object passedObject)  throws AppException;

  <T> T getObjectFromXml(Class<T> returnClass,String xmlData)  throws AppException ;

  <T> T getObjectFromXml(Class<T> returnClass,InputStream xmlDataInputStream)  throws AppException ;

}
