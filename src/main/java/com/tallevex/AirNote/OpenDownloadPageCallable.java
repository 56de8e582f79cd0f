/*
 * Opens the app's download page through an ACTION_VIEW intent from the main activity, then
 * immediately terminates the process with System.exit(0).
 */
package com.tallevex.AirNote;

import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.Callable;

final class OpenDownloadPageCallable
  implements Callable
{
  final MainActivity activity;
  
  OpenDownloadPageCallable(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final Object call()
  {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://download.vendor.example/note.html")));
    System.exit(0);
    return null;
  }
}
