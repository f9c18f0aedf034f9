package com.next.core.string;

import java.util.ArrayList;
import java.util.List;

/*
DESCRIPTION
  This class contains string manipulation functions. 
*/ 
public class  StringUtil {
  
  
  /**
   * Empty and whitespace-only pieces are dropped, so "a,,b," split on "," gives ["a","b"]. Pieces
   * keep their own whitespace. A null or empty splitter returns the whole string as one element, and
   * a null mainString throws.
   */
  public static String[] split(String mainString,String splitter)
  {
    if(splitter==null || splitter.length()==0)
    {
      String[] returnStringArray=new String[1];
      returnStringArray[0]=mainString;
      return returnStringArray;
      
    }
    int index=mainString.indexOf(splitter);
    if(index<0)
    {
      String[] returnStringArray=new String[1];
      returnStringArray[0]=mainString;
      return returnStringArray;      
    }
    int sizeOfSplitter=splitter.length();
    String oneString=null;
    List<String> allStrings=new ArrayList<String>();  
    
    while(index>=0)
    {
      oneString=mainString.substring(0,index);
      mainString=mainString.substring(index+sizeOfSplitter);
      if(oneString!=null && !oneString.trim().equals("")){
        allStrings.add(oneString);
      }
      index=mainString.indexOf(splitter);
    }
    if(mainString!=null && !mainString.trim().equals("")){    
      allStrings.add(mainString);
    }
    return allStrings.toArray(new String[0]);
  }
  
  /*
    Replace all occurance of oldString with newString in main string.
  */
  public static String replaceAll(String mainString,String oldString,String newString)
  {
    if(oldString==null){return mainString;}
    int index=mainString.indexOf(oldString);
    if(index<0){return mainString;}
    if(newString==null){newString="";}
    // Text that has been inserted is never searched again, so replacing "a" with "aa" terminates.
    mainString=mainString.replace(oldString,newString);
    return mainString;
  }
  
  /*
    Replace only first occurrence of oldString within mainString with newString
  */  
   public static String replace(String mainString,String oldString,String newString)
  {
    if(mainString==null){return null;}
    if(oldString==null){return mainString;}
    if(newString==null){newString="";}
    int index=mainString.indexOf(oldString);
    if(index<0){return mainString;}

    String oneString=mainString.substring(0,index);
    String twoString=mainString.substring(index+oldString.length());
    mainString=oneString+newString+twoString;
    return mainString;
  }
  
  


  /**
   * Replaces from the first startString through the first endString after it, markers included.
   * For "x[1]y" with "[" and "]" the result is "x"+new+"y". If either marker is missing, the
   * string is returned unchanged.
   */
  public static String replaceContentBetween(String mainString,String startString,String endString,String newReplacedString)
  {
    int index1=mainString.indexOf(startString);
    if(index1<0){return mainString;}
    String anotherString=mainString.substring(index1);
    int index2=anotherString.indexOf(endString);
    if(index2<0){return mainString;}   
    // index2 is relative to anotherString, so index1 is added back, and the end marker's length is
    // added so the marker is included.
    index2=index1+index2+endString.length();
    String oneString=mainString.substring(0,index1);
    String twoString=mainString.substring(index2);
    mainString=oneString+newReplacedString+twoString;
    return mainString;
  
  }
 
  /*
    Lower-case the given string and capitalize its first character.
  */
  public static String initCap(String mainString)
  { 
    mainString=mainString.toLowerCase();
    // An empty string throws StringIndexOutOfBoundsException here.
    mainString=(mainString.substring(0,1)).toUpperCase()+mainString.substring(1);
    return mainString;
  }
}
