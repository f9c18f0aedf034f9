package com.next.core.exception;

/*
DESCRIPTION
  Checked exception thrown by the library's calls.
*/
public class  AppException extends Exception {

  /**
   * Wraps the cause so callers handle one checked type.
   */
  public AppException(Throwable cause)
  {
    super(cause);
  }
}
