/*
 * An empty Handler subclass that adds nothing to android.os.Handler.
 */
package com.ty123.hlty.handler;

import android.os.Handler;

public class ImageHandler extends Handler{

}
