/*
 * Cancel action of the update dialog built by UpdateCheckCallback. Invoking it ends the process
 * through System.exit(0).
 */
package com.tallevex.AirNote;

import java.util.concurrent.Callable;

final class ExitUpdateCallable
  implements Callable
{
  final UpdateCheckCallback callback;
  
  ExitUpdateCallable(UpdateCheckCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public final Object call()
  {
    System.exit(0);
    return null;
  }
}
