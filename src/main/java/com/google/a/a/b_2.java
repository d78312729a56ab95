package com.google.a.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of a binder client. Each call is one-way: answers come back through a callback.
 */
public class b_2
{
  private final IBinder binder;
  private final String descriptor;
  
  protected b_2(IBinder binder, String descriptor)
  {
    this.binder = binder;
    this.descriptor = descriptor;
  }
  
  protected final Parcel a()
  {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }
  
  protected final void b(int code, Parcel parcel)
    throws RemoteException
  {
    binder.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
    parcel.recycle();
  }
}
