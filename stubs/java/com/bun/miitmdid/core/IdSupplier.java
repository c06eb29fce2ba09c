// Stand-in for the MSA OAID SDK's identifier supplier.
package com.bun.miitmdid.core;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
