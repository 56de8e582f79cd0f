package com.tallevex.AirNote;

import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.Callable;

final class UpdateDownloadCallable
  implements Callable
{
  final UpdateCheckCallback callback;
  
  UpdateDownloadCallable(UpdateCheckCallback paramUpdateCheckCallback)
  {
    callback = paramUpdateCheckCallback;
  }
  
  @Override
  public final Object call()
  {
    callback.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://download.vendor.example/note.html")));
    System.exit(0);
    return null;
  }
}
