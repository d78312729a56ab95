package com.google.a.b.a.a.a;

import android.os.IBinder;

/**
 * Turns the bound install service into its client.
 */
public final class a
{
  public static b_2 a(IBinder binder)
  {
    return new d(binder);
  }
}
