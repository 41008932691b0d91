// Stands for the repackaged Segment analytics client. Plain stand-in: there is no analytics
// service here, so each tracked event is written to the log instead of being sent.
package com.ixsafen.segment.analytics;

import android.util.Log;

public class Analytics {
  public void track(String event) {
    Log.i("Analytics", event);
  }
}
