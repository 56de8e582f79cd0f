/*
 * Terminates the app process with exit status 0 when called, whatever state the held activity is
 * in.
 */
package com.tallevex.AirNote;

import java.util.concurrent.Callable;

final class ExitProcessCallable
  implements Callable
{
  final MainActivity activity;
  
  ExitProcessCallable(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final Object call()
  {
    System.exit(0);
    return null;
  }
}
