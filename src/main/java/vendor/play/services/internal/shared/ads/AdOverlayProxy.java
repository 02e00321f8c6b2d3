/*
 * Client-side binder proxy that turns each AdOverlayInterface call into a numbered transaction on
 * the wrapped IBinder, using the interface descriptor given to the superclass. Each method takes a
 * data parcel from obtainData, writes its arguments in a fixed order and sends it with a code that
 * AdOverlayStub.dispatchTransaction maps back to the same method. Methods without a result go
 * through transactAndRecycle. updateState and isReady use transactForReply, read the reply parcel
 * and recycle it themselves. Codes and write order must stay in step with the stub, or the
 * receiving side reads the wrong method or misaligned arguments.
 */
package vendor.play.services.internal.shared.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import vendor.play.services.internal.wrapper.ObjectWrapper;

public final class AdOverlayProxy extends RemoteBinderProxy implements AdOverlayInterface {
    public AdOverlayProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    @Override // vendor.play.services.internal.shared.ads.AdOverlayInterface
    public final void create(Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        // The stub reads this with ParcelUtils.createParcelable and Bundle.CREATOR, so the two
        // helpers must agree on the encoding.
        ParcelUtils.writeParcelable(data, bundle);
        transactAndRecycle(1, data);
    }

    @Override // vendor.play.services.internal.shared.ads.AdOverlayInterface
    public final void dismiss() throws RemoteException {
        transactAndRecycle(9, obtainData());
    }

    @Override // vendor.play.services.internal.shared.ads.AdOverlayInterface
    public final void onDestroy() throws RemoteException {
        transactAndRecycle(8, obtainData());
    }

    @Override // vendor.play.services.internal.shared.ads.AdOverlayInterface
    public final void onPause() throws RemoteException {
        transactAndRecycle(5, obtainData());
    }

    @Override // vendor.play.services.internal.shared.ads.AdOverlayInterface
    public final void onResume() throws RemoteException {
        transactAndRecycle(4, obtainData());
    }

    @Override // vendor.play.services.internal.shared.ads.AdOverlayInterface
    public final void restart() throws RemoteException {
        transactAndRecycle(7, obtainData());
    }

    @Override // vendor.play.services.internal.shared.ads.AdOverlayInterface
    public final void start() throws RemoteException {
        transactAndRecycle(2, obtainData());
    }

    @Override // vendor.play.services.internal.shared.ads.AdOverlayInterface
    public final void stop() throws RemoteException {
        transactAndRecycle(3, obtainData());
    }

    @Override // vendor.play.services.internal.shared.ads.AdOverlayInterface
    public final void updateState(Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtils.writeParcelable(data, bundle);
        // Code 6 is the only call whose reply carries data back into the caller's own object, not
        // a return value.
        Parcel reply = transactForReply(6, data);
        // A nonzero int means the stub wrote the updated bundle after it. In that case its
        // contents are read into the same Bundle instance the caller passed in, so the update
        // happens in place. With zero, the bundle is left as it was.
        if (reply.readInt() != 0) {
            bundle.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override // vendor.play.services.internal.shared.ads.AdOverlayInterface
    public final boolean isReady() throws RemoteException {
        Parcel reply = transactForReply(11, obtainData());
        ClassLoader loader = ParcelUtils.CLASS_LOADER;
        // The stub writes 1 for true and 0 for false. Any nonzero int is read as true.
        boolean ready = reply.readInt() != 0;
        reply.recycle();
        return ready;
    }

    @Override // vendor.play.services.internal.shared.ads.AdOverlayInterface
    public final void handleActivityResult(int requestCode, int resultCode, Intent intent) throws RemoteException {
        Parcel data = obtainData();
        // Both ints must precede the intent, because the stub reads requestCode, then resultCode,
        // then the parcelable.
        data.writeInt(requestCode);
        data.writeInt(resultCode);
        ParcelUtils.writeParcelable(data, intent);
        transactAndRecycle(12, data);
    }

    @Override // vendor.play.services.internal.shared.ads.AdOverlayInterface
    public final void setCallback(ObjectWrapper wrapper) throws RemoteException {
        Parcel data = obtainData();
        // The wrapper is written as a strong binder, which the stub turns back into an
        // ObjectWrapper with ObjectWrapper.Stub.asInterface.
        ParcelUtils.writeStrongInterface(data, wrapper);
        transactAndRecycle(13, data);
    }
}
