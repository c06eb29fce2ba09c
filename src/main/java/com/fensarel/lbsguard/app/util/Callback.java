/*
 * Generic single-method callback that hands over one result value of type E.
 */
package com.fensarel.lbsguard.app.util;

public interface Callback<E> {

    void onResult(E e);

}
