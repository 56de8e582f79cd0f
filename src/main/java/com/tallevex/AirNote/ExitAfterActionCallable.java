/*
 * Callable that ends the whole process with System.exit(0) when invoked. The return statement
 * after it is never reached.
 */
package com.tallevex.AirNote;

import java.util.concurrent.Callable;

final class ExitAfterActionCallable
  implements Callable
{
  final MainActivity activity;
  
  ExitAfterActionCallable(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  @Override
  public final Object call()
  {
    System.exit(0);
    return null;
  }
}
