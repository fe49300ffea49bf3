/*
 * Binder stub that answers a root-check transaction by calling a native su check and writing the
 * outcome as an int. Callers must write the descriptor first, since enforceInterface checks it;
 * the interface query returns the descriptor and other codes go to Binder's default handling.
 */
package security.fingerprint;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.velreren.Protect;

public abstract class RemoteRootServiceStub extends Binder implements IInterface {

	private static final String DESCRIPTOR = "com.velreren.security.fingerprint.IRemoteRootService";

	static final int TRANSACTION_isRoot = 0x01;

	public RemoteRootServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_isRoot:
			data.enforceInterface(DESCRIPTOR);
			// If the native check throws, 0 is used, and the reply then reports rooted (1).
			int value = 1;
			try {
				value = Protect.getRemoteRootSuResult();
			} catch (Throwable t) {
				value = 0;
			}
			// a su check result of 0 is reported as 1
			boolean result = (value == 0);
			reply.writeNoException();
			reply.writeInt((result ? 1 : 0));
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}

}
