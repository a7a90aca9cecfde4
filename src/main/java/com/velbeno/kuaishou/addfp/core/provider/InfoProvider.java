/*
 * A named information source with a listener, availability check, blocking flag and close step.
 */
package com.velbeno.kuaishou.addfp.core.provider;

import com.velbeno.kuaishou.addfp.core.listener.ProviderListener;

public interface InfoProvider {
    void setListener(ProviderListener listener);

    boolean isAvailable();

    String getName();

    boolean isBlocking();

    void close();
}
