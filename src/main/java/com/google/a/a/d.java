package com.google.a.a;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes arguments of a binder call; a value that may be null gets a presence flag first.
 */
public final class d
{
  public static void a(Parcel parcel, Parcelable value)
  {
    if (value == null)
    {
      parcel.writeInt(0);
      return;
    }
    parcel.writeInt(1);
    value.writeToParcel(parcel, 0);
  }
  
  public static void a(Parcel parcel, IInterface value)
  {
    parcel.writeStrongBinder(value.asBinder());
  }
}
