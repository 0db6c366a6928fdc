/*
 * Answers EGL10 calls without any native code. Every display, surface and context is a new empty
 * object, and every query or action reports success. eglGetConfigs and eglChooseConfig share one
 * path that always offers exactly one config. A context created from that config hands out a
 * GLImpl, so a caller can get through display, config, context and surface setup without a GPU.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Test stand-in for android-all's native EGL class: one RGB888 config with a 16-bit depth buffer,
 * as libGDX's default Android configuration asks for.
 */
public class EGLImpl implements EGL10 {
	/**
	 * Reports one initialisation for any display passed, including null.
	 */
	public static int getInitCount(EGLDisplay display) {
		return 1;
	}

	public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
		// Fills only the first slot, and only when an array and room for it were passed. A null
		// configs, as eglGetConfigs sends, or a size of 0 makes this a count-only query.
		if (configs != null && size > 0) configs[0] = new EGLConfig() {};
		// The count is 1 whatever the attributes ask for, so the caller's config selection always
		// sees a single candidate. count must not be null.
		count[0] = 1;
		return true;
	}

	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		// Red, green and blue each report 8 and depth reports 16. Every other attribute, alpha and
		// stencil included, reads 0: EGL_ALPHA_SIZE gives 0 and EGL_DEPTH_SIZE gives 16.
		value[0] = attribute == EGL_RED_SIZE || attribute == EGL_GREEN_SIZE || attribute == EGL_BLUE_SIZE ? 8
				: attribute == EGL_DEPTH_SIZE ? 16 : 0;
		return true;
	}

	public boolean eglInitialize(EGLDisplay display, int[] version) {
		return true;
	}

	public EGLDisplay eglGetDisplay(Object nativeDisplay) {
		return new EGLDisplay() {};
	}

	public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
		// Each call returns a new context, and its getGL builds a new GLImpl every time it is
		// asked.
		return new EGLContext() {
			public javax.microedition.khronos.opengles.GL getGL() {
				return new GLImpl();
			}
		};
	}

	public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
		return new EGLSurface() {};
	}

	public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
		return new EGLSurface() {};
	}

	public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) {
		return new EGLSurface() {};
	}

	public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return true; }
	public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }
	/**
	 * Passes null attributes, so it lists the same single config that eglChooseConfig offers.
	 */
	public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) { return eglChooseConfig(display, null, configs, size, count); }
	/**
	 * Nothing is ever current: these return the EGL10 "no" constants even after eglMakeCurrent has
	 * reported success.
	 */
	public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }
	public EGLDisplay eglGetCurrentDisplay() { return EGL_NO_DISPLAY; }
	public EGLSurface eglGetCurrentSurface(int readdraw) { return EGL_NO_SURFACE; }
	public int eglGetError() { return EGL_SUCCESS; }
	public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return true; }
	/**
	 * The query calls report success but leave the value array untouched.
	 */
	public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return true; }
	public String eglQueryString(EGLDisplay display, int name) { return ""; }
	public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return true; }
	public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) { return true; }
	public boolean eglReleaseThread() { return true; }
	public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return true; }
	public boolean eglTerminate(EGLDisplay display) { return true; }
	public boolean eglWaitGL() { return true; }
	public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
