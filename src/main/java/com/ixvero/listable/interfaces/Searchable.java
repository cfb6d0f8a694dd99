/*
 * Implementers supply a String search key through getSearchKey().
 */
package com.ixvero.listable.interfaces;

public interface Searchable {
    String getSearchKey();
}
