/*
 * Exit action for the dialog built by ActivationCheckCallback. Calling it terminates the process
 * through System.exit(0), so it never returns normally.
 */
package com.tallevex.AirNote;

import java.util.concurrent.Callable;

final class ExitAfterActivationCallable
  implements Callable
{
  final ActivationCheckCallback callback;
  
  ExitAfterActivationCallable(ActivationCheckCallback paramActivationCheckCallback)
  {
    callback = paramActivationCheckCallback;
  }
  
  @Override
  public final Object call()
  {
    System.exit(0);
    return null;
  }
}
