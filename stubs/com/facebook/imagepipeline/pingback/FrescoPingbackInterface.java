// Replacement for the image library's com.facebook.imagepipeline.pingback.FrescoPingbackInterface (a
// forked image pipeline's hook, not in the served fresco): told the URL and format of an image once
// it is shown, so the view that asked for it can renew its own parameters.
package com.facebook.imagepipeline.pingback;

public interface FrescoPingbackInterface {

    void interfaceRenewParams(String imageURL, String imageFormat);
}
