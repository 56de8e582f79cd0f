/*
 * When invoked, sets result code 0, which equals Activity.RESULT_CANCELED, on the activation
 * activity and then finishes it, returning null.
 */
package com.tallevex.AirNote;

import java.util.concurrent.Callable;

final class ActivationCancelCallable
  implements Callable
{
  final ActivationActivity activity;
  
  ActivationCancelCallable(ActivationActivity paramActivationActivity)
  {
    activity = paramActivationActivity;
  }
  
  @Override
  public final Object call()
  {
    activity.setResult(0);
    activity.finish();
    return null;
  }
}
