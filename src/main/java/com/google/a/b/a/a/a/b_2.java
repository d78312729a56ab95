/*
 * Declares two install-service requests; both take a package name, extras and a callback, and the
 * second also takes a list of bundles.
 */
package com.google.a.b.a.a.a;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * The install service's interface.
 */
public interface b_2
{
  void a(String packageName, Bundle extras, c callback)
    throws RemoteException;
  
  void a(String packageName, List<Bundle> bundles, Bundle extras, c callback)
    throws RemoteException;
}
