// Stand-in for the StartApp ad SDK, which is not rebuilt here: an ad that a listener is told about.
package com.startapp.android.publish;

public class Ad {
}
