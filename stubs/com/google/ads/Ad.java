// Stand-in for the AdMob SDK (no ad service here): only what the engine calls.
package com.google.ads;

/** Something that shows ads. */
public interface Ad {
}
