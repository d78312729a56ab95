package com.google.a.b.a.a.a;

import android.os.IInterface;

/**
 * The install service's callback, sent as its binder.
 */
public interface c
  extends IInterface
{
}
