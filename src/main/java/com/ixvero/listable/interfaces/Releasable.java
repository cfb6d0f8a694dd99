/*
 * Single release() method with no arguments and no result.
 */
package com.ixvero.listable.interfaces;

public interface Releasable {
    void release();
}
