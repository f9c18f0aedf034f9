/*
 * Checks ReflectionUtil against a nested bean with a String, an int and a float property. It
 * covers creating instances by class name and by Class, setting properties through typed setters,
 * reading them through getters, and listing a package's classes. Most failures are expected to
 * surface as InternalAppException. An unknown package instead raises ClassNotFoundException.
 */
package com.next.core.reflection;

import static org.junit.jupiter.api.Assertions.*;

import com.next.core.exception.AppException;
import com.next.core.exception.InternalAppException;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class ReflectionUtilTest {

  /**
   * The class is public and static with an implicit no-argument constructor, so it can be built by
   * reflection; its name is the binary form ending in ReflectionUtilTest$Bean.
   */
  public static class Bean {
    private String name="initial";
    private int count;
    private float ratio;
    public String getName(){return name;}
    public void setName(String name){this.name=name;}
    public int getCount(){return count;}
    public void setCount(int count){this.count=count;}
    public float getRatio(){return ratio;}
    public void setRatio(float ratio){this.ratio=ratio;}
  }

  @Test
  void createsInstanceByNameAndByClass() throws AppException {
    Object byName=ReflectionUtil.getInstance(Bean.class.getName());
    assertEquals(Bean.class, byName.getClass());
    assertEquals(Bean.class, ReflectionUtil.getInstance(Bean.class).getClass());
    // A class name that cannot be loaded must come back wrapped, not as ClassNotFoundException.
    assertThrows(InternalAppException.class, () -> ReflectionUtil.getInstance("com.next.core.NoSuchClass"));
  }

  @Test
  void setsPropertiesThroughSetters() throws AppException {
    Bean bean=new Bean();
    // A null value is expected to leave the property untouched, so name keeps its initial value.
    ReflectionUtil.setPropertyValue(bean, "name", null);
    assertEquals("initial", bean.getName());
    ReflectionUtil.setPropertyValue(bean, "name", "set");
    ReflectionUtil.setPropertyIntValue(bean, "count", 3);
    ReflectionUtil.setPropertyFloatValue(bean, "ratio", 1.5f);
    assertEquals("set", bean.getName());
    assertEquals(3, bean.getCount());
    assertEquals(1.5f, bean.getRatio());
    assertThrows(InternalAppException.class, () -> ReflectionUtil.setPropertyValue(bean, "missing", "x"));
    // The int setter on a String property must fail, so typed setters only match a setter of that
    // primitive type.
    assertThrows(InternalAppException.class, () -> ReflectionUtil.setPropertyIntValue(bean, "name", 1));
    // Likewise, a float value cannot be set on an int property.
    assertThrows(InternalAppException.class, () -> ReflectionUtil.setPropertyFloatValue(bean, "count", 1f));
  }

  @Test
  void readsPropertyThroughGetter() throws AppException {
    Bean bean=new Bean();
    bean.setCount(7);
    // The getter result arrives as an Object, here the boxed Integer 7.
    assertEquals(7, ReflectionUtil.getPropertyValue(bean, "count"));
    assertThrows(InternalAppException.class, () -> ReflectionUtil.getPropertyValue(bean, "missing"));
  }

  @Test
  void listsClassesOfPackage() throws ClassNotFoundException {
    // Sets are compared so order does not matter, and the package must yield exactly the two
    // exception classes.
    assertEquals(new HashSet<Object>(Arrays.asList(AppException.class, InternalAppException.class)),
        new HashSet<Object>(Arrays.asList(ReflectionUtil.getClasses("com.next.core.exception"))));
    assertThrows(ClassNotFoundException.class, () -> ReflectionUtil.getClasses("com.next.nosuch"));
  }
}
