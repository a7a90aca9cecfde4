/*
 * Empty type passed to InfoProvider.setListener; it declares no callbacks.
 */
package com.velbeno.kuaishou.addfp.core.listener;

public interface ProviderListener {
}
