/*
 * Checks that JaxbXmlManager writes an annotated object to XML and reads it back from both a
 * String and a stream. Broken XML and objects it cannot bind must fail as InternalAppException. A
 * DOCTYPE external entity that points at a local file must not put the file's text into the
 * result.
 */
package com.next.core.xml;

import static org.junit.jupiter.api.Assertions.*;

import com.next.core.exception.InternalAppException;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.bind.annotation.XmlRootElement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JaxbXmlManagerTest {

  @XmlRootElement
  public static class Note {
    /**
     * Public fields are bound by JAXB's default access, so Note needs no accessors.
     */
    public String text;
    public int count;
  }

  private final XmlManager manager=new JaxbXmlManager();

  @Test
  void writesObjectAndReadsItBack() throws Exception {
    Note note=new Note();
    // A non-ASCII character checks that text survives both the String path and the UTF-8 byte
    // stream path.
    note.text="h\u00e9llo";
    note.count=2;
    String xml=manager.getXmlFromObject(note);
    assertTrue(xml.contains("h\u00e9llo"));
    Note fromString=manager.getObjectFromXml(Note.class, xml);
    Note fromStream=manager.getObjectFromXml(Note.class, new ByteArrayInputStream(xml.getBytes("UTF-8")));
    assertEquals("h\u00e9llo", fromString.text);
    assertEquals(2, fromStream.count);
    // The element is never closed, so parsing fails.
    assertThrows(InternalAppException.class, () -> manager.getObjectFromXml(Note.class, "<note><text>"));
    assertThrows(InternalAppException.class, () -> manager.getXmlFromObject(new Object()));
  }

  @Test
  void externalEntityIsNotRead(@TempDir Path dir) throws Exception {
    Path secret=dir.resolve("secret.txt");
    Files.write(secret, "SECRET".getBytes("UTF-8"));
    // The DOCTYPE declares entity x as the file's URI and uses it as the text content.
    String xml="<?xml version=\"1.0\"?><!DOCTYPE note [<!ENTITY x SYSTEM \""+secret.toUri()+"\">]>"
        +"<note><text>&x;</text></note>";
    // Parsing is expected to return normally here; an exception would fail the test.
    Note note=manager.getObjectFromXml(Note.class, xml);
    // String.valueOf keeps the check working when text is left null.
    assertFalse(String.valueOf(note.text).contains("SECRET"));
  }
}
