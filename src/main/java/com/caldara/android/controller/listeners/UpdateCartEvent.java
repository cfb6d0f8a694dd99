/*
 * Empty class with no fields, so its type alone carries the meaning.
 */
package com.caldara.android.controller.listeners;

public class UpdateCartEvent {
}
