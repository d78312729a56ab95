package store;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

/**
 * Stand-in for the store's install service: checks the interface token, reads each request as
 * the client writes it, keeps what it read and answers nothing.
 */
public class InstallService extends Binder {
    public int code;
    public String packageName;
    public List<Bundle> bundles;
    public Bundle extras;
    public IBinder callback;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.google.android.play.core.install.protocol.IInstallService");
        this.code = code;
        packageName = data.readString();
        bundles = code == 1 ? data.createTypedArrayList(Bundle.CREATOR) : null;
        extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        callback = data.readStrongBinder();
        return true;
    }
}
