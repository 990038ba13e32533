// Stand-in for Facebook Audience Network (not served here): marker for an ad object handed to listeners.
package com.facebook.ads;

public interface Ad {
}
