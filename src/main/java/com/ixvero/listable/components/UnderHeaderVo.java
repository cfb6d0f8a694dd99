package com.ixvero.listable.components;

/**
 * Base of list items shown under a header; it holds nothing itself.
 */
public class UnderHeaderVo {
}
