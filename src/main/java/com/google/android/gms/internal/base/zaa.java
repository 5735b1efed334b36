package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zaa implements IInterface {
    private final IBinder q;
    private final String r;

    protected zaa(IBinder iBinder, String str) {
        this.q = iBinder;
        this.r = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.q;
    }

    /**
     * Every request parcel starts with the interface token, which the receiving side checks before
     * handling the call.
     */
    protected final Parcel g() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.r);
        return obtain;
    }

    /**
     * One-way call with the given transaction code and flag 1 (FLAG_ONEWAY), so there is no reply. The
     * request parcel is recycled even when transact throws.
     */
    protected final void g0(int i, Parcel p) {
        try {
            try {
                this.q.transact(i, p, null, 1);
            } finally {
                p.recycle();
            }
        } catch (Throwable th) {
            // Rethrows a checked RemoteException unchecked, so this method needs no throws clause.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Synchronous call with the given code. The caller owns the returned reply and must recycle it. The
     * reply is recycled here only on a runtime exception.
     */
    protected final Parcel i(int i, Parcel p) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.q.transact(i, p, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            p.recycle();
        }
    }

    /**
     * Like i, but the reply is only checked for a remote exception and then always recycled.
     */
    protected final void k(int code, Parcel p) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.q.transact(code, p, obtain, 0);
            obtain.readException();
        } finally {
            p.recycle();
            obtain.recycle();
        }
    }

    // Rethrows any throwable without having to declare checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
