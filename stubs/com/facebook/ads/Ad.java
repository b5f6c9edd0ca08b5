/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not to be had here): no network,
 * every load succeeds at once.
 */
package com.facebook.ads;

public interface Ad {
}
