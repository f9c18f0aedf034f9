/*
 * Converts objects to and from XML with JAXB, building a new JAXBContext on each call from the
 * object's runtime class or the requested class. Output is pretty-printed UTF-8 text. Input
 * strings are encoded as UTF-8 bytes and passed to the stream overload. That overload parses with
 * a namespace-aware SAX parser set not to load external entities or external DTDs. JAXB and
 * parser-setup failures are rewrapped as InternalAppException.
 */
package com.next.core.xml;

import com.next.core.exception.AppException;
import com.next.core.exception.InternalAppException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class  JaxbXmlManager implements XmlManager{

  
  @Override
  public String getXmlFromObject(Object passedObject) throws AppException
  {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    String returnXml=null;
    try{
      // The runtime class must be bindable by JAXB as a root element; a null object throws
      // NullPointerException.
      JAXBContext jc = JAXBContext.newInstance(passedObject.getClass());
      Marshaller marshaller = jc.createMarshaller();
      // output pretty printed
      marshaller.setProperty("jaxb.encoding", "UTF-8");
      marshaller.setProperty("jaxb.formatted.output", Boolean.TRUE);
      marshaller.marshal(passedObject, bout);
      // Decoded as UTF-8 to match the jaxb.encoding property set above.
      returnXml=new String(bout.toByteArray(), StandardCharsets.UTF_8);
    }catch(JAXBException ex)
    {
      throw new InternalAppException(ex);
    }
    return returnXml;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getObjectFromXml(Class<T> returnClass,String xmlData)  throws AppException 
  {
    // A null xmlData throws NullPointerException here, before any parsing.
    ByteArrayInputStream xmlDataInputStream = new ByteArrayInputStream(xmlData.getBytes(StandardCharsets.UTF_8)); 
    return getObjectFromXml(returnClass, xmlDataInputStream);
  }
 
  @Override
  @SuppressWarnings("unchecked")
  public <T> T getObjectFromXml(Class<T> returnClass,InputStream xmlDataInputStream)  throws AppException 
  {
    try{
      JAXBContext jc = JAXBContext.newInstance(returnClass);
      Unmarshaller unmarshaller = jc.createUnmarshaller();
      // parse through a parser that does not resolve external entities
      SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      // Namespace awareness lets JAXB match qualified element names against the bound classes.
      parserFactory.setNamespaceAware(true);
      // A parser that does not recognise one of these features throws a SAXException subtype,
      // which becomes InternalAppException.
      parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      SAXSource xmlSource = new SAXSource(parserFactory.newSAXParser().getXMLReader(), new InputSource(xmlDataInputStream));
      // The cast is unchecked, so a root that maps to another type fails with ClassCastException
      // at the caller.
      return (T) unmarshaller.unmarshal(xmlSource);
    }catch(JAXBException ex)
    {
      throw new InternalAppException(ex);
    }catch(ParserConfigurationException ex)
    {
      throw new InternalAppException(ex);
    }catch(SAXException ex)
    {
      throw new InternalAppException(ex);
    }
  }


}
