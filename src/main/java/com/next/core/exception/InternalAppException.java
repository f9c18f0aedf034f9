package com.next.core.exception;

/*
DESCRIPTION
  AppException that wraps a checked failure from inside the library.
*/
public class  InternalAppException extends AppException {

  /**
   * Callers catching AppException also catch this wrapper of internal failures.
   */
  public InternalAppException(Throwable cause)
  {
    super(cause);
  }
}
