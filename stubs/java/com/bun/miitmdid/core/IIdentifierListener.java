// Stand-in for the MSA OAID SDK's listener: receives whether the device supports OAID and the supplier.
package com.bun.miitmdid.core;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
