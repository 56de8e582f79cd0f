/*
 * Invoking it terminates the running process through System.exit(0), so nothing after that call
 * executes.
 */
package com.tallevex.AirNote;

import java.util.concurrent.Callable;

final class ExitAfterSkipCallable
  implements Callable
{
  final MainActivity activity;
  
  ExitAfterSkipCallable(MainActivity paramMainActivity)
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
