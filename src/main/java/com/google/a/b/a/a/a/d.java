/*
 * Builds install-service requests for a Binder: each method writes its arguments into a Parcel in
 * a fixed order and passes it to the inherited b with a transaction code, 2 for the single-bundle
 * call and 1 for the list call.
 */
package com.google.a.b.a.a.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class d
  extends com.google.a.a.b_2
  implements b_2
{
  d(IBinder binder)
  {
    super(binder, "com.google.android.play.core.install.protocol.IInstallService");
  }
  
  @Override
  public final void a(String packageName, Bundle extras, c callback)
    throws RemoteException
  {
    Parcel parcel = a();
    parcel.writeString(packageName);
    com.google.a.a.d.a(parcel, extras);
    com.google.a.a.d.a(parcel, callback);
    b(2, parcel);
  }
  
  @Override
  public final void a(String packageName, List<Bundle> bundles, Bundle extras, c callback)
    throws RemoteException
  {
    Parcel parcel = a();
    parcel.writeString(packageName);
    // writeTypedList writes the element count and then each Bundle, or -1 for a null list, so the
    // receiver must read the same order.
    parcel.writeTypedList(bundles);
    com.google.a.a.d.a(parcel, extras);
    com.google.a.a.d.a(parcel, callback);
    b(1, parcel);
  }
}
