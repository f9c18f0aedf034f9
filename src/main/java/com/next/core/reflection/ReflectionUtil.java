/*
 * Static helpers that create objects from a class or class name, call bean-style setters and
 * getters by property name, and list the classes in a package directory. The setter and getter
 * helpers upper-case the first letter of the property and prefix "set" or "get". They find that
 * method with Class.getMethod and invoke it. Their reflective checked exceptions are rewrapped as
 * InternalAppException, while getClasses reports failures as ClassNotFoundException. The class
 * keeps no state.
 */
package com.next.core.reflection;

import com.next.core.exception.AppException;
import com.next.core.exception.InternalAppException;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/*
DESCRIPTION
  This class contains reflection functions. Like create instance, set property etc.
*/ 
public class  ReflectionUtil {

  /**
  * Return object of given class name. 
  */
  public static <T> T getInstance(String className) throws AppException
  {
    try {
      // The cast is unchecked, so a class that is not a T fails only when the caller uses the
      // result.
      Class<T> cls=(Class<T>) Class.forName(className);
      // Needs an accessible no-argument constructor; an abstract class or an interface gives
      // InstantiationException.
      return cls.newInstance();
    }catch (ClassNotFoundException e) {
      throw new InternalAppException(e); 
    }catch (InstantiationException e) {
      throw new InternalAppException(e);
    }catch (IllegalAccessException e) {
      throw new InternalAppException(e);
    }
  }
  
  /**
  * Return new object of given class. 
  */
  public static <T> T getInstance(Class<T> cls) throws AppException
  {
    try {
      return cls.newInstance();
    }catch (InstantiationException e) {
      throw new InternalAppException(e); 
    }catch (IllegalAccessException e) {
      throw new InternalAppException(e);
    }
  }
  
  public static void setPropertyValue(Object obj,String property,Object value) throws AppException
  {
    // A null value or a null target is ignored without error, and value.getClass() below relies on
    // value being non-null to pick the setter's parameter type.
    if(value==null){return;}
    
    if(obj==null){return;}
    
    
    Method method=null;
    Class[] theArgsTypes=null;
    Object[] theArgsValues=null;
    // For example "name" becomes "setName" below; an empty property throws
    // StringIndexOutOfBoundsException, which is not caught here.
    property=property.substring(0,1).toUpperCase()+property.substring(1);
    theArgsTypes=new Class[1];
    // getMethod matches parameter types exactly, so an Integer value finds setX(Integer) but not
    // setX(int) or setX(Number); setPropertyIntValue covers the primitive int case.
    theArgsTypes[0]=value.getClass();
    
    try {
      // Only public methods are found, inherited ones included; a missing setter surfaces as
      // InternalAppException wrapping NoSuchMethodException.
      method=obj.getClass().getMethod("set"+property,theArgsTypes);
      theArgsValues=new Object[1];
      theArgsValues[0]=value;
      method.invoke(obj,theArgsValues); 
    }catch (SecurityException e) {
      throw new InternalAppException(e);     
    }catch (NoSuchMethodException e) {
      throw new InternalAppException(e);
    }catch (IllegalArgumentException e) {
      throw new InternalAppException(e);
    }catch (IllegalAccessException e) {
      throw new InternalAppException(e);
    }catch (InvocationTargetException e) {
      throw new InternalAppException(e);
    }
  
  }

  public static void setPropertyIntValue(Object obj,String property,int value) throws AppException
  {
    if(obj==null){return;}
    
        Method method=null;
    Class[] theArgsTypes=null;
    Object[] theArgsValues=null;
    property=property.substring(0,1).toUpperCase()+property.substring(1);
    theArgsTypes=new Class[1];
    // The lookup needs a setter whose parameter is primitive int; the value is boxed into the
    // argument array and unboxed again by invoke.
    theArgsTypes[0]=int.class;
    try {
      method=obj.getClass().getMethod("set"+property,theArgsTypes);
      theArgsValues=new Object[1];
        theArgsValues[0]=value;
      method.invoke(obj,theArgsValues);
    }catch (SecurityException e) {
      throw new InternalAppException(e);
    }catch (NoSuchMethodException e) {
      throw new InternalAppException(e);
    }catch (IllegalArgumentException e) {
      throw new InternalAppException(e);
    }catch (IllegalAccessException e) {
      throw new InternalAppException(e);
    }catch (InvocationTargetException e) {
      throw new InternalAppException(e);
    }
    
      }


  public static void setPropertyFloatValue(Object obj,String property,float value) throws AppException
  {
    if(Float.valueOf(value)==null){return;}

    Method method=null;
    Class[] theArgsTypes=null;
    Object[] theArgsValues=null;
    property=property.substring(0,1).toUpperCase()+property.substring(1);
    theArgsTypes=new Class[1];
    // Same lookup as the int variant but for a primitive float parameter; a null obj throws
    // NullPointerException from getClass.
    theArgsTypes[0]=float.class;
    try {
      method=obj.getClass().getMethod("set"+property,theArgsTypes);
      theArgsValues=new Object[1];
        theArgsValues[0]=value;
      method.invoke(obj,theArgsValues);
    }catch (SecurityException e) {
      throw new InternalAppException(e);
    }catch (NoSuchMethodException e) {
      throw new InternalAppException(e);
    }catch (IllegalArgumentException e) {
      throw new InternalAppException(e);
    }catch (IllegalAccessException e) {
      throw new InternalAppException(e);
    }catch (InvocationTargetException e) {
      throw new InternalAppException(e);
    }

      }


  /**
  * Returns the property value of give property
  */
  public static Object getPropertyValue(Object obj,String property) throws AppException
  {
    Method method=null;
    Object returnValue=null;
    Class[] theArgsTypes=null;
    Object[] theArgsValues=null;
    property=property.substring(0,1).toUpperCase()+property.substring(1);
    // An empty parameter list selects the no-argument getter, so "age" resolves to getAge(); a
    // primitive result comes back boxed.
    theArgsTypes=new Class[0];
    
    try {
      method=obj.getClass().getMethod("get"+property,theArgsTypes);
      theArgsValues=new Object[0];
      returnValue=method.invoke(obj,theArgsValues); 
    }catch (SecurityException e) {
      throw new InternalAppException(e);     
    }catch (NoSuchMethodException e) {
      throw new InternalAppException(e);
    }catch (IllegalArgumentException e) {
      throw new InternalAppException(e);
    }catch (IllegalAccessException e) {
      throw new InternalAppException(e);
    }catch (InvocationTargetException e) {
      throw new InternalAppException(e);
    }
  
  return returnValue;
  }


  /*
    Method to get all classes in a package    
  */
  @SuppressWarnings("rawtypes")
  public static Class[] getClasses(String pckgname)
      throws ClassNotFoundException {
    List<Class> classes = new ArrayList<Class>();
    File directory = null;
    try {
      // Only the first resource the context loader finds for the package path is used.
      ClassLoader cld = Thread.currentThread().getContextClassLoader();

      if (cld == null) {
        throw new ClassNotFoundException("Can't get class loader.");
      }

      final String path = pckgname.replace('.', '/');
      final URL resource = cld.getResource(path);

      if (resource == null) {
        throw new ClassNotFoundException("No resource for " + path);
      }

      directory = new File(resource.getFile());
    } catch (NullPointerException x) {
      x.printStackTrace();
      throw new ClassNotFoundException(pckgname + " (" + directory
          + ") does not appear to be a valid package");
    }

    // Works only when the package sits in a real directory; a package inside a jar gives a URL
    // path that is no file, so it lands in the else branch.
    if (directory.exists()) {
      // Get the list of the files contained in the package
      String[] files = directory.list();

      // Subdirectories, and so subpackages, are skipped, while nested classes such as
      // Outer$Inner.class are kept. Removing the six characters of ".class" turns "Foo.class" into
      // "pkg.Foo" for Class.forName.
      for (int i = 0; i < files.length; i++) {
        // we are only interested in .class files
        if (files[i].endsWith(".class")) {
          // removes the .class extension
          classes.add(Class
              .forName(pckgname + '.'
                  + files[i].substring(0, files[i].length() - 6)));
        }
      }
    } else {
      throw new ClassNotFoundException(pckgname + " (" + directory
          + ") does not appear to be a valid package");
    }

    // Order follows File.list, which gives no guaranteed order; an empty directory yields an empty
    // array.
    Class[] classesA = new Class[classes.size()];
    classes.toArray(classesA);
    return classesA;
  }
  
}
