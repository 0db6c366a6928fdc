/*
 * Implements the member-less GL interface, so EGLImpl's contexts have a GL to return.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/** Test stand-in for android-all's native GL class, which Robolectric does not load into its sandbox. */
public class GLImpl implements GL {
	public GLImpl() {
	}
}
