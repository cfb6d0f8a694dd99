/*
 * Single callback, loadMore(), taking no arguments and returning nothing.
 */
package com.ixvero.listable.interfaces;

public interface LoadMore {
    void loadMore();
}
