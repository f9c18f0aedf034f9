/*
 * Exercises StringUtil, ReflectionUtil, JaxbXmlManager and HttpUrlManager in one pass over fixed
 * inputs and prints each result. A Person is created and filled by reflection, turned into XML and
 * read back, so the XML step depends on the property set before it. A network fetch happens only
 * when a url argument is given.
 */
import com.next.core.reflection.ReflectionUtil;
import com.next.core.string.StringUtil;
import com.next.core.url.HttpUrlManager;
import com.next.core.url.UrlManager;
import com.next.core.xml.JaxbXmlManager;
import com.next.core.xml.XmlManager;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

/*
DESCRIPTION
  Runs the library's helpers on a few inputs and prints what they return.
  An optional argument is a url whose domain, site address and page are printed.
*/
public class Example {

  /**
   * The root-element annotation lets JaxbXmlManager write and read Person; the tests show a plain
   * Object is refused.
   */
  @XmlRootElement
  public static class Person {
    private String name;
    public String getName(){return name;}
    public void setName(String name){this.name=name;}
  }

  public static void main(String[] args) throws Exception
  {
    // Empty and blank pieces are dropped, so this prints [red, green, blue].
    System.out.println("split: "+Arrays.toString(StringUtil.split("red,,green, ,blue", ",")));
    System.out.println("replaceAll: "+StringUtil.replaceAll("a-b-c", "-", "+"));
    // Only the first match changes here, giving a+b-c, while replaceAll gives a+b+c.
    System.out.println("replace: "+StringUtil.replace("a-b-c", "-", "+"));

    Person person=ReflectionUtil.getInstance(Person.class);
    ReflectionUtil.setPropertyValue(person, "name", "Ada");
    System.out.println("property name: "+ReflectionUtil.getPropertyValue(person, "name"));

    XmlManager xmlManager=new JaxbXmlManager();
    String xml=xmlManager.getXmlFromObject(person);
    System.out.println("xml:\n"+xml);
    System.out.println("read back name: "+xmlManager.getObjectFromXml(Person.class, xml).getName());

    UrlManager urlManager=new HttpUrlManager();
    // With no argument, the default url is only parsed, never fetched.
    String url=args.length>0 ? args[0] : "http://www.google.com/mobile/search.htm";
    System.out.println("domain: "+urlManager.getDomain(url));
    System.out.println("site address: "+urlManager.getWebSIteAddress(url));
    if(args.length>0){
      System.out.println("page:\n"+urlManager.getUrlContent(url));
    }
  }
}
