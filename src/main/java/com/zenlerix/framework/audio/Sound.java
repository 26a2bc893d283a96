/*
 * Contract for a short effect that plays at a per-call volume and can be released.
 */
package com.zenlerix.framework.audio;

public interface Sound {
    public void play(float volume);
    public void dispose();
}
